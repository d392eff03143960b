// Stand-in for DBFlow's column property type, which the *_Table files list their columns as.
package com.dbflow5.query.property

interface IProperty

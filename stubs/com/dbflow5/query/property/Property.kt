// Stand-in for DBFlow's typed column property, which the *_Table files and LuckyRepository use.
package com.dbflow5.query.property

import com.dbflow5.query.OperatorGroup
import com.dbflow5.quoteIfNeeded

class Property<T>(val table: Class<*>, val name: String) : IProperty {
    /**
     * "column equals value" as a one-condition group; the value is bound as a parameter.
     */
    fun eq(value: T?): OperatorGroup = OperatorGroup.equal(name.quoteIfNeeded(), value)
}

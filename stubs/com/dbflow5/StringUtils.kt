// Stand-in for DBFlow's string helper (column-name quoting).
@file:JvmName("StringUtils")

package com.dbflow5

/**
 * Wraps a column name in backticks unless it is already quoted.
 */
fun String.quoteIfNeeded(): String = if (length > 1 && startsWith("`") && endsWith("`")) this else "`$this`"

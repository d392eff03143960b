// Stand-in for DBFlow's database statement, which the *_Table files bind through: binds values into
// an android.database.sqlite statement or query.
package com.dbflow5.database

import android.database.sqlite.SQLiteProgram

class DatabaseStatement internal constructor(private val program: SQLiteProgram) {
    fun bindStringOrNull(index: Int, value: String?) {
        if (value == null) program.bindNull(index) else program.bindString(index, value)
    }

    /** Binds a whole number (as a long). */
    fun bindNumberOrNull(index: Int, value: Number?) {
        if (value == null) program.bindNull(index) else program.bindLong(index, value.toLong())
    }

    fun bindDoubleOrNull(index: Int, value: Double?) {
        if (value == null) program.bindNull(index) else program.bindDouble(index, value)
    }

    /**
     * Binds a condition's value: numbers as numbers, anything else as text.
     */
    internal fun bind(index: Int, value: Any?) {
        when (value) {
            is Double, is Float -> bindDoubleOrNull(index, value.toDouble())
            is Number -> bindNumberOrNull(index, value)
            else -> bindStringOrNull(index, value?.toString())
        }
    }
}

// Stand-in for DBFlow's cursor wrapper, which the *_Table files load from: reads columns by name,
// a missing or NULL column giving the default.
package com.dbflow5.database

import android.database.Cursor

class FlowCursor internal constructor(private val cursor: Cursor) {
    private fun column(name: String): Int? = cursor.getColumnIndex(name).takeIf { it != -1 && !cursor.isNull(it) }

    fun getStringOrDefault(name: String): String? = column(name)?.let { cursor.getString(it) }

    fun getIntOrDefault(name: String): Int = column(name)?.let { cursor.getInt(it) } ?: 0

    fun getLongOrDefault(name: String): Long = column(name)?.let { cursor.getLong(it) } ?: 0L

    fun getDoubleOrDefault(name: String): Double = column(name)?.let { cursor.getDouble(it) } ?: 0.0

    fun getDoubleOrDefault(name: String, defValue: Double?): Double? = column(name)?.let { cursor.getDouble(it) } ?: defValue

    fun getIntOrDefault(name: String, defValue: Int?): Int? = column(name)?.let { cursor.getInt(it) } ?: defValue

    fun getLongOrDefault(name: String, defValue: Long?): Long? = column(name)?.let { cursor.getLong(it) } ?: defValue
}

// Stand-in for DBFlow's cursor wrapper, under the name the *_Table files use: reads columns by name,
// a missing or NULL column giving the default.
package c.c.g

import android.database.Cursor

class l internal constructor(private val cursor: Cursor) {
    private fun column(name: String): Int? = cursor.getColumnIndex(name).takeIf { it != -1 && !cursor.isNull(it) }

    fun d(name: String): String? = column(name)?.let { cursor.getString(it) }

    fun b(name: String): Int = column(name)?.let { cursor.getInt(it) } ?: 0

    fun c(name: String): Long = column(name)?.let { cursor.getLong(it) } ?: 0L

    fun a(name: String): Double = column(name)?.let { cursor.getDouble(it) } ?: 0.0

    fun a(name: String, defValue: Double?): Double? = column(name)?.let { cursor.getDouble(it) } ?: defValue

    fun a(name: String, defValue: Int?): Int? = column(name)?.let { cursor.getInt(it) } ?: defValue

    fun a(name: String, defValue: Long?): Long? = column(name)?.let { cursor.getLong(it) } ?: defValue
}

// Stand-in for DBFlow's database statement, under the name the *_Table files use: binds values into
// an android.database.sqlite statement or query.
package c.c.g

import android.database.sqlite.SQLiteProgram

class i internal constructor(private val program: SQLiteProgram) {
    fun b(index: Int, value: String?) {
        if (value == null) program.bindNull(index) else program.bindString(index, value)
    }

    fun a(index: Int, value: Number?) {
        when (value) {
            null -> program.bindNull(index)
            is Double, is Float -> program.bindDouble(index, value.toDouble())
            else -> program.bindLong(index, value.toLong())
        }
    }

    /**
     * Binds a condition's value: numbers as numbers, anything else as text.
     */
    internal fun bind(index: Int, value: Any?) {
        if (value is Number) a(index, value) else b(index, value?.toString())
    }
}

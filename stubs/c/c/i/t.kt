// Stand-in for DBFlow's query entry point (select / delete, from, where), under the name the
// *_Table files and LuckyRepository use. Every condition value is bound as a parameter.
package c.c.i

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import c.c.g.i
import c.c.g.k
import c.c.g.l
import c.c.m.h
import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.config.FlowManager
import kotlin.reflect.KClass

class t private constructor() {
    companion object {
        /** Starts a select of all columns. */
        @JvmStatic
        fun a(): Select = Select

        /** Starts a select of all columns. */
        @JvmStatic
        fun b(): Select = Select

        /** Starts a delete of the table's rows; [From.d] runs it. */
        @JvmStatic
        fun <T : Any> a(table: Class<T>): From<T> = From(table)
    }

    object Select {
        fun <T : Any> a(table: Class<T>): From<T> = From(table)

        fun <T : Any> a(table: KClass<T>): From<T> = From(table.java)
    }

    class From<T : Any> internal constructor(private val table: Class<T>) {
        private val where = p.k()

        private val tableName: String get() = FlowManager.b(table).getTableName()

        private val whereClause: String get() = if (where.isEmpty()) "" else " WHERE ${where.sql}"

        /** Adds a where condition. */
        fun a(condition: p): From<T> {
            where.a(condition)
            return this
        }

        /** All matching rows. */
        fun a(wrapper: k): List<T> = query(wrapper, "").use { cursor ->
            val adapter = FlowManager.b(table)
            val row = l(cursor)
            val list = ArrayList<T>()
            while (cursor.moveToNext()) list.add(adapter.loadFromCursor(row, wrapper))
            list
        }

        /** The first matching row, or null. */
        fun g(wrapper: k): T? = query(wrapper, " LIMIT 1").use { cursor ->
            if (cursor.moveToFirst()) FlowManager.b(table).loadFromCursor(l(cursor), wrapper) else null
        }

        /** Whether any row matches. */
        fun e(wrapper: k): Boolean =
            wrapper.writableDatabase.compileStatement("SELECT COUNT(*) FROM $tableName$whereClause").use { statement ->
                bindWhere(i(statement))
                statement.simpleQueryForLong() > 0
            }

        /** Deletes the matching rows. */
        fun d(wrapper: k) {
            wrapper.writableDatabase.compileStatement("DELETE FROM $tableName$whereClause").use { statement ->
                bindWhere(i(statement))
                statement.executeUpdateDelete()
            }
        }

        /** A transaction that runs [block] on this query; see [h]. */
        fun <R> a(database: DBFlowDatabase, block: From<T>.(k) -> R): h<R> = database.a { wrapper -> block(wrapper) }

        private fun bindWhere(statement: i) {
            where.args.forEachIndexed { index, value -> statement.bind(index + 1, value) }
        }

        private fun query(wrapper: k, suffix: String): Cursor {
            // The factory binds the values with their types (rawQuery's selectionArgs take only
            // non-null strings).
            val factory = SQLiteDatabase.CursorFactory { _, driver, editTable, query ->
                bindWhere(i(query))
                SQLiteCursor(driver, editTable, query)
            }
            return wrapper.writableDatabase.rawQueryWithFactory(factory, "SELECT * FROM $tableName$whereClause$suffix", null, null)
        }
    }
}

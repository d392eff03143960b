// Stand-in for DBFlow's query entry point (select / delete, from, where), which the *_Table files
// and LuckyRepository query through. Every condition value is bound as a parameter.
package com.dbflow5.query

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.config.FlowManager
import com.dbflow5.database.DatabaseStatement
import com.dbflow5.database.DatabaseWrapper
import com.dbflow5.database.FlowCursor
import com.dbflow5.transaction.Transaction
import kotlin.reflect.KClass

object SQLite {
    /** Starts a select of all columns. */
    @JvmStatic
    fun select(): Select = Select

    /** Starts a count of the matching rows; [From.hasData] runs it. */
    @JvmStatic
    fun selectCountOf(): Select = Select

    /** Starts a delete of the table's rows; [From.execute] runs it. */
    @JvmStatic
    fun <T : Any> delete(table: Class<T>): From<T> = From(table)

    object Select {
        fun <T : Any> from(table: Class<T>): From<T> = From(table)

        fun <T : Any> from(table: KClass<T>): From<T> = From(table.java)
    }

    class From<T : Any> internal constructor(private val table: Class<T>) {
        private val where = OperatorGroup.clause()

        private val tableName: String get() = FlowManager.getModelAdapter(table).getTableName()

        private val whereClause: String get() = if (where.isEmpty()) "" else " WHERE ${where.sql}"

        /** Adds a where condition. */
        fun where(condition: OperatorGroup): From<T> {
            where.and(condition)
            return this
        }

        /** All matching rows. */
        fun queryList(wrapper: DatabaseWrapper): List<T> = query(wrapper, "").use { cursor ->
            val adapter = FlowManager.getModelAdapter(table)
            val row = FlowCursor(cursor)
            val list = ArrayList<T>()
            while (cursor.moveToNext()) list.add(adapter.loadFromCursor(row, wrapper))
            list
        }

        /** The first matching row, or null. */
        fun querySingle(wrapper: DatabaseWrapper): T? = query(wrapper, " LIMIT 1").use { cursor ->
            if (cursor.moveToFirst()) FlowManager.getModelAdapter(table).loadFromCursor(FlowCursor(cursor), wrapper) else null
        }

        /** Whether any row matches. */
        fun hasData(wrapper: DatabaseWrapper): Boolean =
            wrapper.writableDatabase.compileStatement("SELECT COUNT(*) FROM $tableName$whereClause").use { statement ->
                bindWhere(DatabaseStatement(statement))
                statement.simpleQueryForLong() > 0
            }

        /** Deletes the matching rows. */
        fun execute(wrapper: DatabaseWrapper) {
            wrapper.writableDatabase.compileStatement("DELETE FROM $tableName$whereClause").use { statement ->
                bindWhere(DatabaseStatement(statement))
                statement.executeUpdateDelete()
            }
        }

        /** A transaction that runs [block] on this query; see [Transaction]. */
        fun <R> async(database: DBFlowDatabase, block: From<T>.(DatabaseWrapper) -> R): Transaction<R> =
            database.beginTransactionAsync { wrapper -> block(wrapper) }

        private fun bindWhere(statement: DatabaseStatement) {
            where.args.forEachIndexed { index, value -> statement.bind(index + 1, value) }
        }

        private fun query(wrapper: DatabaseWrapper, suffix: String): Cursor {
            // The factory binds the values with their types (rawQuery's selectionArgs take only
            // non-null strings).
            val factory = SQLiteDatabase.CursorFactory { _, driver, editTable, query ->
                bindWhere(DatabaseStatement(query))
                SQLiteCursor(driver, editTable, query)
            }
            return wrapper.writableDatabase.rawQueryWithFactory(factory, "SELECT * FROM $tableName$whereClause$suffix", null, null)
        }
    }
}

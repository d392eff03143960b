// Stand-in for DBFlow's database definition: holds the model adapters and an SQLiteOpenHelper that
// creates each adapter's table.
package com.dbflow5.config

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dbflow5.adapter.ModelAdapter
import com.dbflow5.database.DatabaseWrapper
import com.dbflow5.transaction.Transaction

abstract class DBFlowDatabase : DatabaseWrapper {
    private val modelAdapters = LinkedHashMap<Class<*>, ModelAdapter<*>>()
    private var openHelper: SQLiteOpenHelper? = null

    /** The name FlowManager.getDatabase finds it by; the file is "<name>.db". */
    abstract val databaseName: String

    override val writableDatabase: SQLiteDatabase
        get() = checkNotNull(openHelper) { "Database $databaseName is not open: call FlowManager.init first" }.writableDatabase

    protected fun addModelAdapter(adapter: ModelAdapter<*>) {
        modelAdapters[adapter.getTable()] = adapter
    }

    internal fun modelAdapter(table: Class<*>): ModelAdapter<*>? = modelAdapters[table]

    internal fun open(context: Context) {
        openHelper?.close()
        openHelper = object : SQLiteOpenHelper(context, "$databaseName.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                modelAdapters.values.forEach { db.execSQL(it.getCreationQuery()) }
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
    }

    /** A transaction for [transaction]; see [Transaction]. */
    fun <R> beginTransactionAsync(transaction: (DatabaseWrapper) -> R): Transaction<R> = Transaction(this, transaction)
}

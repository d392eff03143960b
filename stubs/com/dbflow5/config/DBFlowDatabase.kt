// Stand-in for DBFlow's database definition: holds the model adapters and an SQLiteOpenHelper that
// creates each adapter's table.
package com.dbflow5.config

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import c.c.c.b_2
import c.c.g.k
import c.c.m.h

abstract class DBFlowDatabase : k {
    private val modelAdapters = LinkedHashMap<Class<*>, b_2<*>>()
    private var openHelper: SQLiteOpenHelper? = null

    /** The name FlowManager.getDatabase finds it by; the file is "<name>.db". */
    abstract val databaseName: String

    override val writableDatabase: SQLiteDatabase
        get() = checkNotNull(openHelper) { "Database $databaseName is not open: call FlowManager.init first" }.writableDatabase

    protected fun addModelAdapter(adapter: b_2<*>) {
        modelAdapters[adapter.getTable()] = adapter
    }

    internal fun modelAdapter(table: Class<*>): b_2<*>? = modelAdapters[table]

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

    /** A transaction builder for [transaction]; see [h]. */
    fun <R> a(transaction: (k) -> R): h<R> = h(this, transaction)
}

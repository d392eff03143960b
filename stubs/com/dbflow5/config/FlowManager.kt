// Stand-in for DBFlow's FlowManager: registers the databases and finds them and their model
// adapters.
package com.dbflow5.config

import android.content.Context
import com.dbflow5.adapter.ModelAdapter

object FlowManager {
    private val databases = LinkedHashMap<String, DBFlowDatabase>()

    /**
     * Registers [database] under its name and opens it with [context]. A second init for the same
     * name (a new Application, as in each Robolectric test) reopens the instance registered first,
     * so handles already taken from getDatabase stay valid.
     */
    @JvmStatic
    fun init(context: Context, database: DBFlowDatabase) {
        databases.getOrPut(database.databaseName) { database }.open(context)
    }

    fun getDatabase(databaseName: String): DBFlowDatabase =
        checkNotNull(databases[databaseName]) { "Database $databaseName is not registered: call FlowManager.init first" }

    /** The model adapter for [table]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getModelAdapter(table: Class<T>): ModelAdapter<T> =
        checkNotNull(databases.values.firstNotNullOfOrNull { it.modelAdapter(table) }) { "No model adapter for $table" } as ModelAdapter<T>
}

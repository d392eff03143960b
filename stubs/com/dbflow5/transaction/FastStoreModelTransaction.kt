// Stand-in for DBFlow's save-all model transaction and its builder, which LuckyRepository uses.
package com.dbflow5.transaction

import com.dbflow5.adapter.ModelAdapter
import com.dbflow5.database.DatabaseWrapper

object FastStoreModelTransaction {
    fun <T : Any> saveBuilder(adapter: ModelAdapter<T>): Builder<T> = Builder(adapter)

    class Builder<T : Any> internal constructor(private val adapter: ModelAdapter<T>) {
        private val models = ArrayList<T>()

        /** Adds models to save. */
        fun addAll(models: Collection<T>): Builder<T> {
            this.models.addAll(models)
            return this
        }

        /** The transaction: saves each model through the adapter's save query; its result is the count saved. */
        fun build(): (DatabaseWrapper) -> Long {
            val toSave = ArrayList(models)
            return { wrapper -> toSave.count { adapter.save(it, wrapper) }.toLong() }
        }
    }
}

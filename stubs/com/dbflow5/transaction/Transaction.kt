// Stand-in for DBFlow's transaction, which LuckyRepository runs its saves and loads in.
package com.dbflow5.transaction

import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.database.DatabaseWrapper

class Transaction<R> internal constructor(private val database: DBFlowDatabase, private val transaction: (DatabaseWrapper) -> R) {
    /**
     * Runs the transaction inside one SQLite transaction, then calls [success] with its result, or
     * [error] if it threw (rethrown when there is no [error]); [completion] comes last either way.
     * It runs synchronously on the calling thread, not on a background thread: the app calls it
     * from the main thread and posts its events afterwards, and Robolectric runs stay
     * deterministic.
     */
    fun execute(
        error: ((transaction: Transaction<R>, throwable: Throwable) -> Unit)?,
        completion: ((transaction: Transaction<R>) -> Unit)?,
        success: ((transaction: Transaction<R>, result: R) -> Unit)?
    ) {
        val db = database.writableDatabase
        val result: R
        try {
            db.beginTransaction()
            try {
                result = transaction(database)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (throwable: Throwable) {
            error?.invoke(this, throwable) ?: throw throwable
            completion?.invoke(this)
            return
        }
        success?.invoke(this, result)
        completion?.invoke(this)
    }
}

// Stand-in for DBFlow's transaction and its builder, under the name LuckyRepository uses.
package c.c.m

import c.c.g.k
import com.dbflow5.config.DBFlowDatabase

class h<R> internal constructor(private val database: DBFlowDatabase, private val transaction: (k) -> R) {
    /**
     * Runs the transaction inside one SQLite transaction, then calls [success] with its result, or
     * [error] if it threw (rethrown when there is no [error]); [completion] comes last either way.
     * It runs synchronously on the calling thread, not on a background thread: the app calls it
     * from the main thread and posts its events afterwards, and Robolectric runs stay
     * deterministic.
     */
    fun a(
        error: ((transaction: h<R>, throwable: Throwable) -> Unit)?,
        completion: ((transaction: h<R>) -> Unit)?,
        success: ((transaction: h<R>, result: R) -> Unit)?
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

// Stand-in for DBFlow's model adapter base class, under the name the generated *_Table files
// extend: the tables give the SQL and the binds, this class runs them.
package c.c.c

import c.c.g.i
import c.c.g.k
import c.c.g.l
import c.c.i.p
import c.c.i.y.a_2
import com.dbflow5.config.DBFlowDatabase

abstract class b_2<T : Any>(protected val database: DBFlowDatabase) {
    abstract fun getAllColumnProperties(): Array<a_2>

    abstract fun getProperty(columnName: String): c.c.i.y.b_2<*>

    abstract fun getTable(): Class<T>

    abstract fun getTableName(): String

    abstract fun bindToDeleteStatement(statement: i, model: T)

    abstract fun bindToInsertStatement(statement: i, model: T)

    abstract fun bindToUpdateStatement(statement: i, model: T)

    abstract fun exists(model: T, wrapper: k): Boolean

    abstract fun getPrimaryConditionClause(model: T): p

    abstract fun loadFromCursor(cursor: l, wrapper: k): T

    abstract fun getCreationQuery(): String

    abstract fun getDeleteStatementQuery(): String

    abstract fun getInsertStatementQuery(): String

    abstract fun getSaveStatementQuery(): String

    abstract fun getUpdateStatementQuery(): String

    /** Inserts the model, replacing a row with the same key (the save query with the insert binds). */
    fun save(model: T, wrapper: k): Boolean =
        wrapper.writableDatabase.compileStatement(getSaveStatementQuery()).use { statement ->
            bindToInsertStatement(i(statement), model)
            statement.executeInsert() != -1L
        }

    /** Rewrites the row with the model's key (the update query with its binds). */
    fun update(model: T, wrapper: k): Boolean =
        wrapper.writableDatabase.compileStatement(getUpdateStatementQuery()).use { statement ->
            bindToUpdateStatement(i(statement), model)
            statement.executeUpdateDelete() > 0
        }
}

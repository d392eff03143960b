// Stand-in for DBFlow's model adapter base class, which the generated *_Table files extend: the
// tables give the SQL and the binds, this class runs them.
package com.dbflow5.adapter

import com.dbflow5.config.DBFlowDatabase
import com.dbflow5.database.DatabaseStatement
import com.dbflow5.database.DatabaseWrapper
import com.dbflow5.database.FlowCursor
import com.dbflow5.query.OperatorGroup
import com.dbflow5.query.property.IProperty
import com.dbflow5.query.property.Property

abstract class ModelAdapter<T : Any>(protected val database: DBFlowDatabase) {
    abstract fun getAllColumnProperties(): Array<IProperty>

    abstract fun getProperty(columnName: String): Property<*>

    abstract fun getTable(): Class<T>

    abstract fun getTableName(): String

    abstract fun bindToDeleteStatement(statement: DatabaseStatement, model: T)

    abstract fun bindToInsertStatement(statement: DatabaseStatement, model: T)

    abstract fun bindToUpdateStatement(statement: DatabaseStatement, model: T)

    abstract fun exists(model: T, wrapper: DatabaseWrapper): Boolean

    abstract fun getPrimaryConditionClause(model: T): OperatorGroup

    abstract fun loadFromCursor(cursor: FlowCursor, wrapper: DatabaseWrapper): T

    abstract fun getCreationQuery(): String

    abstract fun getDeleteStatementQuery(): String

    abstract fun getInsertStatementQuery(): String

    abstract fun getSaveStatementQuery(): String

    abstract fun getUpdateStatementQuery(): String

    /** Inserts the model, replacing a row with the same key (the save query with the insert binds). */
    fun save(model: T, wrapper: DatabaseWrapper): Boolean =
        wrapper.writableDatabase.compileStatement(getSaveStatementQuery()).use { statement ->
            bindToInsertStatement(DatabaseStatement(statement), model)
            statement.executeInsert() != -1L
        }

    /** Rewrites the row with the model's key (the update query with its binds). */
    fun update(model: T, wrapper: DatabaseWrapper): Boolean =
        wrapper.writableDatabase.compileStatement(getUpdateStatementQuery()).use { statement ->
            bindToUpdateStatement(DatabaseStatement(statement), model)
            statement.executeUpdateDelete() > 0
        }
}

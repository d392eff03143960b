// Stand-in for DBFlow's operator group, which the *_Table files build conditions with: conditions
// joined with AND, each value kept apart to be bound as a parameter.
package com.dbflow5.query

class OperatorGroup private constructor() {
    private val clauses = ArrayList<String>()
    internal val args = ArrayList<Any?>()

    /**
     * Adds a condition (itself a group) with AND.
     */
    fun and(condition: OperatorGroup): OperatorGroup {
        clauses.add(if (condition.clauses.size > 1) "(${condition.sql})" else condition.sql)
        args.addAll(condition.args)
        return this
    }

    internal val sql: String get() = clauses.joinToString(" AND ")

    internal fun isEmpty() = clauses.isEmpty()

    companion object {
        /**
         * An empty AND group.
         */
        @JvmStatic
        fun clause(): OperatorGroup = OperatorGroup()

        internal fun equal(column: String, value: Any?): OperatorGroup = OperatorGroup().apply {
            clauses.add("$column=?")
            args.add(value)
        }
    }
}

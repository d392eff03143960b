// Stand-in for DBFlow's operator group, under the name the *_Table files use: conditions joined with
// AND, each value kept apart to be bound as a parameter.
package c.c.i

class p private constructor() {
    private val clauses = ArrayList<String>()
    internal val args = ArrayList<Any?>()

    /**
     * Adds a condition (itself a group) with AND.
     */
    fun a(condition: p): p {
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
        fun k(): p = p()

        internal fun equal(column: String, value: Any?): p = p().apply {
            clauses.add("$column=?")
            args.add(value)
        }
    }
}

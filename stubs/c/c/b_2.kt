// Stand-in for DBFlow's string helper (column-name quoting), under the name the *_Table files call.
package c.c

class b_2 private constructor() {
    companion object {
        /**
         * Wraps a column name in backticks unless it is already quoted.
         */
        @JvmStatic
        fun d(name: String): String = if (name.length > 1 && name.startsWith("`") && name.endsWith("`")) name else "`$name`"
    }
}

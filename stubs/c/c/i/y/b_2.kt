// Stand-in for DBFlow's typed column property, under the name the *_Table files use.
package c.c.i.y

import c.c.i.p

class b_2<T>(table: Class<*>, name: String) : a_2(table, name) {
    /**
     * "column equals value" as a one-condition group; the value is bound as a parameter.
     */
    fun a(value: T?): p = p.equal(c.c.b_2.d(name), value)
}

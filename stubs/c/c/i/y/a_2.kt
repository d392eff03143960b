// Stand-in for DBFlow's column property base type, under the name the *_Table files use.
package c.c.i.y

abstract class a_2(val table: Class<*>, val name: String)

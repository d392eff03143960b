// Stand-in for DBFlow's save-all model transaction builder, under the name LuckyRepository uses.
package c.c.m

import c.c.c.b_2
import c.c.g.k

class d_2<T : Any> private constructor(private val adapter: b_2<T>) {
    private val models = ArrayList<T>()

    /** Adds models to save. */
    fun a(models: Collection<T>): d_2<T> {
        this.models.addAll(models)
        return this
    }

    /** The transaction: saves each model through the adapter's save query; its result is the count saved. */
    fun a(): (k) -> Long {
        val toSave = ArrayList(models)
        return { wrapper -> toSave.count { adapter.save(it, wrapper) }.toLong() }
    }

    companion object d {
        fun <T : Any> a(adapter: b_2<T>): d_2<T> = d_2(adapter)
    }
}

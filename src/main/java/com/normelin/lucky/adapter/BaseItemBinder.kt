/*
 * Base for one row of a list: the constructor inflates the layout through ItemViewHolder.Factory
 * and keeps the holder and its root view. Every read of holder tags it with this binder, so
 * LuckAdapter can later get the binder back from the holder and call bind. Subclasses implement
 * bind and look up child views with findView.
 */
package com.normelin.lucky.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.normelin.lucky.bean.LuckBean

abstract class BaseItemBinder(private val context: Context, parent: ViewGroup, layoutId: Int) {
    val holder: ItemViewHolder
        get() {
            // 确保 holder 的 tag 指向当前 binder
            if (field.getBinder() != this) {
                field.setBinder(this)
            }
            return field
        }

    val rootView: View

    /**
     * Reads adapterPosition, which is RecyclerView.NO_POSITION (-1) while the holder is not bound
     * to a row.
     */
    val position: Int
        get() = holder.adapterPosition

    /**
     * The cast to E is unchecked, so a wrong E fails only where the result is used.
     */
    fun <E : View> findView(@IdRes id: Int): E {
        return rootView.findViewById(id)
    }

    /**
     * Returns the holder, tagged with this binder.
     */
    fun initialize(): ItemViewHolder = holder

    abstract fun <T : LuckBean> bind(t: T?, listener: ItemClickListener?)

    init {
        val viewHolder = ItemViewHolder.Factory.create(context, parent, layoutId)
        holder = viewHolder
        rootView = viewHolder.view
    }
}

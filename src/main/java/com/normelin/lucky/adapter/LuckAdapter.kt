/*
 * RecyclerView adapter over a private list of LuckBean. Each bean's viewType picks the layout that
 * ViewHolderFactory builds. Binding finds the BaseItemBinder tagged on the holder, wires row click
 * and long click to the single ItemClickListener, and then calls bind with the bean. setItems and
 * removeAt change only the list and call no notify method, so the RecyclerView is not told of the
 * change here.
 */
package com.normelin.lucky.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normelin.lucky.bean.LuckBean
import com.normelin.lucky.ui.ViewHolderFactory
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckOnItemLongClicked

class LuckAdapter(private val context: Context) :
    RecyclerView.Adapter<ItemViewHolder>() {
    private val items: MutableList<LuckBean> = ArrayList()

    fun removeAt(i: Int) {
        if (i < items.size && i >= 0) {
            items.removeAt(i)
        }
    }

    private var listener: ItemClickListener? = null


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A position outside the list falls back to the base adapter's type, which is 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size && position >= 0) {
            items[position].viewType
        } else super.getItemViewType(position)
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ViewHolderFactory.create(context, parent, viewType)
    }

    fun setItems(tList: List<LuckBean>) {
        items.clear()
        items.addAll(tList)
    }

    fun getItem(i: Int): LuckBean? {
        return if (i < items.size && i >= 0) {
            items[i]
        } else null
    }

    /**
     * A holder that carries no binder is left unbound. The click lambdas read adapterPosition at
     * click time instead of capturing position, so they still match the row after moves. Once the
     * holder has left the list that value is -1, and getItem returns null.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.getBinder()?.run {
            rootView.setLuckOnClickListener {
                listener?.onItemClicked(
                    holder.adapterPosition,
                    getItem(holder.adapterPosition)
                )
            }
            // With no listener set, the long click yields false.
            rootView.setLuckOnItemLongClicked {
                listener?.onItemLongClicked(
                    holder.adapterPosition,
                    getItem(holder.adapterPosition)
                ) ?: false
            }
            bind(getItem(holder.adapterPosition), listener)
        }
    }
}

package com.normelin.lucky.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    // 以资源 id 作为 tag 的 key 保存绑定的 BaseItemBinder
    fun setBinder(binder: BaseItemBinder) {
        // setBinder and getBinder must use the same key, or getBinder finds nothing.
        view.setTag(2131296281, binder)
    }

    /**
     * Returns null when no binder was tagged or the tag holds another type.
     */
    fun getBinder(): BaseItemBinder? = view.getTag(2131296281) as? BaseItemBinder

    companion object Factory {
        @JvmStatic
        fun create(context: Context, parent: ViewGroup, @LayoutRes layoutId: Int): ItemViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself; parent only
            // supplies layout params.
            return ItemViewHolder(
                LayoutInflater.from(context).inflate(
                    layoutId, parent,
                    false
                )
            )
        }
    }
}

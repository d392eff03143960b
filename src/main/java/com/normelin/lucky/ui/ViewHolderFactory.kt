/*
 * Maps an adapter view type to its holder class and initializes the holder before returning it.
 */
package com.normelin.lucky.ui

import android.content.Context
import android.view.ViewGroup
import com.normelin.lucky.adapter.ItemViewHolder
import com.normelin.lucky.ui.holder.DefaultHolder
import com.normelin.lucky.ui.holder.TypeOneHolder
import com.normelin.lucky.ui.holder.TypeTwoHolder
import com.normelin.lucky.ui.holder.TypeThreeHolder

object ViewHolderFactory {

    /**
     * Creates the holder for the given view type; unknown types get the default holder.
     */
    @JvmStatic
    fun create(context: Context, parent: ViewGroup, viewType: Int): ItemViewHolder {
        // initialize() runs on whichever holder the when picks, so a new branch needs no call of
        // its own. Type 0 and any unlisted type, such as -1 or 4, both get DefaultHolder.
        return when (viewType) {
            0 -> {
                DefaultHolder(context, parent)
            }
            1 -> {
                TypeOneHolder(context, parent)
            }
            2 -> {
                TypeTwoHolder(context, parent)
            }
            3 -> {
                TypeThreeHolder(context, parent)
            }
            else -> {
                DefaultHolder(context, parent)
            }

        }.initialize()
    }
}

package com.normelin.lucky.ui.holder

import android.content.Context
import android.view.ViewGroup
import com.make.lucky.money.R
import com.normelin.lucky.adapter.BaseItemBinder
import com.normelin.lucky.adapter.ItemClickListener
import com.normelin.lucky.bean.LuckBean

/**
 * Holder for unknown view types: an empty small view with nothing to bind.
 */
class DefaultHolder(context: Context, parent: ViewGroup) :
    BaseItemBinder(context, parent, R.layout.item_default) {

    override fun <T : LuckBean> bind(t: T?, listener: ItemClickListener?) {
    }
}

/*
 * Row click callbacks from LuckAdapter. subPosition defaults to 0, and a long click is not
 * consumed (false) unless overridden.
 */
package com.normelin.lucky.adapter

import com.normelin.lucky.bean.LuckBean

interface ItemClickListener {
    fun onItemClicked(position: Int, bean: LuckBean?, subPosition: Int = 0)

    fun onItemLongClicked(position: Int, bean: LuckBean?, subPosition: Int = 0): Boolean {
        return false
    }
}

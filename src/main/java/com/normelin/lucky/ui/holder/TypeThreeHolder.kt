/*
 * Binds a RedeemPayHistoryBean into an order history row. Any other bean, or null, returns early
 * and leaves the row's previous content in place.
 */
package com.normelin.lucky.ui.holder

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.make.lucky.money.R
import com.normelin.lucky.adapter.BaseItemBinder
import com.normelin.lucky.adapter.ItemClickListener
import com.normelin.lucky.bean.LuckBean
import com.normelin.lucky.bean.RedeemPayHistoryBean
import com.normelin.lucky.enums.PayMethod
import com.normelin.lucky.util.setLuckText

/**
 * Order history row (viewType 3): pay-method icon, time, value, coins spent and status.
 */
class TypeThreeHolder(context: Context, parent: ViewGroup) :
    BaseItemBinder(context, parent, R.layout.item_redeem_history) {

    override fun <T : LuckBean> bind(t: T?, listener: ItemClickListener?) {
        val bean = t as? RedeemPayHistoryBean ?: return
        val context = rootView.context
        findView<ImageView>(R.id.iv_history_icon).setImageResource(PayMethod.getIcon(bean.redeem_type))
        // A null time shows as empty text.
        findView<TextView>(R.id.tv_history_time).setLuckText(bean.create_time ?: "")
        // redeem_value goes in through toString rather than DeviceUtils.formatDecimal, so it reads
        // as Kotlin prints the number.
        findView<TextView>(R.id.tv_history_value).setLuckText(context.getString(R.string.redeem_value, bean.redeem_value.toString()))
        findView<TextView>(R.id.tv_history_coins).setLuckText(context.getString(R.string.redeem_need_coins, bean.need_coin))
        // Only status 1 reads as done; any other status shows as pending.
        findView<TextView>(R.id.tv_history_status).setLuckText(
            context.getString(if (bean.status == 1) R.string.history_status_done else R.string.history_status_pending)
        )
    }
}

/*
 * Binds a RedeemPayBean into a redeem-list row. A bean of another type, or null, returns early and
 * leaves the row's previous content; the listener is not used here.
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
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.enums.PayMethod
import com.normelin.lucky.util.DeviceUtils
import com.normelin.lucky.util.setLuckText

/**
 * Redeem option (viewType 2): pay-method icon, value and coins needed.
 */
class TypeTwoHolder(context: Context, parent: ViewGroup) :
    BaseItemBinder(context, parent, R.layout.item_redeem_pay) {

    override fun <T : LuckBean> bind(t: T?, listener: ItemClickListener?) {
        val bean = t as? RedeemPayBean ?: return
        findView<ImageView>(R.id.iv_redeem_pay_icon).setImageResource(PayMethod.getIcon(bean.redeem_type))
        // The value goes through DeviceUtils.formatDecimal into the redeem_value string, as on the
        // redeem detail screen.
        findView<TextView>(R.id.tv_redeem_pay_value).setLuckText(
            rootView.context.getString(R.string.redeem_value, DeviceUtils.formatDecimal(bean.redeem_value))
        )
        findView<TextView>(R.id.tv_redeem_pay_coins).setLuckText(
            rootView.context.getString(R.string.redeem_need_coins, bean.need_coin)
        )
    }
}

package com.normelin.lucky.ui.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.make.lucky.money.R
import com.normelin.lucky.adapter.BaseItemBinder
import com.normelin.lucky.adapter.ItemClickListener
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.LuckBean
import com.normelin.lucky.enums.RewardType
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.util.DeviceUtils
import com.normelin.lucky.util.setLuckText
import java.util.WeakHashMap

/**
 * Home task card (viewType 1): reward, bonus, power needed and match count over the card
 * background, with a lock overlay while the card at this position is locked.
 */
class TypeOneHolder(context: Context, parent: ViewGroup) :
    BaseItemBinder(context, parent, R.layout.item_home_task) {

    override fun <T : LuckBean> bind(t: T?, listener: ItemClickListener?) {
        val bean = t as? HomeTaskBean ?: return
        // A bean takes its background from the pool the first time it is bound;
        // ScratchActivity gives the index back when the task is done.
        if (boundBeans.put(bean, true) == null) {
            bean.bgIndex = DeviceUtils.nextPoolId()
        }
        rootView.setBackgroundResource(DeviceUtils.getIconRes(bean.bgIndex))
        val prefix = if (RewardType.isGiftCard(bean.task_type)) "$" else ""
        findView<TextView>(R.id.tv_task_reward).setLuckText(prefix + (bean.task_reward ?: 0))
        findView<TextView>(R.id.tv_task_bonus).setLuckText(
            rootView.context.getString(R.string.task_bonus, DeviceUtils.formatDecimal(bean.bonus))
        )
        findView<TextView>(R.id.tv_task_power).setLuckText(
            rootView.context.getString(R.string.task_power, bean.power ?: 0)
        )
        findView<TextView>(R.id.tv_task_match).setLuckText(
            rootView.context.getString(R.string.task_match, bean.match_size ?: 0)
        )
        findView<View>(R.id.fl_task_lock).visibility =
            if (UserPrefs.isTaskLocked(position)) View.VISIBLE else View.GONE
    }

    companion object {
        private val boundBeans = WeakHashMap<HomeTaskBean, Boolean>()
    }
}

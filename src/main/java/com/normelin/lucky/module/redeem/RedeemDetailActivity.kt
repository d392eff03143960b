/*
 * Shows one redeem option passed in the launch intent, keeps the coins header current and submits
 * the typed account through HomeTaskRepository. initView reads the bean, fills the icon, value and
 * cost, and hides the cost line for the gift card. Submitting checks the account, calls the ad
 * controller's show, and sends either a gift-card redeem of 100 or a regular redeem of the bean.
 * When a result event arrives, onMessage calls hide and shows a success or failure popup.
 */
package com.normelin.lucky.module.redeem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ad.sdk.controller.AdController
import com.make.lucky.money.R
import com.normelin.lucky.base.BaseActivity
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.base.event.LuckError
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.enums.PayMethod
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.util.DeviceUtils
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckText

/**
 * Redeem detail: one redeem option (or the $100 gift card, redeem_type -1), the user's coins and
 * an account field. Submitting sends the redeem; events 18 and 19 bring the result.
 */
class RedeemDetailActivity : BaseActivity() {

    /**
     * Set at the start of initView, before any click listener can read it.
     */
    private lateinit var bean: RedeemPayBean
    private val redeemer = HomeTaskRepository()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_redeem_detail)
        // A missing or wrong-typed extra falls back to an empty RedeemPayBean instead of failing
        // the cast.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as? RedeemPayBean ?: RedeemPayBean()
        // Computed once; the value text, the cost line's visibility and the submit path all branch
        // on it.
        val giftCard = bean.redeem_type == -1
        LuckyRepository.instance.getUser()?.let { onUserUpdated(it) }
        findViewById<ImageView>(R.id.iv_detail_close).setLuckOnClickListener { finish() }
        // Uses PayMethod's selected-state icon for the type, whereas the list rows use getIcon.
        findViewById<ImageView>(R.id.iv_redeem_detail_icon).setImageResource(PayMethod.getSelectedIcon(bean.redeem_type))
        findViewById<TextView>(R.id.tv_redeem_detail_value).setLuckText(
            if (giftCard) getString(R.string.redeem_gift_card_value)
            else getString(R.string.redeem_value, DeviceUtils.formatDecimal(bean.redeem_value))
        )
        val needView = findViewById<TextView>(R.id.tv_redeem_detail_need)
        needView.setLuckText(getString(R.string.redeem_need_coins, bean.need_coin))
        // The cost text is still set for the gift card, only hidden.
        needView.visibility = if (giftCard) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_redeem_detail_submit).setLuckOnClickListener {
            // The text is trimmed, so an account of only spaces counts as empty: the popup shows
            // and nothing is sent.
            val account = findViewById<EditText>(R.id.et_redeem_detail_account).text.toString().trim()
            if (account.isEmpty()) {
                showPopup(getString(R.string.redeem_empty_account))
            } else {
                // Shown before the request goes out; onMessage hides it when either result code
                // arrives.
                AdController.instance.show(this)
                // The gift card always sends 100, not a value taken from the bean.
                if (giftCard) redeemer.submitGiftCardRedeem(100, account)
                else redeemer.submitRedeem(bean, account)
            }
        }
    }

    override fun onUserUpdated(userBean: UserBean) {
        super.onUserUpdated(userBean)
        findViewById<TextView>(R.id.tv_detail_coins).setLuckText((userBean.coin ?: 0L).toString())
    }

    override fun onMessage(event: EventMessage) {
        when (event.code) {
            // Both codes are handled alike, and the first payload decides the outcome: a LuckError
            // is a failure, and anything else, null included, counts as success.
            18, 19 -> {
                AdController.instance.hide()
                val result = event.getFirst()
                // On success the new coins arrive through event 17.
                if (result is LuckError) {
                    // The failure popup shows the error's errMsg under the failed title.
                    showPopup(result.errMsg, getString(R.string.redeem_failed_title))
                } else {
                    showPopup(getString(R.string.redeem_success), getString(R.string.redeem_success_title))
                }
            }
        }
    }

    /**
     * Naming the companion launcher makes Java callers reach it as
     * RedeemDetailActivity.launcher.start.
     */
    companion object launcher {
        private const val EXTRA_BEAN = "redeem_pay_bean"

        /**
         * Puts the bean in under EXTRA_BEAN, the same key initView reads back with
         * getSerializableExtra.
         */
        fun start(context: Context, bean: RedeemPayBean) {
            context.startActivity(Intent(context, RedeemDetailActivity::class.java).putExtra(EXTRA_BEAN, bean))
        }
    }
}

/*
 * Shows the user's coin balance and a list of past redemption orders on a screen with custom enter
 * and exit animations. initView inflates the layout and fills in the cached user. It then sets up
 * the RecyclerView and its LuckAdapter, reads the redeem pay history from LuckyRepository into the
 * adapter, asks HomeTaskRepository to fetch redeem history, and shows a cancelable ad. Afterwards,
 * onMessage hides the ad on any event and reloads the list when the event code is 14.
 */
package com.normelin.lucky.module.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ad.sdk.controller.AdController
import com.normelin.lucky.base.BaseActivity
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.adapter.LuckAdapter
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckText
import com.normelin.lucky.util.setLuckTypeface
import com.make.lucky.money.R

class ExchangeActivity : BaseActivity() {

    /**
     * Latest user passed to onUserUpdated; only its coin value reaches the screen.
     */
    private var user: UserBean? = null


    override fun finish() {
        super.finish()
        // The exit animation is set right after super.finish so that it replaces the default close
        // transition.
        overridePendingTransition(0, 2130772007)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The enter animation is set before the layout is inflated, at the very start of initView.
        overridePendingTransition(2130772006, 2130771996)
        setContentView(2131427356)
        findViewById<ImageView>(R.id.iv_detail_close).setLuckOnClickListener {
            finish()
        }
        // The loader is assigned here so that the fetchRedeemHistory call at the end of initView
        // finds it non-null.
        historyLoader = HomeTaskRepository()
        // This must run after setContentView, because onUserUpdated looks up tv_detail_coins
        // in the inflated layout.
        LuckyRepository.instance.getUser()?.let { onUserUpdated(it) }
        findViewById<TextView>(R.id.tv_exchange_title).setLuckText("Order History")

        // The list starts visible with the empty view hidden until the history callback decides
        // which one to show.
        setEmptyState(false)
        findViewById<RecyclerView>(R.id.rv_exchange_a).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_exchange_a).layoutManager = LinearLayoutManager(getContext())
        // The adapter must exist before loadHistory runs, because the callback reaches it through
        // adapter?. and would quietly skip the items if it were still null.
        adapter = LuckAdapter(getContext())
        findViewById<RecyclerView>(R.id.rv_exchange_a).adapter = adapter
        loadHistory()
        historyLoader?.fetchRedeemHistory()


        // The ad stays up until any EventMessage arrives, since onMessage hides it whatever the
        // code.
        AdController.instance.show(getContext(), cancelable = true)
    }

    private var adapter: LuckAdapter? = null

    /**
     * Exactly one of the empty view and the list is visible at a time: true shows the empty view
     * and styles its text, false shows the list.
     */
    private fun setEmptyState(showEmpty: Boolean){
        if (showEmpty) {
            findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_exchange_a).visibility = View.GONE
            findViewById<TextView>(R.id.tv_exchange_no_data).setLuckTypeface()
        } else {
            findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_exchange_a).visibility = View.VISIBLE
        }
    }

    /**
     * The callback ignores its first argument. An empty list shows the empty view. Otherwise the
     * adapter's items are replaced as a whole and fully redrawn, so calling this again after event
     * 14 does not duplicate rows.
     */
    private fun loadHistory(){
        LuckyRepository.instance.loadRedeemPayHistory { _, historyItems ->
            setEmptyState(historyItems.isEmpty())
            adapter?.setItems(historyItems)
            adapter?.notifyDataSetChanged()
        }
    }

    companion object ExchangeLauncher {

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, ExchangeActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * Keeps the bean, then writes its coin as text; initView calls this once with the cached user,
     * and later updates come through BaseActivity.
     */
    override fun onUserUpdated(bean: UserBean) {
        super.onUserUpdated(bean)
        this.user = bean
        findViewById<TextView>(R.id.tv_detail_coins).setLuckText(user?.coin.toString())
    }


    override fun onMessage(event: EventMessage) {
        AdController.instance.hide()

        // event code 14 reloads the order history
        when (event.code) {
            14 -> {
                loadHistory()
            }
        }
    }

    private var historyLoader: HomeTaskRepository? = null
}

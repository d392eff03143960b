/*
 * Builds the main screen in initView. It shows the stored user's coins, wires the settings and tab
 * buttons, shows the first tab, fills a horizontal redeem list from LuckyRepository and starts the
 * Tapjoy and MoPub managers. showTab adds a tab's fragment on first use and afterwards only shows
 * or hides it, so each tab keeps its state; currentTab records which tab is up. Coin changes come
 * through onUserUpdated. Messages reaching onMessage trigger an interstitial, a redeem-list reload
 * or a session reload.
 */
package com.normelin.lucky.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ad.sdk.controller.AdController
import com.make.lucky.money.R
import com.normelin.lucky.adapter.ItemClickListener
import com.normelin.lucky.adapter.LuckAdapter
import com.normelin.lucky.ads.MoPubAdManager
import com.normelin.lucky.ads.TapjoyManager
import com.normelin.lucky.base.AppContext
import com.normelin.lucky.base.BaseActivity
import com.normelin.lucky.base.BaseFragment
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.bean.LuckBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.module.freecoin.FreeCoinFragment
import com.normelin.lucky.module.home.HomeFragment
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.ui.Navigator
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckText

/**
 * Main screen: the coins header, the settings button, the redeem list and two tabs (home tasks and
 * free coins) shown in the container 2131231012.
 */
class MainActivity : BaseActivity() {

    /**
     * In the shown code this is used only to reload the session when the invite-count message
     * arrives.
     */
    private val sessionLoader = HomeTaskRepository()
    private var redeemAdapter: LuckAdapter? = null
    private lateinit var tabs: List<BaseFragment>
    /**
     * -1 means no tab is shown yet. The first showTab(0) therefore passes the equality check, and
     * no tab is told it was hidden.
     */
    private var currentTab = -1

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_main)
        // Fills the header from the stored user right away, if there is one, before any update
        // arrives.
        LuckyRepository.instance.getUser()?.let { onUserUpdated(it) }
        findViewById<TextView>(R.id.tv_main_settings).setLuckOnClickListener { Navigator.openSettings(this) }

        // Fragments restored by the fragment manager are reused, so a recreated screen adds none twice.
        tabs = listOf(
            supportFragmentManager.findFragmentByTag("tab0") as? HomeFragment ?: HomeFragment(),
            supportFragmentManager.findFragmentByTag("tab1") as? FreeCoinFragment ?: FreeCoinFragment()
        )
        findViewById<TextView>(R.id.tv_main_tab_home).setLuckOnClickListener { showTab(0) }
        findViewById<TextView>(R.id.tv_main_tab_free_coin).setLuckOnClickListener { showTab(1) }
        showTab(0)

        val list = findViewById<RecyclerView>(R.id.rv_main_redeem)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        redeemAdapter = LuckAdapter(this)
        redeemAdapter?.setListener(object : ItemClickListener {
            override fun onItemClicked(position: Int, bean: LuckBean?, subPosition: Int) {
                if (bean is RedeemPayBean) Navigator.openRedeemDetail(getContext(), bean)
            }
        })
        list.adapter = redeemAdapter
        loadRedeemPays()

        TapjoyManager.getInstance().connect(this, AppContext.isDebugEnabled())
        MoPubAdManager.getInstance().init(this)
    }

    private fun showTab(index: Int) {
        // Tapping the tab that is already up returns here, so no transaction is committed and no
        // visibility is re-dispatched.
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, fragment ->
            when {
                // Each fragment gets at most one action. The target is shown if already added;
                // otherwise it is added under the tag tabN, which initView looks up when the
                // screen is recreated. The others are hidden only if added, since a never-added
                // fragment has nothing to hide.
                i == index && fragment.isAdded -> transaction.show(fragment)
                i == index -> transaction.add(fragment.getContainerId(), fragment, "tab$i")
                fragment.isAdded -> transaction.hide(fragment)
            }
        }
        // commitNow applies the show, hide and add before dispatchVisibility runs, so fragments
        // are told only after the change is in place.
        transaction.commitNow()
        // The old tab hears false before the new one hears true. On the first call currentTab is
        // -1, so only the new tab is notified.
        if (currentTab >= 0) tabs[currentTab].dispatchVisibility(false)
        tabs[index].dispatchVisibility(true)
        currentTab = index
        // Selection follows the index. For example, showTab(1) leaves the home tab unselected and
        // the free-coin tab selected.
        findViewById<TextView>(R.id.tv_main_tab_home).isSelected = index == 0
        findViewById<TextView>(R.id.tv_main_tab_free_coin).isSelected = index == 1
    }

    private fun loadRedeemPays() {
        // The list replaces the adapter's items, and the whole list is redrawn. The callback's
        // first argument is ignored.
        LuckyRepository.instance.loadRedeemPays { _, list ->
            redeemAdapter?.setItems(list)
            redeemAdapter?.notifyDataSetChanged()
        }
    }

    override fun onUserUpdated(userBean: UserBean) {
        super.onUserUpdated(userBean)
        // A null coin count shows as 0.
        findViewById<TextView>(R.id.tv_detail_coins).setLuckText((userBean.coin ?: 0L).toString())
    }

    override fun onMessage(event: EventMessage) {
        when (event.code) {
            // Code 7 shows an interstitial and 13 reloads the redeem list; codes not listed here
            // are ignored by this screen.
            7 -> AdController.instance.showInterstitial()
            13 -> loadRedeemPays()
            // The invited count rose: the session reload brings the new coins.
            20 -> sessionLoader.loadSession(false)
        }
    }

    companion object {
        /**
         * A plain intent with no extras; initView reads nothing from it.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}

/*
 * Checks the home task list and the gift-card bar of the main screen against the server's data, by
 * clicking cards and reading the popups and started activities that follow. card() waits until the
 * RecyclerView has laid out a row before returning it, popupAfterClick() clicks and waits for a
 * fresh popup, and setStoredUser() changes the stored user's coin, power or gift-card balance so
 * the screens update. Lock flags live in UserPrefs and are kept between the tests of this class,
 * so the tests choose locked cards by query, not by position.
 */
package com.normelin.lucky

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ad.sdk.controller.AdController
import com.make.lucky.money.R
import com.normelin.lucky.bean.BaseInfoBean
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.module.home.ScratchActivity
import com.normelin.lucky.module.redeem.RedeemDetailActivity
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.util.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2 home tasks and J4 gift-card exchange, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * RecyclerView only creates holders for rows it has laid out, so the wait is needed before a
     * position below the screen, such as 5, can be read.
     */
    private fun card(main: Activity, position: Int): View {
        val list = main.findViewById<RecyclerView>(R.id.rv_home_task)
        AppDriver.runUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Clicks [view] and lets the (delayed) click run until a popup shows. */
    private fun popupAfterClick(view: View): PopupWindow {
        // Dismissing the previous popup first keeps the wait below from being satisfied by a popup
        // that was already showing.
        AppDriver.latestPopup()?.dismiss()
        view.performClick()
        AppDriver.runUntil { AppDriver.latestPopup()?.isShowing == true }
        return AppDriver.latestPopup()!!
    }

    /** Changes the stored user as a server answer would (event 17 reaches the screens). */
    private fun setStoredUser(coin: Long? = null, power: Int? = null, giftcard: Double? = null) {
        // A null argument keeps the current value: setStoredUser(power = 10) leaves coin and
        // play_giftcard as stored and changes only power.
        val user = LuckyRepository.getUser()!!
        LuckyRepository.updateUserInfo(BaseInfoBean().apply {
            this.coin = coin ?: user.coin; this.power = power ?: user.power; play_giftcard = giftcard ?: user.play_giftcard
        })
    }

    @Test
    fun homeListShowsTheServersCardsAndOpenCardsStartByPower() {
        val main = AppDriver.toMain()
        var tasks: List<HomeTaskBean> = emptyList()
        LuckyRepository.loadHomeTasks { _, list -> tasks = list }
        assertEquals(6, tasks.size)
        // The expected lock layout for the server's six cards is that the first three start open
        // and the last one starts locked.
        assertTrue((0..2).none { UserPrefs.isTaskLocked(it) } && UserPrefs.isTaskLocked(5))
        assertEquals(6, main.findViewById<RecyclerView>(R.id.rv_home_task).adapter!!.itemCount)
        tasks.forEachIndexed { i, task ->
            val texts = AppDriver.texts(card(main, i))
            // Cards of task_type 1 show their reward with a dollar sign, such as "$5", while other
            // types show the bare number.
            val reward = (if (task.task_type == 1) "$" else "") + task.task_reward
            assertTrue(texts.toString(), texts.containsAll(listOf(reward, "Bonus " + DeviceUtils.formatDecimal(task.bonus),
                "Power ${task.power}", "Match ${task.match_size}")))
            assertEquals(UserPrefs.isTaskLocked(i), texts.contains("Locked"))
        }
        assertEquals("$0/$100", main.findViewById<TextView>(R.id.tv_home_gift_number_show).text.toString())

        // Power equal to the card's is enough; every getTaskNumberForInterstitial()-th start asks for an interstitial.
        setStoredUser(power = tasks[0].power)
        val log = EventLog()
        val shown = AdController.interstitialsShown
        // One start per count of the interstitial period is enough to reach the start that asks
        // for an interstitial.
        repeat(UserPrefs.getTaskNumberForInterstitial()) {
            card(main, 0).performClick()
            var started: Intent? = null
            AppDriver.runUntil { shadowOf(main).nextStartedActivity?.also { started = it } != null }
            assertEquals(ScratchActivity::class.java.name, started!!.component!!.className)
        }
        // Exactly one event with code 7 must arrive across all these starts, not one per start.
        assertEquals(listOf(7), log.codes().filter { it == 7 })
        assertTrue(AdController.interstitialsShown > shown)

        // One point of power below the card's is already too little, and no activity may start.
        setStoredUser(power = tasks[0].power!! - 1)
        assertTrue(AppDriver.texts(popupAfterClick(card(main, 0)).contentView).contains("You have not enough power"))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun lockedCardUnlocksWithEnoughCoinsAndRefusesWithTooFew() {
        val main = AppDriver.toMain()
        // Flags are the device's prefs, kept across the tests of this class: take the locked ones.
        val (first, second) = (0 until 6).filter { UserPrefs.isTaskLocked(it) }
        val log = EventLog()
        val ads = AdController.rewardAdsShown
        val shown = AdController.interstitialsShown
        // Coins equal to the unlock price are enough to unlock.
        setStoredUser(coin = UserPrefs.getTaskUnlockCoin().toLong())
        val popup = popupAfterClick(card(main, first))
        assertTrue(AppDriver.texts(popup.contentView).contains("Confirm unlock this scratch?"))
        popup.contentView.findViewById<View>(R.id.btn_sorry_ok).performClick()
        AppDriver.runUntil { 21 in log.codes() }
        // The event with code 21 carries the position of the card that was unlocked.
        assertEquals(first, log.first(21))
        assertEquals(ads + 1, AdController.rewardAdsShown)
        assertTrue(AdController.interstitialsShown > shown)
        // The coins were set to exactly the unlock price, yet the expected balance is 1000 less
        // the price, so the coins stored after unlocking come from the server's count, not from
        // the local value.
        assertEquals("the server's coins, less the unlock", 1000L - UserPrefs.getTaskUnlockCoin(), LuckyRepository.getUser()!!.coin)
        AppDriver.runUntil { card(main, first).findViewById<View>(R.id.fl_task_lock).visibility == View.GONE }

        // One coin below the price must give the refusal and leave the card locked.
        setStoredUser(coin = UserPrefs.getTaskUnlockCoin() - 1L)
        assertTrue(AppDriver.texts(popupAfterClick(card(main, second)).contentView).contains("You have not enough coin"))
        assertTrue(UserPrefs.isTaskLocked(second))
    }

    @Test
    fun giftCardBarOpensTheExchangeUnderAndAtOneHundred() {
        val main = AppDriver.toMain()
        val bar = main.findViewById<View>(R.id.ll_home_giftcard_father)
        // With no gift-card balance the bar stays hidden.
        assertEquals(View.GONE, bar.visibility)
        setStoredUser(giftcard = 40.5)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("$40.5/$100", main.findViewById<TextView>(R.id.tv_home_gift_number_show).text.toString())

        var exchange = popupAfterClick(bar)
        // Below 100 the exchange popup shows the balance itself, here 40.5.
        assertEquals("40.5", exchange.contentView.findViewById<TextView>(R.id.tv_exchange_redeem_val).text.toString())
        val sorry = popupAfterClick(exchange.contentView.findViewById(R.id.pop_rx_bg))
        // The refusal opens as a separate popup instead of replacing the content of the exchange
        // popup.
        assertNotSame(exchange, sorry)
        assertTrue(AppDriver.texts(sorry.contentView).contains("You need add up $100 to exchange the gift card ever time!"))
        sorry.dismiss()

        // A session reload on the same device keeps the bar (the enter flag) for a positive balance.
        val log = EventLog()
        // Waiting for the event with code 10 below makes sure the reload has finished before the
        // balance changes again.
        HomeTaskRepository().loadSession(false)
        AppDriver.runUntil { 10 in log.codes() }
        setStoredUser(giftcard = 150.0)
        assertEquals(View.VISIBLE, bar.visibility)
        exchange = popupAfterClick(bar)
        // A balance of 150 is shown as 100 in the exchange popup, the amount one exchange redeems.
        assertEquals("100", exchange.contentView.findViewById<TextView>(R.id.tv_exchange_redeem_val).text.toString())
        exchange.contentView.findViewById<View>(R.id.pop_rx_bg).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(RedeemDetailActivity::class.java.name, detail.component!!.className)
        // The extras are searched by type, not by key, so the check holds whatever key the
        // RedeemPayBean is stored under; the gift-card exchange is expected to use redeem_type -1.
        assertEquals(-1, detail.extras!!.keySet().map { detail.extras!!.get(it) }.filterIsInstance<RedeemPayBean>().single().redeem_type)
    }
}

/*
 * Drives the free-coin tab of the main screen and checks what each click leaves in the lists read
 * back from Tapjoy, MoPubAdManager, Adjust, FirebaseAnalytics and ThinkingAnalyticsSDK.
 * freeCoins() reaches the main screen through AppDriver, switches to the tab and idles the main
 * looper so the tab's rows exist before any click. Where a list may already hold entries from the
 * launch, a test records its size first and checks only what was added after.
 */
package com.normelin.lucky

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.make.lucky.money.R
import com.normelin.lucky.ads.MoPubAdManager
import com.normelin.lucky.module.freecoin.InviteFriendsActivity
import com.normelin.lucky.repository.LuckyRepository
import com.tapjoy.Tapjoy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J10 free coins (offer walls, rewarded video) and J11 analytics, from the main screen. */
@RunWith(RobolectricTestRunner::class)
class FreeCoinTest {

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Idling the main looper after the tab click lets the tab switch's posted work run before the
     * caller clicks a row.
     */
    private fun freeCoins(): Activity = AppDriver.toMain().also {
        it.click(R.id.tv_main_tab_free_coin)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each recorded Firebase event is a pair, and only its first element, the event name, is kept,
     * so checks can use plain name membership.
     */
    private fun events() = FirebaseAnalytics.events.map { it.first }

    @Test
    fun offerWallRowsOpenTapjoyThroughTapjoyManagerAndTheOtherWalls() {
        val main = freeCoins()
        main.click(R.id.ll_free_coin_tapjoy)
        assertEquals(listOf("Luckmoney"), Tapjoy.shownPlacements)
        // The content is used up by the show: a tap before the next one is ready shows the hint.
        main.click(R.id.ll_free_coin_tapjoy)
        assertEquals(1, Tapjoy.shownPlacements.size)
        assertEquals("The offer wall is loading, please try again in a moment.", ShadowToast.getTextOfLatestToast())
        // Idling lets the next offer-wall content become ready, so the third tap shows a second
        // placement.
        shadowOf(Looper.getMainLooper()).idle()
        main.click(R.id.ll_free_coin_tapjoy)
        assertEquals(2, Tapjoy.shownPlacements.size)

        main.click(R.id.ll_free_coin_fyber)
        main.click(R.id.ll_free_coin_ironsource)
        // Only the two rows after Tapjoy go through MoPubAdManager, and they open walls numbered 2
        // and 3, in click order.
        assertEquals(listOf(2, 3), MoPubAdManager.openedOfferWalls)
        // distinct() is needed because the Tapjoy row logs its event on every tap, including the
        // one that only showed the hint.
        assertEquals(listOf("offer_wall_tapjoy", "offer_wall_fyber", "offer_wall_ironsource"),
            events().filter { it.startsWith("offer_wall") }.distinct())

        main.click(R.id.ll_free_coin_invite_friends)
        assertTrue(AppDriver.next(main) is InviteFriendsActivity)
        assertTrue("invite_friends" in events())
    }

    @Test
    fun rewardedVideoLoadsShowsAndOnCloseReloadsTheSession() {
        val main = freeCoins()
        // Coins are set to 1 first so the later value of 1000 can only come from the session
        // reload that follows the video.
        LuckyRepository.saveUser(LuckyRepository.getUser()!!.apply { coin = 1 })
        assertEquals("1", main.findViewById<TextView>(R.id.tv_detail_coins).text.toString())
        val log = EventLog()
        // Only tokens tracked after this baseline count, because the launch has already tracked
        // others.
        val tokens = Adjust.trackedTokens.size

        main.click(R.id.ll_free_coin_rewarded)
        assertEquals(listOf("YOUR_THIRD_EVENT_TOKEN"), Adjust.trackedTokens.drop(tokens))
        AppDriver.runUntil { 10 in log.codes() }
        assertEquals(listOf("YOUR_REWARDED_AD_UNIT_ID"), MoPubAdManager.shownVideos)
        // The latest dialog must be closed once the video has been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue("watch_video" in events())
        assertEquals(1000L, LuckyRepository.getUser()!!.coin)
        assertEquals("1000", main.findViewById<TextView>(R.id.tv_detail_coins).text.toString())
        // The reload also has to produce an event with code 24 before the test ends.
        AppDriver.runUntil { 24 in log.codes() }
    }

    @Test
    fun theLaunchSessionIsRecordedByEachAnalyticsService() {
        AppDriver.toMain()
        val user = LuckyRepository.getUser()!!
        assertTrue("session" in events())
        // The last get_task_list event decides the check, so earlier attempts with another result
        // would not fail it.
        assertEquals("success", FirebaseAnalytics.events.last { it.first == "get_task_list" }.second.getString("result"))
        assertTrue("YOUR_SECOND_EVENT_TOKEN" in Adjust.trackedTokens)
        val set = ThinkingAnalyticsSDK.userSets.last()
        assertEquals(user.user_id, set.getString("user_id"))
        assertEquals(user.user_name, set.getString("user_name"))
        assertEquals(1000L, set.getLong("coin"))
        assertEquals(100, set.getInt("power"))
    }
}

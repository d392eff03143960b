/*
 * Scratches home cards in ScratchActivity and checks what the report, the reveal popup and
 * collecting do. openCard() reaches the main screen, taps the first unlocked task of task_type 0
 * that passes a filter and returns that task with the intent it started; the test then starts that
 * intent through AppDriver itself. scratch() sends rows of touch strokes to a scratch layer. The
 * fields log and players belong to each test instance, and the init block makes every MediaPlayer
 * created later report a 60-second track with no preparation delay and get added to players.
 */
package com.normelin.lucky

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.make.lucky.money.R
import com.normelin.lucky.adapter.LuckAdapter
import com.normelin.lucky.ads.MoPubAdManager
import com.normelin.lucky.base.event.LuckError
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.module.home.ScratchActivity
import com.normelin.lucky.prefs.SettingPrefs
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.util.DeviceUtils
import com.normelin.lucky.view.ScratchFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** J3: scratch a card opened from the home list, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ScratchTest {
    private val log = EventLog()
    private val players = mutableListOf<MediaPlayer>()

    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    /**
     * Set by openCard(), so it has to be called before anything reads the main screen.
     */
    private lateinit var main: Activity

    /** Taps the first open coin card on the home list that [fits] and returns the intent it starts. */
    private fun openCard(fits: (HomeTaskBean) -> Boolean): Pair<HomeTaskBean, Intent> {
        main = AppDriver.toMain()
        var tasks: List<HomeTaskBean> = emptyList()
        LuckyRepository.loadHomeTasks { _, list -> tasks = list }
        // first() throws if no unlocked coin card passes the filter, so the filters must match the
        // server's cards.
        val position = tasks.indices.first { !UserPrefs.isTaskLocked(it) && tasks[it].task_type == 0 && fits(tasks[it]) }
        val list = main.findViewById<RecyclerView>(R.id.rv_home_task)
        AppDriver.runUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        var intent: Intent? = null
        AppDriver.runUntil { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        return tasks[position] to intent!!
    }

    /** Strokes a finger across [layer] from left to right, row by row, as a person scratches. */
    private fun scratch(activity: Activity, layerId: Int) {
        val layer = activity.findViewById<View>(layerId)
        AppDriver.runUntil { layer.width > 0 && layer.height > 0 }
        // For a 200 by 100 layer the rows are at y = 10, 50 and 90, each with points x = 0, 20 …
        // 200: one DOWN, ten MOVEs, then an UP at the right edge.
        for (y in 10 until layer.height step 40) {
            for ((i, x) in (0..layer.width step 20).withIndex()) {
                val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
                MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0).also { layer.dispatchTouchEvent(it) }.recycle()
            }
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, layer.width.toFloat(), y.toFloat(), 0)
                .also { layer.dispatchTouchEvent(it) }.recycle()
        }
    }

    private fun popupValue() = AppDriver.latestPopup()!!.contentView.findViewById<TextView>(R.id.tv_pop_scratch_get_coins_number).text.toString()

    @Test
    fun scratchingBothLayersReportsTheCardAndCollectReloadsTheSession() {
        SettingPrefs.setMusicEnabled(true)
        // Music is turned on first, so a match can be heard through a created player.
        val (task, intent) = openCard { it.match_size!! >= 3 }
        val scratch = AppDriver.start(intent) as ScratchActivity
        val tiles = listOf(R.id.sqiv_scratch_1, R.id.sqiv_scratch_2, R.id.sqiv_scratch_3, R.id.sqiv_scratch_4,
            R.id.sqiv_scratch_5, R.id.sqiv_scratch_6).map { scratch.findViewById<ImageView>(it) }
        assertTrue(tiles.all { it.drawable != null })
        // The number of tiles tagged "anim" must equal the card's match_size.
        assertEquals(task.match_size, tiles.count { it.tag == "anim" })
        scratch.onBackPressed()
        // Back presses are ignored while a card is being scratched.
        assertFalse(scratch.isFinishing)

        val coins = LuckyRepository.getUser()!!.coin!!
        scratch(scratch, R.id.sfl_scratch_top)
        AppDriver.runUntil { 12 in log.codes() }
        assertEquals(task.id, (log.first(12) as HomeTaskBean).id)
        // The reward is bonus plus task reward; with a bonus of 1.5 and a reward of 150 that is
        // 151.5, which Math.round turns into 152 coins added to the user.
        val won = task.bonus!! + task.task_reward!!
        assertEquals(coins + Math.round(won), LuckyRepository.getUser()!!.coin)
        assertTrue("the match sound plays", players.any { it.isPlaying })
        // The server's new card takes this one's place in the home list (event 11).
        val position = intent.getIntExtra("EXTRA_HOME_TASK_POSITION", -1)
        val cards = main.findViewById<RecyclerView>(R.id.rv_home_task).adapter as LuckAdapter
        AppDriver.runUntil { (cards.getItem(position) as HomeTaskBean).id != task.id }

        scratch(scratch, R.id.sfl_scratch_bottom)
        AppDriver.runUntil { 5 in log.codes() && AppDriver.latestPopup()?.isShowing == true }
        // The popup shows the unrounded sum, formatted, not the rounded count added to the coins.
        assertEquals(DeviceUtils.formatDecimal(won), popupValue())
        val videos = MoPubAdManager.shownVideos.size
        AppDriver.latestPopup()!!.contentView.findViewById<View>(R.id.ll_collect_layout).performClick()
        // Collecting shows one more rewarded video, reloads the session with code 10 and finishes
        // the screen.
        AppDriver.runUntil { 10 in log.codes() && scratch.isFinishing }
        assertEquals(videos + 1, MoPubAdManager.shownVideos.size)
        assertEquals(task.id, (log.first(6) as HomeTaskBean).id)
    }

    @Test
    fun aCardReportedTwiceGetsTheServersErrorAndFinishesWhenItIsDismissed() {
        SettingPrefs.setMusicEnabled(false)
        val (task, intent) = openCard { it.match_size!! < 3 }
        val first = AppDriver.start(intent) as ScratchActivity
        scratch(first, R.id.sfl_scratch_top)
        AppDriver.runUntil { 12 in log.codes() }
        scratch(first, R.id.sfl_scratch_bottom)
        AppDriver.runUntil { AppDriver.latestPopup()?.isShowing == true }
        // Below three matches the popup shows only the bonus.
        assertEquals("no reward under 3 matches", DeviceUtils.formatDecimal(task.bonus), popupValue())
        AppDriver.latestPopup()!!.contentView.findViewById<View>(R.id.tv_pop_scratch_collect).performClick()
        assertTrue(first.isFinishing)
        // With music off no MediaPlayer is created at all.
        assertEquals("sound off plays nothing", 0, players.size)

        // Clearing the log makes first(12) below find the second report, not the first one.
        log.events.clear()
        val again = AppDriver.start(intent) as ScratchActivity
        scratch(again, R.id.sfl_scratch_top)
        AppDriver.runUntil { 12 in log.codes() && 25 in log.codes() }
        // Reporting the same card again makes the server answer with error code 500.
        assertEquals(500, (log.first(12) as LuckError).errCode)
        // Screens of earlier tests stay subscribed here (nothing destroys them): look for this one's.
        assertTrue(log.events.any { it.code == 25 && it.getFirst() == intent.getIntExtra("EXTRA_HOME_TASK_POSITION", -2) })
        val sorry = AppDriver.latestPopup()!!
        assertTrue(AppDriver.texts(sorry.contentView).contains("Unknow error, please select other welfare."))
        // The screen stays open until the refusal popup is dismissed.
        assertFalse(again.isFinishing)
        sorry.contentView.findViewById<View>(R.id.btn_sorry_ok).performClick()
        assertTrue(again.isFinishing)
        // The window's alpha must come back to fully opaque after the popup goes away.
        AppDriver.runUntil(2) { again.window.attributes.alpha == 1f }
    }

    @Test
    fun scratchingOnAfterTheRevealPassesRevealsOnce() {
        val (_, intent) = openCard { true }
        val scratch = AppDriver.start(intent) as ScratchActivity
        // The listener counts the reveals this layer delivers.
        val layer = scratch.findViewById<ScratchFrameLayout>(R.id.sfl_scratch_top)
        var reveals = 0
        layer.setRevealListener(object : ScratchFrameLayout.RevealListener {
            override fun onRevealed() { reveals++ }
        })
        // Both strokes pass the threshold before the main thread runs the first reveal.
        repeat(2) {
            scratch(scratch, R.id.sfl_scratch_top)
            Thread.sleep(500)
        }
        // Running the queued main-thread work only now lets both strokes' reveals arrive together,
        // and just one of them may count.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reveals)
    }
}

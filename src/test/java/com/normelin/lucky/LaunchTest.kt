/*
 * Checks the launch path from the launcher activity to the main screen, and how a server error
 * comes back to the screens. The first test checks what LoadingActivity leaves behind: a finished
 * loader with a full progress bar, and a stored user, home tasks and redeem pays that match the
 * ids saved in UserPrefs. The second test replaces the saved session, makes a call, and reads the
 * LuckError that arrives with event code 14.
 */
package com.normelin.lucky

import android.widget.ProgressBar
import com.make.lucky.money.R
import com.normelin.lucky.base.event.LuckError
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.module.main.LoadingActivity
import com.normelin.lucky.module.main.MainActivity
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.repository.LuckyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J1: the launcher gets a session, tasks and redeem list from the server and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherLoadsSessionTasksAndRedeemListThenOpensMain() {
        val loading = AppDriver.launch()
        assertTrue(RuntimeEnvironment.getApplication() is LuckyApplication)
        assertTrue(loading is LoadingActivity)
        assertTrue(AppDriver.texts(loading).contains("Loading…"))

        val main = AppDriver.next(loading)
        assertTrue(main is MainActivity)
        // The loader finishes itself once the main screen has started, so back navigation cannot
        // return to it.
        assertTrue(loading.isFinishing)
        assertEquals(100, loading.findViewById<ProgressBar>(R.id.pb_loading).progress)

        val user = LuckyRepository.getUser()!!
        assertEquals(UserPrefs.getMuid(), user.user_id)
        assertEquals(UserPrefs.getSession(), user.session)
        var tasks: List<HomeTaskBean> = emptyList()
        LuckyRepository.loadHomeTasks { _, list -> tasks = list }
        assertTrue(tasks.isNotEmpty())
        // Every stored task carries the id of the stored user, which ties the task list to the
        // session that was loaded.
        assertTrue(tasks.all { it.user_id == user.user_id })
        var pays: List<RedeemPayBean> = emptyList()
        LuckyRepository.loadRedeemPays { _, list -> pays = list }
        assertTrue(pays.isNotEmpty())
    }

    @Test
    fun serverErrorReachesTheScreensAsLuckErrorWithItsCodeAndMessage() {
        AppDriver.toMain()
        val log = EventLog()
        // An unknown session makes the next server call fail with code 20000 instead of returning
        // history rows.
        UserPrefs.setSession("no-such-session")
        HomeTaskRepository().fetchRedeemHistory()
        AppDriver.runUntil { 14 in log.codes() }
        val error = log.first(14) as LuckError
        assertEquals(20000, error.errCode)
        assertEquals("Session missing or expired, please sign in again", error.errMsg)
        assertFalse(error.errMsg.isEmpty())
    }
}

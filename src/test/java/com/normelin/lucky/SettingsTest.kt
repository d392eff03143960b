/*
 * Drives the settings screen and the screens it links to through AppDriver, starting from the main
 * screen. The tests check that switch states persist in SettingPrefs, the feedback mail intent,
 * the how-it-works list, and the invite screen's copy buttons, code redemption and refusals. The
 * settings and invite helpers open a fresh screen for each call, and submit is the one path for
 * entering a code. A named device ("inviter") is passed where a test must come back to the same
 * user and see the server's updated view of it.
 */
package com.normelin.lucky

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.make.lucky.money.R
import com.normelin.lucky.module.freecoin.InviteFriendsActivity
import com.normelin.lucky.module.setting.ExchangeActivity
import com.normelin.lucky.module.setting.HowToWorkActivity
import com.normelin.lucky.module.setting.SettingActivity
import com.normelin.lucky.prefs.SettingPrefs
import com.normelin.lucky.repository.LuckyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J7 settings, J8 how it works, J9 invite friends: from the main screen's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The default device id changes with System.nanoTime, so each call gets a new user unless the
     * caller passes an id.
     */
    private fun settings(device: String = "device-" + System.nanoTime()): Activity =
        AppDriver.toMain(device).let { it.click(R.id.tv_main_settings); AppDriver.next(it) }

    private fun invite(device: String = "device-" + System.nanoTime()): Activity =
        settings(device).let { it.click(R.id.ll_setting_friend); AppDriver.next(it) }
        .also { a -> AppDriver.runUntil { a.text(R.id.tv_invite_a_code).isNotEmpty() } }

    /** Types [code] and taps "Get Coins"; gives the popup's texts once it shows, then closes it. */
    private fun submit(activity: Activity, code: String, done: () -> Boolean): List<String> {
        activity.findViewById<EditText>(R.id.ev_invite_a_invite_friend_code).setText(code)
        activity.click(R.id.btn_invite_a_invite_friend_code_get_coin)
        AppDriver.runUntil(done = done)
        // The loading dialog must be gone before the popup is read.
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog()?.isShowing == true)
        val popup = AppDriver.latestPopup()!!
        assertTrue(popup.isShowing)
        // The texts are read before OK is tapped, because the tap closes the popup.
        return AppDriver.texts(popup.contentView).also { popup.contentView.findViewById<View>(R.id.btn_sorry_ok).performClick() }
    }

    @Test
    fun switchesSaveAndPersistAndRowsOpenTheirScreens() {
        val first = settings()
        // A new user shows 1000 coins and has vibrate switched on.
        assertEquals("1000", first.text(R.id.tv_detail_coins))
        assertTrue(first.findViewById<Switch>(R.id.switch_vibrate).isChecked)
        first.click(R.id.switch_vibrate)
        assertFalse(SettingPrefs.isVibrateEnabled())
        assertTrue(SettingPrefs.isMusicEnabled())
        first.finish()

        // A new SettingActivity reads the switches back from SettingPrefs: vibrate is now off and
        // sound is still on.
        val again = AppDriver.start(Intent(app, SettingActivity::class.java))
        assertFalse(again.findViewById<Switch>(R.id.switch_vibrate).isChecked)
        assertTrue(again.findViewById<Switch>(R.id.switch_sound).isChecked)
        // The log starts here, so event 4 can only come from the sound switch.
        val log = EventLog()
        again.click(R.id.switch_sound)
        assertFalse(SettingPrefs.isMusicEnabled())
        assertTrue(4 in log.codes())

        again.click(R.id.ll_setting_friend)
        assertTrue(AppDriver.next(again) is InviteFriendsActivity)
        again.click(R.id.ll_setting_my_gift)
        assertTrue(AppDriver.next(again) is ExchangeActivity)
        again.click(R.id.ll_setting_feed_back)
        // Feedback goes out through a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Lucky Scratch", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun howItWorksShowsItsHelpTextsAndTheCoins() {
        val settings = settings()
        settings.click(R.id.ll_setting_how_to_work)
        val how = AppDriver.next(settings)
        assertTrue(how is HowToWorkActivity)
        val texts = AppDriver.texts(how)
        assertEquals("1000", texts.first())
        // After the coins come seven items numbered "1." to "7.". substringBefore(' ') keeps only
        // the number, so "3. text" becomes "3.".
        assertEquals((1..7).map { "$it." }, texts.drop(1).map { it.substringBefore(' ') })
        how.click(R.id.iv_detail_close)
        assertTrue(how.isFinishing)
    }

    @Test
    fun inviteInfoIsShownAndCopiedAndAFriendsCodePaysBothSides() {
        // The named device lets the test reopen this same inviter later.
        val inviter = invite("inviter")
        val mine = LuckyRepository.getUserInviteInfo()!!
        val code = inviter.text(R.id.tv_invite_a_code)
        assertEquals(mine.invite_code, code)
        assertTrue(inviter.text(R.id.tv_invite_a_link).endsWith("invite/$code"))
        assertEquals("Invite 0 Friends\nGot 0 coins from invitation", inviter.text(R.id.tv_invite_a_history_info))
        assertEquals("Get 500 coins for each successful invitation", inviter.text(R.id.tv_invite_a_history_tip))
        assertEquals("1000", inviter.text(R.id.tv_detail_coins))

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        inviter.click(R.id.btn_invite_a_code_copy)
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())
        inviter.click(R.id.btn_invite_a_link_copy)
        assertEquals(inviter.text(R.id.tv_invite_a_link), clipboard.primaryClip!!.getItemAt(0).text.toString())

        val friend = invite()
        // The friend starts at 1000, and the test waits until the stored coins reach 1300, which
        // means 300 were added for the accepted code.
        val shown = submit(friend, code) { LuckyRepository.getUser()!!.coin == 1300L }
        assertEquals(listOf("Success", "Invite code accepted, your coins have been added!"), shown.take(2))
        assertEquals("1300", friend.text(R.id.tv_detail_coins))

        // Back on the inviter's device: the stored count was 0, the server's is 1 -> event 20.
        val log = EventLog()
        val back = invite("inviter")
        AppDriver.runUntil { 20 in log.codes() }
        assertEquals("Invite 1 Friends\nGot 500 coins from invitation", back.text(R.id.tv_invite_a_history_info))
        // 1000 plus the 500 for one invitation gives 1500.
        assertEquals("1500", back.text(R.id.tv_detail_coins))
    }

    @Test
    fun refusedCodesShowTheServersMessageAndAnEmptyFieldSendsNothing() {
        val invite = invite()
        val log = EventLog()
        // The lambda runs at each call, so it reads the reason from the newest invite_referral
        // event logged by the submit just before.
        val referral = { FirebaseAnalytics.events.last { it.first == "invite_referral" }.second.getString("reason") }

        // An empty code needs no wait because the popup's condition is true at once; this popup
        // has three texts, the third being "OK".
        assertEquals(listOf("Sorry", "Please enter an invite code.", "OK"), submit(invite, "") { true })
        val own = submit(invite, invite.text(R.id.tv_invite_a_code)) { 16 in log.codes() }
        assertEquals(listOf("Failed", "You can't invite yourself"), own.take(2))
        assertEquals("inviteself", referral())
        // This waits for a second event 16, since the first one came from the own-code submit.
        val wrong = submit(invite, "NOSUCH1") { log.codes().count { it == 16 } == 2 }
        assertEquals(listOf("Failed", "Invite code is wrong"), wrong.take(2))
        assertEquals("invalidcode", referral())
        // Only the two refused codes posted event 16, so the empty field sent nothing.
        assertEquals(2, log.codes().count { it == 16 })
        // No refused code changed the 1000 coins.
        assertEquals("1000", invite.text(R.id.tv_detail_coins))
    }
}

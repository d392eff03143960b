/*
 * Walks redeem flows from the main screen's redeem list to RedeemDetailActivity and on to the
 * order history in ExchangeActivity, checking coins, popups and the events that report server
 * results. openOption() and openHistory() click through the screens and return the activity that
 * opens, submit() fills the account field and clicks submit, and popup() reads the texts of the
 * popup that is showing. Coins are checked on every open screen, because a spend must reach each
 * of them.
 */
package com.normelin.lucky

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.make.lucky.money.R
import com.normelin.lucky.base.event.LuckError
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.module.redeem.RedeemDetailActivity
import com.normelin.lucky.module.setting.ExchangeActivity
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.ui.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5 redeem from the main screen's list, and J6 the order history, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RedeemTest {

    private fun popup(): List<String> {
        val window = AppDriver.latestPopup()
        // An empty list when no popup is showing lets callers compare with take(); indexing it
        // with [1] would still throw.
        return if (window?.isShowing == true) AppDriver.texts(window.contentView) else emptyList()
    }

    /** Opens the redeem option at [position] of the main screen's list. */
    private fun openOption(main: Activity, position: Int): Activity {
        val list = main.findViewById<RecyclerView>(R.id.rv_main_redeem)
        // Rows are laid out after the list loads, so the wait needs more than [position] children
        // before getChildAt can return the row.
        AppDriver.runUntil { list.childCount > position }
        list.getChildAt(position).performClick()
        return AppDriver.next(main)
    }

    private fun submit(detail: Activity, account: String) {
        detail.findViewById<EditText>(R.id.et_redeem_detail_account).setText(account)
        detail.findViewById<View>(R.id.tv_redeem_detail_submit).performClick()
    }

    /** Settings -> my gift -> order history, loaded from the server. */
    private fun openHistory(main: Activity): Activity {
        val log = EventLog()
        main.findViewById<View>(R.id.tv_main_settings).performClick()
        val settings = AppDriver.next(main)
        settings.findViewById<View>(R.id.ll_setting_my_gift).performClick()
        val history = AppDriver.next(settings)
        assertTrue(history is ExchangeActivity)
        // The history screen is returned only once the event with code 14 has arrived from its
        // load.
        AppDriver.runUntil { 14 in log.codes() }
        return history
    }

    private fun coins(activity: Activity) = activity.findViewById<TextView>(R.id.tv_detail_coins).text.toString()

    @Test
    fun redeemWithEnoughCoinsSpendsThemAndTheHistoryShowsTheOrder() {
        val main = AppDriver.toMain()
        val detail = openOption(main, 0)
        assertTrue(detail is RedeemDetailActivity)
        // The first option is expected to cost 1000 coins for $1.
        assertTrue(AppDriver.texts(detail).containsAll(listOf("1000", "$1", "1000 coins")))

        val log = EventLog()
        submit(detail, "me@example.com")
        AppDriver.runUntil { 18 in log.codes() }
        assertEquals(listOf("Success", "Your order is submitted. It will be paid to your account soon."), popup().take(2))
        // The user's 1000 coins drop to 0 once the order is accepted, and the check is repeated on
        // both screens.
        assertEquals("0", coins(detail))
        assertEquals("0", coins(main))
        assertEquals(0L, LuckyRepository.getUser()!!.coin)

        val history = openHistory(main)
        val rows = history.findViewById<RecyclerView>(R.id.rv_exchange_a)
        AppDriver.runUntil { rows.childCount > 0 }
        assertEquals(1, rows.adapter!!.itemCount)
        // A single row with view type 3 is expected for one order.
        assertEquals(3, rows.adapter!!.getItemViewType(0))
        assertTrue(AppDriver.texts(rows).containsAll(listOf("$1", "1000 coins", "Pending")))
        assertEquals(View.GONE, history.findViewById<View>(R.id.ll_empty_view).visibility)
        assertEquals("0", coins(history))
    }

    @Test
    fun emptyAccountIsRefusedUnsentAndTooFewCoinsShowTheServersMessage() {
        val main = AppDriver.toMain()
        val detail = openOption(main, 1)
        val log = EventLog()
        submit(detail, "")
        assertEquals("Please enter your account", popup()[1])
        // Runs the loop for a full second of wall-clock time so a request sent by mistake would
        // have time to log code 18.
        val until = System.currentTimeMillis() + 1000
        AppDriver.runUntil { System.currentTimeMillis() > until }
        assertFalse(18 in log.codes())

        submit(detail, "me@example.com")
        AppDriver.runUntil { 18 in log.codes() }
        val error = log.first(18) as LuckError
        assertEquals(4000, error.errCode)
        // The second option needs 5000 coins while the user has 1000, so the server refuses it and
        // the balance stays the same.
        assertEquals(listOf("Redeem failed", "Coins not enough: 5000 needed, you have 1000"), popup().take(2))
        assertEquals("1000", coins(detail))

        val history = openHistory(main)
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.ll_empty_view).visibility)
        // With no orders placed the empty view replaces the list.
        assertEquals(View.GONE, history.findViewById<View>(R.id.rv_exchange_a).visibility)
    }

    @Test
    fun giftCardRedeemGoesToTheGiftCardCall() {
        val main = AppDriver.toMain()
        val log = EventLog()
        // A RedeemPayBean with redeem_type -1 opens the $100 gift-card form, whose submit must
        // bring an event with code 19 instead of code 18.
        Navigator.openRedeemDetail(main, RedeemPayBean().apply { redeem_type = -1 })
        val detail = AppDriver.next(main)
        assertTrue(AppDriver.texts(detail).contains("$100 Gift Card"))
        submit(detail, "me@example.com")
        AppDriver.runUntil { 19 in log.codes() }
        assertEquals(listOf("Redeem failed", "Gift card balance not enough: $100 needed"), popup().take(2))
    }
}

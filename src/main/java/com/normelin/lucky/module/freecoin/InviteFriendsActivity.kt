/*
 * Shows a screen for inviting friends. It shows the user's invitation history, their invite code
 * and download link with copy buttons, and a field for entering someone else's invite code. On
 * start, initView renders any cached user and invite info and asks a HomeTaskRepository to fetch
 * fresh invite data. Later results arrive through onMessage. Code 15 re-reads the cached invite
 * info into the views, and code 16 carries the outcome of a submitted code. An ad is shown while a
 * code is checked and hidden when its result arrives.
 */
package com.normelin.lucky.module.freecoin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.normelin.lucky.analytics.FirebaseEventTracker
import com.normelin.lucky.base.BaseActivity
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.base.event.LuckError
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.bean.UserInviteInfoBean
import com.normelin.lucky.enums.ApiStatus
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.util.ToastUtils
import com.normelin.lucky.util.ShareUtils
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckText
import com.normelin.lucky.util.setLuckTypeface
import com.make.lucky.money.R
import com.ad.sdk.controller.AdController

class InviteFriendsActivity : BaseActivity() {

    /**
     * Last user passed to onUserUpdated; its coin count feeds the header.
     */
    private var user: UserBean? = null

    /**
     * Created in initView; it fetches invite data and submits entered invite codes.
     */
    private var taskRepository: HomeTaskRepository? = null

    /**
     * Previous invite snapshot, kept so updateInviteInfo can tell whether the invited count rose.
     */
    private var inviteInfo: UserInviteInfoBean? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The analytics event is logged before launch, so each call to start counts once.
            FirebaseEventTracker.instance.logInviteFriends()
            context.startActivity(Intent(context, InviteFriendsActivity::class.java))
        }
    }

    /**
     * Reads the repository's current invite info, compares it with the previous snapshot, then
     * fills the history, code and link views from it.
     */
    private fun updateInviteInfo() {
        val info = LuckyRepository.instance.getUserInviteInfo()
        // On the first call the snapshot is still null, so no refresh event is posted.
        inviteInfo?.run {
            // more friends invited since the last update: ask for a user refresh
            if ((info?.invited_count ?: 0) > (invited_count ?: 0)) {
                EventPoster.postEvent(20)
            }
        }
        inviteInfo = info
        // When the repository has no info, every view keeps its layout state, and the history
        // block stays as the layout defines it.
        inviteInfo?.run {
            findViewById<LinearLayout>(R.id.ll_invite_a_history).apply {
                visibility = View.VISIBLE
            }
            val sb = SpannableStringBuilder()
            val invitedCount = " ${invited_count ?: 0} "
            val invitationCoins = " ${given_coin ?: "0"} "
            sb.run {
                append("Invite")
                append(invitedCount)
                append("Friends")
                append("\n")
                append("Got")
                append(invitationCoins)
                append("coins from invitation")
                // The offset 6 is the length of "Invite", so the first highlight covers exactly
                // the padded count. For example, with 3 invited, " 3 " spans indices 6 to 9.
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#e53249")),
                    6,
                    6 + invitedCount.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The offset 21 is the length of "coins from invitation", so the second highlight
                // ends where that suffix starts. For example, with given_coin 50 the text is 45
                // long, and " 50 " gets the span from 20 to 24. Changing either wording breaks
                // these offsets.
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#e53249")),
                    length - 21 - invitationCoins.length,
                    length - 21,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            findViewById<TextView>(R.id.tv_invite_a_history_info).setLuckText(sb)
            findViewById<TextView>(R.id.tv_invite_a_history_tip).setLuckText("Get ${invite_coin ?: 0} coins for each successful invitation")

            findViewById<TextView>(R.id.tv_invite_a_code_title).apply {
                setLuckTypeface()
            }
            // With a null code, the TextView keeps its previous text, and that text is what the
            // copy button copies.
            invite_code?.run {
                findViewById<TextView>(R.id.tv_invite_a_code).setLuckText(this)
            }
            findViewById<Button>(R.id.btn_invite_a_code_copy).apply {
                setLuckTypeface()
            }

            // The listener reads the TextView at click time rather than capturing invite_code, so
            // it copies whatever is displayed.
            findViewById<Button>(R.id.btn_invite_a_code_copy).setLuckOnClickListener(customFunction = {
                val msg: CharSequence = findViewById<TextView>(R.id.tv_invite_a_code).text
                ShareUtils.copyToClipboard(getContext(), "Invite Code", msg)
                ToastUtils.instance.show(getString(R.string.copy_success))
            })

            findViewById<TextView>(R.id.tv_invite_a_link_title).apply {
                setLuckTypeface()
            }
            download_url?.run {
                findViewById<TextView>(R.id.tv_invite_a_link).setLuckText(this)
            }
            findViewById<Button>(R.id.btn_invite_a_link_copy).apply {
                setLuckTypeface()
            }
            findViewById<Button>(R.id.btn_invite_a_link_copy).setLuckOnClickListener(customFunction = {
                val msg: CharSequence = findViewById<TextView>(R.id.tv_invite_a_link).text
                ShareUtils.copyToClipboard(getContext(), "Invite Link", msg)
                ToastUtils.instance.show(getString(R.string.copy_success))
            })

            findViewById<TextView>(R.id.tv_invite_a_invite_friend_title).apply {
                setLuckTypeface()
            }
            findViewById<TextView>(R.id.tv_invite_a_invite_friend_info).apply {
                setLuckTypeface()
            }
            findViewById<EditText>(R.id.ev_invite_a_invite_friend_code).apply {
                setLuckTypeface()
            }
            findViewById<Button>(R.id.btn_invite_a_invite_friend_code_get_coin).apply {
                setLuckTypeface()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_invite_a_friend)

        findViewById<ImageView>(R.id.iv_detail_close)
            .setLuckOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_detail_close)
            .setImageResource(R.drawable.back_icon)
        // Coins are shown here only if a user is already cached. Otherwise they wait for
        // onUserUpdated.
        LuckyRepository.instance.getUser()?.apply {
            onUserUpdated(this)
        }
        // Fetching starts before the immediate updateInviteInfo call, which can only show what is
        // already cached. Fresh data is applied when code 15 arrives.
        taskRepository = HomeTaskRepository().also {
            it.fetchUserInvitedInfo()

        }
        updateInviteInfo()

        findViewById<Button>(R.id.btn_invite_a_invite_friend_code_get_coin)
            .setOnClickListener {
                // A blank field stops here, before the ad is shown or a request is sent.
                if (findViewById<EditText>(R.id.ev_invite_a_invite_friend_code).text.isEmpty()) {
                    this@InviteFriendsActivity.showPopup(
                        getString(R.string.please_input_your_invite_code)
                    )
                    return@setOnClickListener
                }
                // The ad stays up until onMessage receives code 16 and hides it.
                AdController.instance.show(this)
                taskRepository?.checkInviteCode(findViewById<EditText>(R.id.ev_invite_a_invite_friend_code).text.toString())
            }
    }

    override fun onUserUpdated(userBean: UserBean) {
        super.onUserUpdated(userBean)
        user = userBean
        // Coins are rendered from the stored field, so this view always reflects the latest user
        // passed in.
        findViewById<TextView>(R.id.tv_detail_coins).setLuckText(user?.coin.toString())
    }


    override fun onMessage(event: EventMessage) {
        when (event.code) {
            // invite info updated
            15 -> {
                updateInviteInfo()
            }
            // result of submitting an invite code
            16 -> {
                // Hidden first, so the ad is gone whichever popup follows.
                AdController.instance.hide()
                val err = event.getFirst()
                // Only a LuckError counts as a failure here. Any other payload, including null,
                // takes the final else branch with its own message and title.
                if (err is LuckError) {
                    var errmsg = err.errMsg
                    // Every error branch shows the server message when it is present. Only the
                    // fallback string resource differs by error code, and some codes share the
                    // same fallback.
                    if (err.errCode == ApiStatus.INVITE_CODE_WRONG.code) {
                        errmsg = if (errmsg.isNullOrEmpty()) getString(2131689635) else errmsg
                        this@InviteFriendsActivity.showPopup(errmsg, getString(R.string.failed))
                    } else if (err.errCode == ApiStatus.INVITE_YOUR_SELF.code) {
                        errmsg = if (errmsg.isNullOrEmpty()) getString(2131689638) else errmsg
                        this@InviteFriendsActivity.showPopup(errmsg, getString(R.string.failed))
                    } else if (err.errCode == ApiStatus.USER_HAS_INVITED.code) {
                        errmsg = if (errmsg.isNullOrEmpty()) getString(2131689728) else errmsg
                        this@InviteFriendsActivity.showPopup(errmsg, getString(R.string.failed))
                    } else if (err.errCode == ApiStatus.ENTER_PARAM_WRONG.code) {
                        errmsg = if (errmsg.isNullOrEmpty()) getString(2131689635) else errmsg
                        this@InviteFriendsActivity.showPopup(errmsg, getString(R.string.failed))
                    } else {
                        errmsg = if (errmsg.isNullOrEmpty()) getString(2131689635) else errmsg
                        this@InviteFriendsActivity.showPopup(errmsg, getString(R.string.failed))
                    }
                } else {
                    this@InviteFriendsActivity.showPopup(getString(2131689557), getString(2131689634))
                }
            }
        }
    }
}

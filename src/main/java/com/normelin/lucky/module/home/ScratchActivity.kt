/*
 * Runs the scratch-card screen for one home task, from drawing the card to collecting the reward.
 * The static start method packs the task bean and its list position into the intent, and initView
 * reads them back, fills the header, places six shuffled icons on the tiles and attaches reveal
 * listeners to the top and bottom scratch layers. Each first reveal sets its flag and calls
 * onScratchComplete, which reports the task once and, when both layers are open, posts event 5 and
 * shows the win popup. The popup's collect area asks AdManager for a rewarded video. The outcome
 * comes back through onMessage: code 12 without an error sets finishedWithReward and dismisses the
 * popup, whose dismiss listener calls onBackPressed, and finish then posts event 6 with the bean.
 */
package com.normelin.lucky.module.home

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.normelin.lucky.ads.MoPubAdManager as AdManager
import com.normelin.lucky.analytics.AdjustTracker as AppTracker
import com.normelin.lucky.analytics.FirebaseEventTracker as EventTracker
import com.normelin.lucky.base.BaseActivity
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.base.event.LuckError
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.ui.DeviceInfo
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.enums.RewardType
import com.normelin.lucky.util.DeviceUtils
import com.normelin.lucky.util.DisplayUtils
import com.normelin.lucky.prefs.SettingPrefs
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckText
import com.normelin.lucky.util.setLuckTypeface
import com.normelin.lucky.view.ScratchFrameLayout
import com.normelin.lucky.view.SquareImageViewByWidth
import com.make.lucky.money.R
import common.ui.loading.dialog.LoadingDialog
import java.util.Collections

class ScratchActivity : BaseActivity() {

    /**
     * Created in initView, after the bean check. It stays null when the activity finishes early
     * for a missing bean, so every use goes through a safe call.
     */
    var taskRepository: HomeTaskRepository? = null
        private set
    /**
     * Read from the "home_task_bean" extra. initView finishes when it is null, but other methods
     * still use safe calls because finish and onDestroy can run without it.
     */
    var taskBean: HomeTaskBean? = null
        private set
    /**
     * Makes sure reportTaskCompletion runs only once, on whichever layer is revealed first.
     */
    private var taskShown: Boolean = false
    /**
     * Keeps the default -1 when the extra is absent or the try block in initView fails. It is only
     * sent with event 25 for error code 500.
     */
    private var taskPosition: Int = -1
    /**
     * Set to false after each requestRewardedAd call and to true in onRewardedVideoCompleted.
     * onRewardedVideoClosed reports it as the reward result.
     */
    var rewardEarned: Boolean = false
    /**
     * Becomes true when a rewarded video fails to load and false when one loads. While it is true,
     * onBackPressed lets gift-card tasks leave.
     */
    var adClosed: Boolean = false
    /**
     * Only the non-error path of message code 12 sets this. finish reads it to choose between
     * posting event 6 and logging a cancel.
     */
    private var finishedWithReward: Boolean = false
    /**
     * Built lazily by showWinPopup and reused on later calls. onBackPressed, onDestroy and
     * onMessage check whether it exists and is showing.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Each reveal flag is set once by its layer's listener. Both must be true before the win popup
     * appears and before back navigation leaves after a win.
     */
    var topRevealed = false
    var bottomRevealed = false

    /**
     * Does nothing without a bean. With showLoading true it opens a loading dialog tagged "fTask", which
     * onMessage closes for codes 10 and 12.
     */
    private fun reportTaskCompletion(showLoading: Boolean) {
        val landingTaskBean = taskBean ?: return
        if (showLoading) {
            LoadingDialog.show(getContext(), "fTask")
        }
        taskRepository?.finishHomeTask(landingTaskBean)
    }

    /**
     * Returns true only on the call that finds both layers revealed. For example, if the top layer
     * opens first, the task is reported and the method returns false. When the bottom layer opens
     * later, it posts event 5, shows the popup and returns true. Because each listener calls this
     * once, the popup is shown from here only once.
     */
    private fun onScratchComplete(): Boolean {
        if (!taskShown) {
            taskShown = true
            this.reportTaskCompletion(false)
        }
        if (topRevealed && bottomRevealed) {
            EventPoster.postEvent(5)
            showWinPopup()
            return true
        }
        return false
    }

    /**
     * Only tiles tagged "anim" in initView, the ones holding the winning icon, animate. They
     * share one Animation instance.
     */
    private fun animateMatchedTiles() {
        val tileFadeInAnim = AnimationUtils.loadAnimation(this, R.anim.scratch_item_show_anim)
        if (findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_1).tag != null) {
            findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_1).startAnimation(tileFadeInAnim)
        }
        if (findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_2).tag != null) {
            findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_2).startAnimation(tileFadeInAnim)
        }
        if (findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_3).tag != null) {
            findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_3).startAnimation(tileFadeInAnim)
        }
        if (findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_4).tag != null) {
            findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_4).startAnimation(tileFadeInAnim)
        }
        if (findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_5).tag != null) {
            findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_5).startAnimation(tileFadeInAnim)
        }
        if (findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_6).tag != null) {
            findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_6).startAnimation(tileFadeInAnim)
        }
    }

    /**
     * Inflates and sets up the popup only on the first call. Every call dims the window to 0.1
     * alpha and shows the popup centred on scratch_root.
     */
    private fun showWinPopup() {
        val landingTaskBean = taskBean
        if (popupWindow == null) {
            val inflate = LayoutInflater.from(getContext()).inflate(2131427459, findViewById<FrameLayout>(R.id.scratch_root), false)
            // Both -1 values mean MATCH_PARENT, so the popup covers the whole screen. The popup is
            // created not focusable.
            popupWindow = PopupWindow(inflate, -1, -1, false)
            inflate.isFocusable = true
            inflate.isFocusableInTouchMode = true
            popupWindow?.isOutsideTouchable = false
            val isGiftCard = RewardType.isGiftCard(landingTaskBean?.task_type)
            // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
            popupWindow?.setBackgroundDrawable(ColorDrawable(0))
            popupWindow?.animationStyle = 2131755723
            val tvCollect = inflate.findViewById<TextView>(R.id.tv_pop_scratch_collect_three)
            tvCollect.setLuckText(getString(if (isGiftCard) 2131689512 else 2131689513))
            val btnSkip = inflate.findViewById<TextView>(R.id.tv_pop_scratch_collect)
            btnSkip.setLuckTypeface()
            val btnCollect = inflate.findViewById<TextView>(R.id.tv_pop_scratch_center_title)
            btnCollect.setLuckTypeface()
            // Gift-card tasks hide the skip button, which leaves collecting as the only action in
            // the popup.
            btnSkip.visibility = if (isGiftCard) View.GONE else View.VISIBLE
            val tvCoinsShow = inflate.findViewById<TextView>(R.id.tv_pop_scratch_get_coins_number)
            // The task reward is only added on top of the bonus when the symbols match
            val finalResult = (landingTaskBean?.bonus ?: 0.0) +
                    ((if (DeviceUtils.isAtLeastThree(landingTaskBean?.match_size)) landingTaskBean?.task_reward else 0) ?: 0)
            // Example: with bonus 0.5 and task_reward 10, a match_size that passes isAtLeastThree
            // shows the formatted 10.5, and any other match_size shows 0.5. A null bean shows the
            // formatted 0.
            tvCoinsShow.setLuckText(DeviceUtils.formatDecimal(finalResult))
            // Closing the popup restores full window alpha and calls onBackPressed. At this point
            // both layers are revealed and the popup is no longer showing, so onBackPressed passes
            // the call to the system and the screen closes.
            popupWindow?.setOnDismissListener {
                DisplayUtils.animateWindowAlpha(getActivity(), 1.0f)
                if (!this@ScratchActivity.isFinishing) {
                    this@ScratchActivity.onBackPressed()
                }
            }
            val ivCollectIcon = inflate.findViewById<ImageView>(R.id.iv_collect_icon)
            ivCollectIcon.setImageResource(if (RewardType.isCoin(landingTaskBean?.task_type)) 2131165585 else 2131165443)
            // Skip leaves without the reward. finish therefore logs a cancel unless a code 12
            // success has already arrived.
            btnSkip.setLuckOnClickListener { this@ScratchActivity.finish()
            }
            // The click handler reads taskBean when clicked rather than using the bean captured at
            // build time. It logs the matching "should show" event by reward type and then
            // requests the video.
            inflate.findViewById<LinearLayout>(R.id.ll_collect_layout).setOnClickListener { v ->
                if (RewardType.isGiftCard(taskBean?.task_type)) {
                    EventTracker.logGiftCardShouldShow()
                } else if (RewardType.isCoin(taskBean?.task_type)) {
                    EventTracker.logCollectCoinsShouldShow()
                }
                requestRewardedAd()
            }
        }
        if (null != popupWindow) {
            DisplayUtils.animateWindowAlpha(getActivity(), 0.1f)
            popupWindow!!.showAtLocation(findViewById<FrameLayout>(R.id.scratch_root), Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Registers a new callback on each request and then tries to show a video that is already
     * loaded. If showRewardedVideo returns false, it opens an untagged loading dialog and starts a
     * load. onRewardedVideoLoadSuccess then shows the video and closes that dialog.
     */
    private fun requestRewardedAd() {
        AdManager.getInstance().setRewardedCallback(object : AdManager.RewardedVideoCallback {

            override fun onRewardedVideoClicked(adUnitId: String) {}

            // Logs whether the reward was earned, using the event that matches the task's reward
            // type.
            override fun onRewardedVideoClosed(adUnitId: String) {
                if (rewardEarned) {
                }
                if (RewardType.isGiftCard(taskBean?.task_type)) {
                    EventTracker.logGiftCardRewardResult(rewardEarned)
                } else if (RewardType.isCoin(taskBean?.task_type)) {
                    EventTracker.logCollectCoinsRewardResult(rewardEarned)
                }
            }

            // Marks the bean as collected and reloads the session after 1000 ms. The "fTask"
            // loading dialog opened here stays up until onMessage receives code 10 or 12.
            override fun onRewardedVideoCompleted(adUnitIds: Set<String>) {
                LoadingDialog.show(getContext(), "fTask")
                rewardEarned = true
                taskBean?.is_collect = 1
                EventTracker.logRewardVideoCompleted(RewardType.isGiftCard(taskBean?.task_type))
                getMainHandler().postDelayed({taskRepository?.loadSession(false)}, 1000)
            }

            // On a load failure the dialog is closed and adClosed is set, so a gift-card task can
            // now be left with back.
            override fun onRewardedVideoLoadFailed(adUnitId: String) {
                LoadingDialog.dismiss()
                adClosed = true
            }

            override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                adClosed = false
                AdManager.getInstance().showRewardedVideo("YOUR_AD_UNIT_ID", taskBean?.task_custom_data)
                LoadingDialog.dismiss()
            }

            override fun onRewardedVideoPlaybackError(adUnitId: String) {}

            override fun onRewardedVideoStarted(adUnitId: String) {
                if (RewardType.isGiftCard(taskBean?.task_type)) {
                    EventTracker.logGiftCardShowing()
                } else if (RewardType.isCoin(taskBean?.task_type)) {
                    EventTracker.logCollectCoinsShowing()
                }
            }
        })
        if (!AdManager.getInstance().showRewardedVideo("YOUR_AD_UNIT_ID", taskBean?.task_custom_data)) {
            LoadingDialog.show(getContext())
            AdManager.getInstance().loadRewardedVideo("YOUR_AD_UNIT_ID", DeviceInfo.muid)
        }
        rewardEarned = false
        AppTracker.trackThirdEvent()
    }

    /**
     * Every exit path goes through here, including the close icon, the skip button, message code
     * 10 and the missing-bean case in initView. Event 6 carries the bean only after a successful
     * code 12. Otherwise a cancel is logged with the gift-card flag.
     */
    override fun finish() {
        if (finishedWithReward) {
            taskBean?.let { EventPoster.postEvent(6, it) }
        } else {
            EventTracker.logTaskCancel(RewardType.isGiftCard(taskBean?.task_type))
        }
        super.finish()
    }

    /**
     * Back is ignored while the card is being scratched. It works in only two cases: a gift-card
     * task after a failed ad load, or both layers revealed with the popup built but not showing.
     * For example, if only the top layer has been revealed, pressing back does nothing.
     */
    override fun onBackPressed() {
        if (adClosed) {
            if (RewardType.isGiftCard(taskBean?.task_type)) {
                super.onBackPressed()
                return
            }
        }
        if (topRevealed && bottomRevealed && popupWindow != null && !popupWindow!!.isShowing) {
            super.onBackPressed()
        }
    }

    /**
     * Dismisses a popup that is still showing, stops the falling-flower animation and calls
     * recycleBitmap on both scratch layers before the activity is destroyed. setContentView runs
     * first in initView, so these views exist even after an early finish.
     */
    override fun onDestroy() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        }
        findViewById<LottieAnimationView>(R.id.lottie_scratch_drop_flower).cancelAnimation()
        findViewById<ScratchFrameLayout>(R.id.sfl_scratch_top).recycleBitmap()
        findViewById<ScratchFrameLayout>(R.id.sfl_scratch_bottom).recycleBitmap()
        super.onDestroy()
    }

    /**
     * Returns early when music is turned off in SettingPrefs. Otherwise it creates a new player
     * for each call and attaches the shared release-on-completion and start-on-prepared listeners.
     * Any exception is swallowed.
     */
    private fun playSound(resId: Int) {
        try {
            val isMusicEnabled = SettingPrefs.isMusicEnabled()
            if (!isMusicEnabled) {
                return
            }
            val mediaPlayer = MediaPlayer.create(this, resId)
            mediaPlayer.setVolume(100.0f, 100.0f)
            mediaPlayer.setOnCompletionListener(ReleaseOnCompletion.instance)
            mediaPlayer.setOnPreparedListener(StartOnPrepared.instance)
        } catch (ex: Exception) {
        }
    }

    override fun initView(bundle: Bundle?) {
        // The layout is set before the bean check, so onDestroy can still find its views when the
        // activity finishes right away.
        setContentView(2131427362)
        // The value is cast to a nullable type, so a missing extra gives null, and the activity
        // finishes instead of crashing.
        taskBean = intent.getSerializableExtra("home_task_bean") as HomeTaskBean?
        if (taskBean == null) {
            finish()
            return
        }
        // A failure here leaves the default background image and keeps taskPosition at -1.
        try {
            val iconIndex = taskBean?.bgIndex ?: 0
            findViewById<ImageView>(R.id.iv_scratch_bg).setImageResource(DeviceUtils.getAltIconRes(iconIndex))
            taskPosition = intent.getIntExtra("EXTRA_HOME_TASK_POSITION", -1)
        } catch (ignored: Exception) {
        }

        taskRepository = HomeTaskRepository()
        findViewById<ImageView>(R.id.iv_scratch_close).setLuckOnClickListener { this@ScratchActivity.finish()
        }
        findViewById<TextView>(R.id.tv_scratch_show_top_win).setLuckTypeface()
        // Gift-card amounts get a "$" prefix in both the reward text and the bonus text. Coin
        // amounts are shown as plain numbers.
        val prefix = if (RewardType.isGiftCard(taskBean?.task_type)) "$" else ""
        findViewById<TextView>(R.id.tv_scratch_show_top_win_coins).setLuckText(prefix + taskBean?.task_reward)
        val imageResId = if (RewardType.isCoin(taskBean?.task_type)) 2131165585 else 2131165443
        findViewById<ImageView>(R.id.iv_scratch_show_top_type).setImageResource(imageResId)
        findViewById<ImageView>(R.id.iv_scratch_show_bottom_type).setImageResource(imageResId)
        val matchSize = taskBean?.match_size
        // Only indices 0 to 5 are placed on the six tiles by the when block below. A null
        // match_size is treated as 3.
        val randomIconRes = DeviceUtils.pickRandomNumbers(6, matchSize ?: 3)
        // The first generated icon is the winning one; its tiles are tagged for the match animation
        val winIconRes = randomIconRes[0]
        // The winner is taken before shuffling, so its tiles land in random positions. Every tile
        // whose icon equals the winner is tagged "anim".
        Collections.shuffle(randomIconRes)
        for (temp in randomIconRes.withIndex()) {
            when (temp.index) {
                0 -> {
                    if (temp.value == winIconRes) findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_1).tag = "anim"
                    findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_1).setImageResource(temp.value)
                }
                1 -> {
                    if (temp.value == winIconRes) findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_2).tag = "anim"
                    findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_2).setImageResource(temp.value)
                }
                2 -> {
                    if (temp.value == winIconRes) findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_3).tag = "anim"
                    findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_3).setImageResource(temp.value)
                }
                3 -> {
                    if (temp.value == winIconRes) findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_4).tag = "anim"
                    findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_4).setImageResource(temp.value)
                }
                4 -> {
                    if (temp.value == winIconRes) findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_5).tag = "anim"
                    findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_5).setImageResource(temp.value)
                }
                5 -> {
                    if (temp.value == winIconRes) findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_6).tag = "anim"
                    findViewById<SquareImageViewByWidth>(R.id.sqiv_scratch_6).setImageResource(temp.value)
                }
            }

        }
        // The title never asks for fewer than three symbols. A null match_size or a value of 2
        // gives "Match 3 Symbols", while 5 gives "Match 5 Symbols".
        findViewById<TextView>(R.id.tv_scratch_show_top_title).setLuckText("Scratch & Match " +
                (if ((matchSize ?: 0) < 3) 3 else matchSize) + " Symbols")
        findViewById<TextView>(R.id.tv_scratch_show_top_bottom).setLuckTypeface()
        findViewById<TextView>(R.id.tv_scratch_bottom_coins_show).setLuckText(prefix + DeviceUtils.formatDecimal(taskBean?.bonus))
        // The flag makes sure only the first onRevealed counts, and it is set before
        // onScratchComplete so that check sees this layer as open. On a match, this listener plays
        // the win sound, shows and plays the flower animation and animates the tagged tiles.
        // Otherwise it plays the other sound only when this reveal completed both layers.
        findViewById<ScratchFrameLayout>(R.id.sfl_scratch_top).setRevealListener(object : ScratchFrameLayout.RevealListener {
            override fun onRevealed() {
                if (!topRevealed) {
                    topRevealed = true
                    val completed = onScratchComplete()
                    val isMatched = DeviceUtils.isAtLeastThree(taskBean?.match_size)
                    if (isMatched) {
                        playSound(2131623946)
                        findViewById<LottieAnimationView>(R.id.lottie_scratch_drop_flower).setVisibility(View.VISIBLE)
                        findViewById<LottieAnimationView>(R.id.lottie_scratch_drop_flower).playAnimation()
                        animateMatchedTiles()
                    } else if (completed) {
                        playSound(2131623939)
                    }
                }
            }
        })
        findViewById<ScratchFrameLayout>(R.id.sfl_scratch_bottom).setRevealListener(object : ScratchFrameLayout.RevealListener {

            // Hides the bottom hint text, then runs the same completion check. It plays a sound
            // only when this reveal opened the second layer.
            override fun onRevealed() {
                if (!bottomRevealed) {
                    bottomRevealed = true
                    findViewById<TextView>(R.id.tv_scratch_show_top_bottom).visibility = View.GONE
                    if (onScratchComplete()) {
                        playSound(2131623939)
                    }
                }
            }
        })
    }

    override
    /**
     * Closes the untagged loading dialog for every message first. Codes 10 and 12 also close the
     * "fTask" dialog.
     */
    fun onMessage(eventMessage: EventMessage) {
        LoadingDialog.dismiss()
        val obj = eventMessage.getFirst()
        when (eventMessage.code) {
            10 -> {
                LoadingDialog.dismiss("fTask")
                // A code 10 finish leaves finishedWithReward unchanged. Unless a code 12 success
                // came earlier, finish logs a cancel.
                finish()
            }
            12 -> {
                LoadingDialog.dismiss("fTask")
                if (obj is LuckError) {
                    // The error popup is skipped while the win popup is showing. When the error
                    // popup is dismissed, the activity finishes.
                    if (popupWindow == null || !popupWindow!!.isShowing) {
                        var errMsg: String? = obj.errMsg
                        // Error codes -102 and -101, or a message containing "closed by peer",
                        // show the network_wrong string. Code 500 posts event 25 with the task
                        // position and shows a fixed message. Any other code shows the server's
                        // own errMsg.
                        if (obj.errCode == -102 || obj.errCode == -101 || obj.errMsg.contains("closed by peer")) {
                            errMsg = getString(R.string.network_wrong)
                        } else if (obj.errCode == 500) {
                            EventPoster.postEvent(25, taskPosition)
                            errMsg = "Unknow error, please select other welfare."
                        }
                        this.showPopup(errMsg!!, popupDismissListener = PopupWindow.OnDismissListener { finish()
                        })
                    }
                    EventTracker.logTaskProcessing(false, RewardType.isGiftCard(taskBean?.task_type), obj.errCode)
                    return
                }
                // On the success path, the background index is returned through recycleId.
                // finishedWithReward is then set before the popup is dismissed, so the dismiss
                // listener's onBackPressed leads to a finish that posts event 6.
                if (null != taskBean) DeviceUtils.recycleId(taskBean!!.bgIndex)
                finishedWithReward = true
                EventTracker.logTaskProcessing(true, RewardType.isGiftCard(taskBean?.task_type), 1)
                EventTracker.logTaskFinish(RewardType.isGiftCard(taskBean?.task_type))
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow?.dismiss()
                }
            }
        }
    }

    companion object {

        /**
         * These extra keys must match the ones initView reads. The bean is read back with
         * getSerializableExtra.
         */
        fun start(context: Context, bean: HomeTaskBean, position: Int) {
            val intent = Intent(context, ScratchActivity::class.java)
            intent.putExtra("home_task_bean", bean)
            intent.putExtra("EXTRA_HOME_TASK_POSITION", position)
            context.startActivity(intent)
        }
    }
}

/*
 * Runs the home screen: a list of scratch tasks, a gift-card balance with a progress bar, a
 * gift-card exchange popup, and a hint animation on one task row when the screen sits idle. The
 * user comes from LuckyRepository through onUserUpdated, and the task list comes from
 * loadHomeTasks. A task tap is handled after a delay. It either offers an unlock, which needs
 * enough coins, or opens the scratch screen, which needs enough power, and it counts starts toward
 * an interstitial event. Bus events 21, 25 and 11 in onMessage update or reload the adapter.
 * Message 101 on a private Handler drives the hint and is rescheduled on clicks and scrolls.
 */
package com.normelin.lucky.module.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ad.sdk.controller.AdController
import com.normelin.lucky.analytics.FirebaseEventTracker
import com.normelin.lucky.base.BaseFragment
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.bean.HomeTaskBean
import com.normelin.lucky.bean.LuckBean
import com.normelin.lucky.bean.RedeemPayBean
import com.normelin.lucky.bean.UserBean
import com.normelin.lucky.enums.RewardType
import com.normelin.lucky.repository.LuckyRepository
import com.normelin.lucky.ui.Navigator
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.util.DeviceUtils
import com.normelin.lucky.util.DisplayUtils
import com.normelin.lucky.adapter.ItemClickListener
import com.normelin.lucky.adapter.LuckAdapter
import com.normelin.lucky.prefs.IdentityPrefs
import com.normelin.lucky.prefs.UserPrefs
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckTypeface
import com.normelin.lucky.view.GridSpacingItemDecoration
import com.make.lucky.money.R
import kotlin.math.min

class HomeFragment : BaseFragment(2131231012) {
    private var taskAdapter: LuckAdapter? = null
    private var taskRepository: HomeTaskRepository? = null
    private var handler: Handler? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Mirrors the NestedScrollView's vertical offset. The scroll listener sets it and the message
     * 101 scan reads it.
     */
    private var scrollY = 0
    /**
     * The row last chosen for the hint animation. It stays set between scans, so stopHintAnimation
     * can clear its animation later.
     */
    private var hintView: View? = null
    /**
     * Counts start attempts since the last interstitial event, including attempts that fail the
     * power check.
     */
    private var clickCount = 0
    /**
     * Latest user from onUserUpdated. While it is null, coins, power and gift-card balance all
     * read as 0 in the checks below.
     */
    private var user: UserBean? = null
    /**
     * Built on the first tap of the gift-card area and reused on every later tap.
     */
    private var popupWindow: PopupWindow? = null

    override fun getLayoutId() = 2131427395

    override fun initViews() {
        taskRepository = HomeTaskRepository()
        requireView().findViewById<TextView>(R.id.tv_home_gift_number_show).setLuckTypeface()
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_home_task).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_home_task).addItemDecoration(
            GridSpacingItemDecoration(0, 14, 1)
        )
        // Stays null without a context, and every later adapter call then does nothing through its
        // safe call.
        taskAdapter = context?.let { LuckAdapter(it) }
        requireView().findViewById<RecyclerView>(R.id.rv_home_task).adapter = taskAdapter
        // Uses the repository's current user, if there is one, so the coin and power checks work
        // before any update arrives.
        LuckyRepository.instance.getUser()?.let { onUserUpdated(it) }
        taskAdapter?.setListener(object : ItemClickListener {
            override fun onItemClicked(position: Int, bean: LuckBean?, type: Int) {
                // The whole click runs after a delay taken from an integer resource. Any exception
                // inside is caught and dropped, and each click also restarts the hint countdown.
                getMainHandler().postDelayed({
                    try {
                        postHintMessage()
                        if (bean is HomeTaskBean) {
                            if (UserPrefs.instance.isTaskLocked(position)) {
                                // A missing user counts as 0 coins. The unlock dialog appears only
                                // when coins reach the task unlock coin threshold, which is inclusive.
                                if ((user?.coin
                                        ?: 0L) >= UserPrefs.instance.getTaskUnlockCoin()
                                ) {
                                    showPopup("Confirm unlock this scratch?", "Tip", "Unlock", View.OnClickListener {
                                        context?.let {
                                            // The reward ad and unlockTask are both called from
                                            // the same confirm click. Code 21 in onMessage later
                                            // refreshes a row and logs the unlock result.
                                            AdController.instance.showRewardAd(
                                                it
                                            )
                                        }
                                        taskRepository?.unlockTask(position)
                                    })
                                } else {
                                    showPopup("You have not enough coin")
                                }
                            } else {
                                context?.let { context ->
                                    clickCount++
                                    var started = true
                                    // A null power on either side counts as 0, so a task with no
                                    // power value always opens. Example: user power 3 against task
                                    // power 5 shows the popup, and started becomes false.
                                    if ((user?.power ?: 0) >= (bean.power ?: 0)) {
                                        Navigator.instance.openScratch(
                                            context,
                                            bean,
                                            position
                                        )
                                    } else {
                                        showPopup("You have not enough power")
                                        started = false
                                    }
                                    // Logged on both paths. started tells the outcome, and the
                                    // reward type comes from the task's task_type.
                                    FirebaseEventTracker.instance.logTaskStart(started, RewardType.fromTaskType(bean.task_type))
                                }
                            }
                        }
                        // clickCount grows only on the start path, but the check runs on every
                        // click. Once the tasks-per-interstitial count is reached, event 7 is
                        // posted and the count starts again from zero.
                        if (clickCount >= UserPrefs.instance.getTaskNumberForInterstitial()) {
                            FirebaseEventTracker.instance.logInterstitialShouldShow()
                            EventPoster.postEvent(7)
                            clickCount = 0
                        }
                    } catch (ignored: Exception) {
                    }
                }, getResources().getInteger(2131296261).toLong())
            }

            // A long press stops the hint and removes any pending message 101, then falls back to
            // the default result.
            override fun onItemLongClicked(position: Int, bean: LuckBean?, type: Int): Boolean {
                stopHintAnimation()
                return super.onItemLongClicked(position, bean, type)
            }
        })
        // The popup is built only once, but the shown value and the arrow animation are refreshed
        // on every tap. The value is capped at 100, so a balance of 130.5 shows as 100 and 42
        // shows as 42.
        requireView().findViewById<LinearLayout>(R.id.ll_home_giftcard_father).setLuckOnClickListener(customFunction = {
            if (popupWindow == null) {
                val contentView = LayoutInflater.from(
                    requireContext()
                ).inflate(2131427456, requireView().findViewById(R.id.home_root), false)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and true makes the popup focusable.
                popupWindow = PopupWindow(contentView, -1, -2, true)
                popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow?.animationStyle = 2131755723
                contentView.findViewById<TextView>(R.id.tv_pop_redeem_exchange_title).setLuckTypeface()
                contentView.findViewById<TextView>(R.id.tv_exchange_redeem_right).setLuckTypeface()
                contentView.findViewById<TextView>(R.id.tv_exchange_redeem_val).setLuckTypeface()
                contentView.findViewById<TextView>(R.id.tv_exchange_redeem_descript).setLuckTypeface()
                contentView.findViewById<TextView>(R.id.tv_pop_redeem_exchange_hint).setLuckTypeface()
                // Brings the activity window alpha back to 1.0, undoing the 0.1 dim applied when
                // the popup is shown.
                popupWindow?.setOnDismissListener {
                    getAttachedActivity()?.let {
                        DisplayUtils.animateWindowAlpha(
                            it, 1.0f
                        )
                    }
                }
                // The 100 threshold is inclusive, so exactly 100.0 opens redeem detail with
                // redeem_type -1, and 99.5 logs a failure and shows the shortfall popup. The popup
                // is dismissed before either path.
                contentView.findViewById<View>(R.id.pop_rx_bg).setLuckOnClickListener(customFunction = {
                    FirebaseEventTracker.instance.logGiftCardExchange(
                        user?.play_giftcard ?: 0.0
                    )
                    try {
                        contentView.findViewById<View>(R.id.iv_exchange_right_anim).clearAnimation()
                    } catch (ignored: Exception) {
                    }
                    popupWindow?.dismiss()
                    if ((user?.play_giftcard
                            ?: 0.0) >= 100
                    ) {
                        context?.let {
                            Navigator.instance.openRedeemDetail(it,
                                RedeemPayBean().apply { redeem_type = -1 })
                        }
                    } else {
                        FirebaseEventTracker.instance.logGiftCardExchangeFailed(user?.play_giftcard ?: 0.0)
                        showPopup(
                            "You need add up $100 to exchange the gift card ever time!", "Get more gift cards!"
                        )
                    }
                })
            }
            val success: Double = (user?.play_giftcard ?: 0.0).let { if (it > 100) 100.0 else it }
            popupWindow?.contentView?.findViewById<TextView>(R.id.tv_exchange_redeem_val)?.text = DeviceUtils.formatDecimal(success)
            try {
                // If loading or starting the animation throws, the popup still appears without it.
                val anim = AnimationUtils.loadAnimation(requireContext(), 2130772001)
                popupWindow?.contentView?.findViewById<View>(R.id.iv_exchange_right_anim)?.startAnimation(anim)
            } catch (ignored: Exception) {
            }
            getAttachedActivity()?.let { DisplayUtils.animateWindowAlpha(it, 0.1f) }
            popupWindow?.showAtLocation(requireView().findViewById<View>(R.id.home_root), Gravity.CENTER, 0, 0)
        })
        loadHomeTasks()
        // Message 101 plays a hint animation on the first task row below the current scroll position.
        handler = Handler(Handler.Callback { msg ->
            try {
                if (msg.what == 101 && layoutManager != null) {
                    val y = requireView().findViewById<RecyclerView>(R.id.rv_home_task).top
                    for (i in 0 until requireView().findViewById<RecyclerView>(R.id.rv_home_task).childCount) {
                        val child: View =
                            requireView().findViewById<RecyclerView>(R.id.rv_home_task).getChildAt(i)
                        // The child's top is relative to the RecyclerView, so adding the list's
                        // own top puts it in the scroll view's content coordinates to compare with
                        // scrollY. If no child qualifies, hintView keeps its previous value.
                        if (child.top + y > scrollY) {
                            hintView = child
                            break
                        }
                    }
                    hintView?.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireContext(),
                            2130771997
                        )
                    )
                }
            } catch (ignored: Exception) {
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            false
        })
        // Each scroll stores the new offset, removes the pending hint and clears the current one,
        // then schedules a fresh message 101.
        requireView().findViewById<NestedScrollView>(R.id.sv_home).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            this.scrollY = scrollY
            stopHintAnimation()
            postHintMessage()
        })
        postHintMessage()
    }

    /**
     * Code 21 refreshes a row, code 25 removes a row, and code 11 reloads the whole list. Other
     * codes are ignored.
     */
    override fun onMessage(event: EventMessage) {
        when (event.code) {
            21 -> {
                AdController.instance.showInterstitial()
                (event.getFirst() as? Int)?.let {
                    try {
                        taskAdapter?.notifyItemChanged(it)
                    } catch (ignored: Exception) {}
                    FirebaseEventTracker.instance.logUnlockTaskResult(true)
                } ?: FirebaseEventTracker.instance.logUnlockTaskResult(false)
            }
            25 -> {
                (event.getFirst() as? Int)?.takeIf { it >= 0 }?.let {
                    try {
                        taskAdapter?.removeAt(it)
                        taskAdapter?.notifyItemRemoved(it)
                    } catch (ignored: Exception) {}
                }
            }
            // Replaces every task through the same path as the first load.
            11 -> loadHomeTasks()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun onUserUpdated(userBean: UserBean) {
        super.onUserUpdated(userBean)
        user = userBean
        // The gift-card area shows only when the balance is above 0 and the identity enter flag is
        // set, and it is GONE otherwise.
        if ((userBean.play_giftcard ?: 0.0) > 0 && IdentityPrefs.instance.isEnterFlag()) {
            requireView().findViewById<LinearLayout>(R.id.ll_home_giftcard_father).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_home_giftcard_father).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_home_gift_number_show).text = "$" + DeviceUtils.formatDecimal(userBean.play_giftcard) + "/$100"
        // toInt truncates and min caps the value: 42.9 gives 42, 150.0 gives 100, and a null
        // balance gives 0.
        val progress = min(userBean.play_giftcard?.toInt() ?: 0, 100)
        // The two-argument setProgress, which animates the change, exists only from API 24. Older
        // versions set the value directly.
        if (Build.VERSION.SDK_INT >= 24) {
            requireView().findViewById<ProgressBar>(R.id.pb_home_gift).setProgress(progress, true)
        } else {
            requireView().findViewById<ProgressBar>(R.id.pb_home_gift).progress = progress
        }
    }

    override fun loadData() {
    }

    override fun onInvisible() {
    }

    private fun loadHomeTasks() {
        // The callback replaces all items and redraws the whole list rather than diffing it.
        LuckyRepository.instance.loadHomeTasks { transaction, mutableList ->
            taskAdapter?.setItems(mutableList)
            taskAdapter?.notifyDataSetChanged()
        }
    }

    private fun postHintMessage() {
        // Schedules only when nothing is pending, so repeated calls never stack messages. Scroll
        // events call stopHintAnimation first, so each scroll restarts the 5000 ms countdown and
        // the hint appears only after 5 s without scrolling.
        if (handler?.hasMessages(101) != true) {
            handler?.sendEmptyMessageDelayed(101, 5000)
        }
    }

    /**
     * Only removes the pending message. An animation already running keeps going.
     */
    private fun cancelHintMessage() {
        handler?.removeMessages(101)
    }

    /**
     * Stops the hint before teardown so that no queued message 101 runs its scan afterwards.
     */
    override fun onDestroy() {
        stopHintAnimation()
        super.onDestroy()
    }

    /**
     * Removes the message first, so no new hint can start after the current one is cleared.
     */
    private fun stopHintAnimation() {
        cancelHintMessage()
        hintView?.clearAnimation()
    }

    override fun onDestroyView() {
        // The gift-card popup goes with the view, so its window does not outlive the activity.
        popupWindow?.dismiss()
        super.onDestroyView()
    }
}

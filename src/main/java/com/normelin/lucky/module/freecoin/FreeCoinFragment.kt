/*
 * The fragment turns taps on its offer rows into analytics events and ad requests through
 * MoPubAdManager, and runs a rewarded video flow. A rewarded tap first tries to show a loaded
 * video. If that fails, it calls AdController.show and requests a load, and the registered
 * callback tries showing again when the load succeeds. Closing the video calls AdController.show
 * again, then after one second calls hide and reloads the session through taskRepository, which
 * initViews creates.
 */
package com.normelin.lucky.module.freecoin

import android.view.View
import com.ad.sdk.controller.AdController
import com.normelin.lucky.ads.MoPubAdManager
import com.normelin.lucky.analytics.AdjustTracker
import com.normelin.lucky.analytics.FirebaseEventTracker
import com.normelin.lucky.base.BaseFragment
import com.normelin.lucky.base.event.EventMessage
import com.normelin.lucky.base.event.EventPoster
import com.normelin.lucky.base.event.LuckError
import com.normelin.lucky.home.HomeTaskRepository
import com.normelin.lucky.ui.DeviceInfo
import com.normelin.lucky.ui.Navigator
import com.normelin.lucky.util.ToastUtils
import com.normelin.lucky.util.setLuckOnClickListener
import com.normelin.lucky.util.setLuckTypeface
import com.make.lucky.money.R

// Rewarded video ad unit id
private const val AD_STR_REWARD = "YOUR_REWARDED_AD_UNIT_ID"

class FreeCoinFragment : BaseFragment(2131231012) {
    /**
     * Stays null until initViews runs; the safe call in the close callback then skips the session
     * reload.
     */
    private var taskRepository: HomeTaskRepository? = null

    override fun initViews() {
        taskRepository = HomeTaskRepository()
        // Each view!! lookup needs the fragment view to exist when initViews runs, or it throws.
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_fyber_title))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_fyber_desc))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_ironsource_title))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_ironsource_desc))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_tapjoy_title))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_tapjoy_desc))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_top_invite_title))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_invite_friends_title))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_invite_friends_desc))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_wall_title))
        setLuckTypeface(view!!.findViewById(R.id.tv_free_coin_rewarded_desc))
        view!!.findViewById<View>(R.id.ll_free_coin_invite_friends)
            .setLuckOnClickListener {
                context?.let { Navigator.openInviteFriends(it) }
            }
        // The Tapjoy, Fyber and IronSource rows each log their own Firebase event, then pass type
        // 1, 2 or 3 to showAdByType with the device muid.
        view!!.findViewById<View>(R.id.ll_free_coin_tapjoy).setOnClickListener {
            FirebaseEventTracker.instance.logTapjoyEvent()
            MoPubAdManager.getInstance()
                .showAdByType(1, DeviceInfo.instance.muid)
        }
        view!!.findViewById<View>(R.id.ll_free_coin_fyber).setOnClickListener {
            FirebaseEventTracker.instance.logFyberEvent()
            MoPubAdManager.getInstance()
                .showAdByType(2,DeviceInfo.instance.muid)
        }
        view!!.findViewById<View>(R.id.ll_free_coin_ironsource).setOnClickListener {
            FirebaseEventTracker.instance.logIronSourceEvent()
            MoPubAdManager.getInstance()
                .showAdByType(3, DeviceInfo.instance.muid)
        }
        view!!.findViewById<View>(R.id.ll_free_coin_rewarded).setOnClickListener {
            FirebaseEventTracker.instance.logWatchVideo()
            setupAds()
        }
    }

    /**
     * The callback is set before the first show attempt, so the load started below has a listener
     * for its result.
     */
    private fun setupAds() {
        MoPubAdManager.getInstance()
            .setRewardedCallback(object : MoPubAdManager.RewardedVideoCallback{
                override fun onRewardedVideoClicked(adUnitId: String) {}
                override fun onRewardedVideoStarted(adUnitId: String) {}
                override fun onRewardedVideoCompleted(adUnitIds: MutableSet<String>) {
                }
                override fun onRewardedVideoPlaybackError(adUnitId: String) {
                }
                // Second show attempt after the load; the toast appears only if this also fails,
                // and hide runs in both cases.
                override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                    val showed = MoPubAdManager.getInstance()
                        .showRewardedVideo(AD_STR_REWARD,null)
                    if (!showed) {
                        ToastUtils.showResource(2131689692)
                    }
                    AdController.hide()
                }
                override fun onRewardedVideoLoadFailed(adUnitId: String) {
                    AdController.hide()
                }
                // If the fragment has no context, the show call is skipped, but the delayed hide
                // and reload still run 1000 ms later on the main handler.
                override fun onRewardedVideoClosed(adUnitId: String) {
                    context?.let { AdController.show(it) }
                    getMainHandler().postDelayed({
                        AdController.hide()
                        taskRepository?.loadSession(false)
                    }, 1000)
                }
            })
        // A true result means a video was already loaded and no load starts; false calls
        // AdController.show and requests a load, whose result comes back through the load
        // callbacks.
        val showed = MoPubAdManager.getInstance()
                .showRewardedVideo(AD_STR_REWARD,null)
        if (!showed) {
            context?.let { AdController.show(it) }
            MoPubAdManager.getInstance().loadRewardedVideo(AD_STR_REWARD, DeviceInfo.instance.muid)
        }
        // Tracked on every rewarded tap, whether or not a video was shown.
        AdjustTracker.trackThirdEvent()
    }

    override fun getLayoutId(): Int {
        return 2131427394
    }

    override fun loadData() {

    }

    override fun onInvisible() {

    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    override fun onMessage(event: EventMessage) {
        // Only code 10 is handled; a first payload that is not a LuckError, including null, makes
        // it post event 24.
        if (event.code == 10) {
            if (event.getFirst() !is LuckError) {
                EventPoster.postEvent(24)
            }
        }
    }
}

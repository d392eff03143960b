/*
 * Maps app moments to Firebase Analytics events. Each public method picks an event name, builds
 * its parameters through BundleBuilder where it has any, and passes both to log. The private
 * helpers result, reward and rewardOf keep shared parameter values spelled the same across events.
 * log looks up the FirebaseAnalytics instance for the application context on every call, so
 * nothing is cached here.
 */
package com.normelin.lucky.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.normelin.lucky.base.AppContext
import com.normelin.lucky.enums.RewardType

/**
 * The app's Firebase events. Results go as "result" ("success"/"fail"), reward kinds as "reward"
 * ("coin"/"gift_card").
 */
object FirebaseEventTracker {
    /**
     * The object itself, so FirebaseEventTracker.instance.logSession() and
     * FirebaseEventTracker.logSession() do the same thing.
     */
    val instance = this

    fun logSession() = log("session")

    /**
     * Logs result and the raw ip text together in one bundle.
     */
    fun logIpCheck(success: Boolean, ip: String) = log("ip_check", result(success).withString("ip", ip))

    fun logGetTaskListResult(success: Boolean) = log("get_task_list", result(success))

    fun logGetExchangeListResult(success: Boolean) = log("get_exchange_list", result(success))

    /** started is false when the power was too low. */
    fun logTaskStart(started: Boolean, type: RewardType?) =
        log("task_start", result(started).withString("reward", type?.name?.lowercase()))

    /**
     * One bundle with three keys. For example, (false, true, 5) logs result=fail,
     * reward=gift_card, code=5.
     */
    fun logTaskProcessing(success: Boolean, giftCard: Boolean, code: Int) =
        log("task_processing", result(success).withString("reward", reward(giftCard)).withInt("code", code))

    fun logTaskFinish(giftCard: Boolean) = log("task_finish", rewardOf(giftCard))

    fun logTaskCancel(giftCard: Boolean) = log("task_cancel", rewardOf(giftCard))

    /** The collect video was watched to the end. */
    fun logRewardVideoCompleted(giftCard: Boolean) = log("reward_video_completed", rewardOf(giftCard))

    fun logGiftCardShouldShow() = log("gift_card_video_should_show")

    fun logGiftCardShowing() = log("gift_card_video_showing")

    fun logGiftCardRewardResult(earned: Boolean) = log("gift_card_video_reward", result(earned))

    fun logCollectCoinsShouldShow() = log("collect_coins_video_should_show")

    fun logCollectCoinsShowing() = log("collect_coins_video_showing")

    fun logCollectCoinsRewardResult(earned: Boolean) = log("collect_coins_video_reward", result(earned))

    fun logInterstitialShouldShow() = log("interstitial_should_show")

    fun logUnlockTaskResult(success: Boolean) = log("unlock_task", result(success))

    /**
     * There is no result key here: success and failure are told apart only by the event name, and
     * each carries the amount as a double.
     */
    fun logGiftCardExchange(amount: Double) =
        log("gift_card_exchange", BundleBuilder.create().withDouble("amount", amount))

    fun logGiftCardExchangeFailed(amount: Double) =
        log("gift_card_exchange_failed", BundleBuilder.create().withDouble("amount", amount))

    fun logInviteFriends() = log("invite_friends")

    /** reason is "success", an error reason, or null for an unknown error. */
    fun logInviteReferral(code: String, reason: String?) =
        log("invite_referral", BundleBuilder.create().withString("code", code).withString("reason", reason))

    fun logTapjoyEvent() = log("offer_wall_tapjoy")

    fun logFyberEvent() = log("offer_wall_fyber")

    fun logIronSourceEvent() = log("offer_wall_ironsource")

    fun logWatchVideo() = log("watch_video")

    private fun result(success: Boolean) =
        BundleBuilder.create().withString("result", if (success) "success" else "fail")

    private fun reward(giftCard: Boolean) = if (giftCard) "gift_card" else "coin"

    private fun rewardOf(giftCard: Boolean) = BundleBuilder.create().withString("reward", reward(giftCard))

    /**
     * The default argument gives events without parameters an empty bundle rather than none.
     */
    private fun log(name: String, values: BundleBuilder = BundleBuilder.create()) {
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent(name, values.bundle)
    }
}

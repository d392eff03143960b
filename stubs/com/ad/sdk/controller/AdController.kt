// Stand-in for the ad SDK's controller: a plain loading dialog, and interstitial and reward ads
// that are only counted.
package com.ad.sdk.controller

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * One loading dialog at a time over the screen; the ads show nothing but are counted.
 */
object AdController {
    val instance = this

    /** Reward ads shown; a run or test reads it. */
    var rewardAdsShown = 0
        private set

    /** Interstitials shown; a run or test reads it. */
    var interstitialsShown = 0
        private set

    private var dialog: Dialog? = null

    /** Replaces a dialog already shown. */
    fun show(context: Context, cancelable: Boolean = false) {
        hide()
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(cancelable)
            show()
        }
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    fun showRewardAd(context: Context) {
        rewardAdsShown++
    }

    fun showInterstitial() {
        interstitialsShown++
    }
}

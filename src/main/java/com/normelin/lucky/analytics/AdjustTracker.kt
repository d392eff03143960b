package com.normelin.lucky.analytics

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * The app's three Adjust events, each under its own event token.
 */
object AdjustTracker {

    /** The first session of an install. */
    fun trackFirstEvent() = track("YOUR_FIRST_EVENT_TOKEN")

    /** Every launch. */
    fun trackSecondEvent() = track("YOUR_SECOND_EVENT_TOKEN")

    /** Every rewarded-video request. */
    fun trackThirdEvent() = track("YOUR_THIRD_EVENT_TOKEN")

    private fun track(token: String) = Adjust.trackEvent(AdjustEvent(token))
}

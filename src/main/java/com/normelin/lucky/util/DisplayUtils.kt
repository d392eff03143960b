/*
 * Keeps the screen size in pixels, converts dp to px and fades an activity's window alpha. width
 * and height stay 0 until updateScreenSize runs, and they change only when it is called again.
 */
package com.normelin.lucky.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.Window
import com.normelin.lucky.base.AppContext

/**
 * Helper methods related to windows and view display.
 */
object DisplayUtils {
    /**
     * Written only by updateScreenSize and read through width and height.
     */
    private var screenWidth = 0
    private var screenHeight = 0


    val height: Int
        get() = screenHeight

    val width: Int
        get() = screenWidth

    /**
     * Stores the current display size in pixels; call it before reading width or height.
     */
    fun updateScreenSize(context: Context) {
        val displayMetrics = context.applicationContext.resources.displayMetrics
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
    }

    /**
     * Converts dp units to px units.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 1.5 dp at density 3.0 gives
        // 4.5 + 0.5 = 5 px. With no context the result is 1.
        return AppContext.getContext()?.let {
            val scale = it.applicationContext.resources.displayMetrics.density
            (dp * scale + 0.5f).toInt()
        } ?: 1
    }

    /**
     * Animates the alpha of the activity's window to a specified value
     */
    @JvmStatic
    fun animateWindowAlpha(activity: Activity, desiredAlpha: Float) {
        // Starts from the window's current alpha. lp is mutated and assigned back on every frame
        // so the window applies each new value, over ValueAnimator's default duration.
        val window: Window = activity.window
        val lp = window.attributes
        ValueAnimator.ofFloat(lp.alpha, desiredAlpha).apply {
            addUpdateListener {
                lp.alpha = it.animatedValue as Float
                window.attributes = lp
            }
        }.start()
    }
}

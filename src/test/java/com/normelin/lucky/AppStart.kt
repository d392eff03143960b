package com.normelin.lucky

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.make.lucky.money.R
import com.normelin.lucky.module.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: boots the manifest's launcher activity with the stand-in server,
 * lets the main looper run until the main screen shows, and prints each screen with its texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        println("stand-in server: " + AppDriver.server.baseUrl())
        var activity = AppDriver.launch()
        show(activity)
        while (activity !is MainActivity) {
            activity = AppDriver.next(activity)
        }
        val tasks = activity.findViewById<RecyclerView>(R.id.rv_home_task)
        AppDriver.runUntil { tasks.childCount > 0 }
        show(activity)
    }

    private fun show(activity: Activity) {
        println("== screen ${activity.javaClass.simpleName}")
        AppDriver.texts(activity).forEach { println("   $it") }
    }
}

package com.normelin.lucky

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gameserver.GameServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app as Android would under Robolectric: the stand-in server on 127.0.0.1 with the
 * app's base-URL setting pointing at it, the launcher activity from the manifest, and each
 * activity the app starts next.
 */
object AppDriver {
    /** One server per sandbox: Retrofit reads the base URL once. */
    val server: GameServer by lazy {
        GameServer.start().also { System.setProperty("lucky.baseUrl", it.baseUrl()) }
    }

    /** Starts the activity the manifest names as launcher, on a device with its own [androidId]. */
    fun launch(androidId: String = "device-" + System.nanoTime()): Activity {
        server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    /** Creates, starts and resumes the activity [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the main looper run (the clock moving on) until [done], or fails after [seconds]. */
    fun runUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** Runs the main looper until [from] starts another activity, then starts that one. */
    fun next(from: Activity, seconds: Long = 30): Activity {
        var intent: Intent? = null
        runUntil(seconds) { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return start(intent!!)
    }

    /** The texts a person sees on [activity], in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }
}

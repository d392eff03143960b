package com.normelin.lucky

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import gameserver.GameServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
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
        return start(launchIntent(androidId))
    }

    /** The manifest's launcher intent, on a device with its own [androidId]. */
    fun launchIntent(androidId: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /** Creates, starts and resumes the activity [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /** Destroys the activities that have finished, as the system would. */
    fun destroyFinished() {
        controllers.entries.removeIf { (activity, controller) ->
            activity.isFinishing.also { if (it) controller.pause().stop().destroy() }
        }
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
        return start(intent!!).also { destroyFinished() }
    }

    /** Launches the app and follows it to the main screen, with the user, tasks and redeem list in. */
    fun toMain(androidId: String = "device-" + System.nanoTime()): Activity {
        var activity = launch(androidId)
        while (activity.javaClass.simpleName != "MainActivity") activity = next(activity)
        return activity
    }

    /** The popup window shown last (the app's dialogs are popup windows). */
    fun latestPopup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** The texts a person sees on [activity], in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }
}

/** Records every event the app posts, as a subscribed screen receives them. */
class EventLog {
    val events = java.util.concurrent.CopyOnWriteArrayList<com.normelin.lucky.base.event.EventMessage>()

    init {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(message: com.normelin.lucky.base.event.EventMessage) {
        events += message
    }

    fun codes(): List<Int> = events.map { it.code }

    fun first(code: Int): Any? = events.firstOrNull { it.code == code }?.getFirst()
}

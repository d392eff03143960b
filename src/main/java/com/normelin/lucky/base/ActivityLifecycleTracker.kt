/*
 * Watches activity lifecycle callbacks for the whole app. A resumed activity is logged and the
 * debug setter is called with false. A stopped activity is logged, and if the device keyguard is
 * locked, event code 4 is posted through EventPoster. The KeyguardManager comes from the context
 * held by AppContext and is cached in a field.
 */
package com.normelin.lucky.base

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import com.normelin.lucky.base.event.EventPoster

/**
 * Lifecycle Tracker
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity?) {
    }

    private var keyguardManager: KeyguardManager? = null

    override fun onActivityResumed(activity: Activity?) {
        ErrorLogger.warn("onActivityResumed: ${activity?.toString()}")
        AppContext.setDebugEnabled(false)
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        ErrorLogger.warn("onActivityStopped: ${activity?.toString()}")
        try {
            // Looked up lazily. If AppContext holds no context yet, casting the null result fails,
            // the catch swallows it, and the field stays null so the next stop tries again.
            if (keyguardManager == null) {
                keyguardManager = (AppContext.getAppContext()
                    ?.getSystemService(Context.KEYGUARD_SERVICE)) as KeyguardManager
            }
            // Only a locked keyguard posts the event; a stop while unlocked posts nothing.
            if (keyguardManager?.isKeyguardLocked == true) {
                EventPoster.postEvent(4)
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }
}

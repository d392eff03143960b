/*
 * Application entry point that stores itself in AppContext before registering the lifecycle
 * tracker and the memory trimmer, so both find a context through AppContext when their callbacks
 * run.
 */
package com.normelin.lucky.base

import android.app.Application

/**
 * base app
 *
 * registers [ActivityLifecycleTracker] and [MemoryTrimmer]
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.setAppContext(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        registerComponentCallbacks(MemoryTrimmer())
    }
}

/*
 * Process-wide holder for one Context, set by BaseApplication.onCreate and null until then. Its
 * three getters all return that same field, and it also exposes the debug flag that ErrorLogger
 * checks before logging.
 */
package com.normelin.lucky.base

import android.annotation.SuppressLint
import android.content.Context

/**
 * app context
 */
@SuppressLint("StaticFieldLeak")
object AppContext {

    private var appContext: Context? = null

    fun getAppContext(): Context? {
        return appContext
    }

    fun get(): Context? = appContext

    fun getContext(): Context? = appContext

    fun setAppContext(appContext: Context?) {
        AppContext.appContext = appContext
    }

    /**
     * has no effect; the debug flag keeps its initial value
     */
    fun setDebugEnabled(debugEnabled: Boolean) {
    }

    private var debugEnabled = false
    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

}

/*
 * Reacts only to onTrimMemory at exactly TRIM_MEMORY_UI_HIDDEN, sent when the app's UI is no
 * longer visible. It then calls the debug setter with true and posts event code 23; every other
 * callback and level is ignored.
 */
package com.normelin.lucky.base

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.normelin.lucky.base.event.EventPoster

/**
 * memory monitoring
 */
class MemoryTrimmer : ComponentCallbacks2 {

    override fun onLowMemory() {
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    override fun onTrimMemory(level: Int) {
        // Equality rather than >=, so higher levels such as TRIM_MEMORY_BACKGROUND post nothing.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            AppContext.setDebugEnabled(true)
            EventPoster.postEvent(23)
        }
    }

}

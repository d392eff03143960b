// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust): keeps each tracked event token in memory
// and writes it to the log.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {

    /** Tokens of the events tracked, oldest first; a run or test reads it. */
    public static final List<String> trackedTokens = new ArrayList<>();

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        trackedTokens.add(event.eventToken);
        Log.i("Adjust", "event " + event.eventToken);
    }
}

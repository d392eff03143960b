// Stand-in for the Firebase Analytics SDK (com.google.firebase.analytics.FirebaseAnalytics):
// keeps each event in memory and writes it to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    /** Every event logged, oldest first: name and values; a run or test reads it. */
    public static final List<Pair<String, Bundle>> events = new ArrayList<>();

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    /** The context is not used by the stand-in. */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}

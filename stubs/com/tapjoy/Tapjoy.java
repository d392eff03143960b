// Stand-in for the Tapjoy SDK (class com.tapjoy.Tapjoy): only the members the app calls.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Connects on the first main-looper turn, accepts any non-empty user id and hands out placements.
 * Every listener is posted to the main looper, as the SDK reports from its own threads.
 */
public class Tapjoy {

    /** Names of the placements shown, oldest first; a run or test reads it. */
    public static final List<String> shownPlacements = new ArrayList<>();

    private static boolean connected;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Always succeeds; isConnected turns true just before the listener is told. */
    public static void connect(Context context, String sdkKey, Hashtable<String, String> flags, TJConnectListener listener) {
        post(() -> {
            connected = true;
            listener.onConnectSuccess();
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    /** Nothing is drawn by the stand-in, so the activity is not needed. */
    public static void setActivity(Activity activity) {
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    /** Succeeds for a non-empty id, fails otherwise. */
    public static void setUserID(String userId, TJSetUserIDListener listener) {
        post(() -> {
            if (userId != null && !userId.isEmpty())
                listener.onSetUserIDSuccess();
            else
                listener.onSetUserIDFailure("empty user id");
        });
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}

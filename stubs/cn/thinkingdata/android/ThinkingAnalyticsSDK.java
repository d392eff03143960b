// Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.android.ThinkingAnalyticsSDK):
// keeps each user-property update in memory and writes it to the log.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ThinkingAnalyticsSDK {

    /** The properties of every user_set call, oldest first; a run or test reads it. */
    public static final List<JSONObject> userSets = new ArrayList<>();

    private static final ThinkingAnalyticsSDK INSTANCE = new ThinkingAnalyticsSDK();

    private ThinkingAnalyticsSDK() {
    }

    /** The context and app id are not used by the stand-in. */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return INSTANCE;
    }

    public void user_set(JSONObject properties) {
        userSets.add(properties);
        Log.i("ThinkingData", "user_set " + properties);
    }
}

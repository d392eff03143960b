// Stand-in for the rewarded-video and offer-wall manager (MoPub rewarded video; Fyber and
// IronSource offer walls). Tapjoy goes through the app's own TapjoyManager.
package com.normelin.lucky.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A load marks the ad unit loaded and reports success; a show of a loaded unit reports started,
 * completed and closed. Callbacks are posted to the main looper.
 */
public class MoPubAdManager {

    public interface RewardedVideoCallback {
        void onRewardedVideoClicked(String adUnitId);

        void onRewardedVideoStarted(String adUnitId);

        void onRewardedVideoCompleted(Set<String> adUnitIds);

        void onRewardedVideoPlaybackError(String adUnitId);

        void onRewardedVideoLoadSuccess(String adUnitId);

        void onRewardedVideoLoadFailed(String adUnitId);

        void onRewardedVideoClosed(String adUnitId);
    }

    /** Ad unit ids of the rewarded videos shown, oldest first; a run or test reads it. */
    public static final List<String> shownVideos = new ArrayList<>();
    /** Offer walls opened by showAdByType: 2 Fyber, 3 IronSource (Tapjoy records its own). */
    public static final List<Integer> openedOfferWalls = new ArrayList<>();

    private static MoPubAdManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> loaded = new HashSet<>();
    private Activity activity;
    private RewardedVideoCallback callback;

    public static MoPubAdManager getInstance() {
        if (instance == null)
            instance = new MoPubAdManager();
        return instance;
    }

    /** Keeps the activity that the Tapjoy offer wall is shown over. */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setRewardedCallback(RewardedVideoCallback callback) {
        this.callback = callback;
    }

    /** The user id is not used by the stand-in. */
    public void loadRewardedVideo(String adUnitId, String userId) {
        loaded.add(adUnitId);
        handler.post(() -> {
            if (callback != null)
                callback.onRewardedVideoLoadSuccess(adUnitId);
        });
    }

    /** False unless the unit was loaded; a show uses the load up. customData is not used. */
    public boolean showRewardedVideo(String adUnitId, String customData) {
        if (!loaded.remove(adUnitId))
            return false;
        shownVideos.add(adUnitId);
        RewardedVideoCallback cb = callback;
        if (cb != null) {
            Set<String> units = new HashSet<>();
            units.add(adUnitId);
            handler.post(() -> cb.onRewardedVideoStarted(adUnitId));
            handler.post(() -> cb.onRewardedVideoCompleted(units));
            handler.post(() -> cb.onRewardedVideoClosed(adUnitId));
        }
        return true;
    }

    /** 1 Tapjoy (through TapjoyManager), 2 Fyber, 3 IronSource; other types do nothing. */
    public void showAdByType(int type, String userId) {
        if (type == 1)
            TapjoyManager.getInstance().showPlacement(activity, userId);
        else if (type == 2 || type == 3)
            openedOfferWalls.add(type);
    }
}

/*
 * Wraps the Tapjoy SDK for one placement named "Luckmoney", held in a single shared manager.
 * connect stores the activity, connects with a logging flag and then sets the user id, and a
 * successful user-id callback calls requestPlacement. requestPlacement builds the placement on
 * first use and asks for content once the SDK is connected. showPlacement shows content that is
 * ready, and otherwise requests it again and shows a hint toast. The activity, the placement and
 * the confirmed user id are shared by these paths; a failed request clears the placement, and a
 * dismissed one requests the next content.
 */
package com.normelin.lucky.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.make.lucky.money.R;
import com.normelin.lucky.ui.DeviceInfo;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyManager {

    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static TapjoyManager instance;
    private Activity activity;
    private String userId;
    /**
     * Id from the latest setUserId call; it is copied into userId only when the SDK reports
     * success.
     */
    private String requestedUserId;
    private TJPlacement placement;
    private TJPlacementListener placementListener;
    private TJSetUserIDListener userIdListener;

    private TapjoyManager() {

    }

    public static TapjoyManager getInstance() {
        if (instance == null) {
            synchronized (TapjoyManager.class) {
                instance = new TapjoyManager();
            }
        }

        return instance;
    }

    /**
     * Builds the placement if there is none, otherwise points the SDK at the last stored activity.
     * Content is requested only while connected, so before connecting nothing is requested. Any
     * exception is printed and swallowed.
     */
    public void requestPlacement() {
        try {
            if (placement == null)
                initPlacement();
            else if (activity != null) {
                Tapjoy.setActivity(activity);
            }

            if (Tapjoy.isConnected())
                placement.requestContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connect(Activity activity, boolean isDebug) {
        // Repeat calls after connecting return here, so they change neither the stored activity
        // nor the user id.
        if (Tapjoy.isConnected())
            return;

        this.activity = activity;

        Hashtable<String, String> connectFlags = new Hashtable<>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", isDebug ? "true" : "false");

        Tapjoy.connect(activity.getApplicationContext(), "YOUR_TAPJOY_SDK_KEY", connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure() {
            }
        });

        Tapjoy.setDebugEnabled(isDebug);
        // This call's success callback is what first calls requestPlacement.
        setUserId(DeviceInfo.INSTANCE.getMuid());
    }

    public void initPlacement() {
        // One listener is built and reused for every placement rebuilt after a failure.
        if (placementListener == null) {
            placementListener = new TJPlacementListener() {

                @Override
                public void onContentDismiss(TJPlacement placement) {
                    // Requests the next content after a dismissal, so a later showPlacement can
                    // find it ready.
                    requestPlacement();
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                }

                @Override
                public void onContentShow(TJPlacement placement) {
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    // Cleared so that the next requestPlacement or showPlacement builds a new
                    // placement.
                    TapjoyManager.this.placement = null;
                }

                @Override
                public void onRequestSuccess(TJPlacement placement) {
                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                }
            };
        }

        placement = Tapjoy.getPlacement("Luckmoney", placementListener);
    }

    public void setUserId(String userId) {
        if (userIdListener == null) {
            userIdListener = new TJSetUserIDListener() {
                @Override
                public void onSetUserIDSuccess() {
                    TapjoyManager.this.userId = requestedUserId;

                    requestPlacement();
                }

                @Override
                public void onSetUserIDFailure(String error) {
                    // Clearing the confirmed id lets the next setUserId call try again.
                    TapjoyManager.this.userId = null;
                }
            };
        }

        // The listener is kept across calls, so it reads the id of the latest call from here.
        requestedUserId = userId;
        // The id reaches the SDK only while none is confirmed. Once "a" succeeds, setUserId("b")
        // only changes requestedUserId and userId stays "a".
        if (TextUtils.isEmpty(this.userId))
            Tapjoy.setUserID(userId, userIdListener);
    }

    /**
     * Returns true only when showContent runs without throwing. An empty user id, or content that
     * is not ready, gives the hint toast and false.
     */
    public boolean showPlacement(Activity activity, String userId) {
        this.activity = activity;

        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(activity, activity.getString(R.string.open_offerwall_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        setUserId(userId);

        if (placement == null)
            initPlacement();

        if (!placement.isContentReady()) {
            requestPlacement();
            Toast.makeText(activity, activity.getString(R.string.open_offerwall_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            placement.showContent();
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

}

// Stand-in for the Tapjoy SDK's placement (com.tapjoy.TJPlacement).
package com.tapjoy;

/**
 * requestContent reports success and then content ready; showContent, once ready, records the
 * placement in Tapjoy.shownPlacements and reports show and dismiss. Listeners run on the main
 * looper.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        Tapjoy.post(() -> {
            listener.onRequestSuccess(this);
            contentReady = true;
            listener.onContentReady(this);
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    /** Does nothing unless content is ready; the content is used up by the show. */
    public void showContent() {
        if (!contentReady)
            return;
        contentReady = false;
        Tapjoy.shownPlacements.add(name);
        Tapjoy.post(() -> listener.onContentShow(this));
        Tapjoy.post(() -> listener.onContentDismiss(this));
    }
}

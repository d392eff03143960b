// Stand-in for the Adjust SDK's event (com.adjust.sdk.AdjustEvent): just its token.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}

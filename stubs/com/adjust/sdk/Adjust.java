// Stand-in for the Adjust SDK (v4): trackEvent records each event; getAdid returns an id.
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    private static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static String getAdid() {
        return "0c5e8a1f9b7d4e2a6f3c1b0d9e8a7f6c";
    }

    /** Test hook: the events tracked so far, in order; clear() empties it. */
    public static List<AdjustEvent> getTrackedEvents() {
        return trackedEvents;
    }
}

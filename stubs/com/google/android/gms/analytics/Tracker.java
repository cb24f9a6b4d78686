package com.google.android.gms.analytics;

import java.util.Map;

import timber.log.Timber;

/**
 * Stand-in for the Google Analytics tracker: it keeps the current screen name and logs each hit
 * it is sent, with that screen.
 */
public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Timber.d("analytics %s screen=%s hit=%s", trackingId, screenName, hit);
    }
}

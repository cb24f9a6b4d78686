package com.crashlytics.android.core;

import timber.log.Timber;

/**
 * Stand-in for the Crashlytics core kit: logs a reported exception.
 */
public class CrashlyticsCore {
    public void logException(Throwable throwable) {
        Timber.e(throwable, "crash report");
    }
}

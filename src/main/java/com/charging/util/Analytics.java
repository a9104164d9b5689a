/*
 * Writes events to the log at info level under the tag Analytics, which tests can read back.
 */
package com.charging.util;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events, written to the log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEventValue(Context context, String event, String value) {
        // A value event reads event=value, e.g. click=com.one.
        Log.i(TAG, event + "=" + value);
    }
}

package com.stats.agent;

import android.content.Context;
import android.util.Log;

/** Stand-in for an analytics SDK's session tracking: it writes to the log. */
public final class SessionTracker {
    public static void onPause(Context context) {
        Log.i("SessionTracker", "pause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i("SessionTracker", "resume " + context.getClass().getSimpleName());
    }
}

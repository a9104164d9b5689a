package com.c.a;

import android.app.Activity;
import android.util.Log;

/** Stand-in for an analytics SDK's pause (a) and resume (b) calls: it writes to the log. */
public final class c {
    public static void a(Activity activity) {
        Log.i("c", "pause " + activity.getClass().getSimpleName());
    }

    public static void b(Activity activity) {
        Log.i("c", "resume " + activity.getClass().getSimpleName());
    }
}

package com.liblauncher.util;

import android.content.Context;

/** Stand-in for the launcher library's clean-up of a closed screen: it has nothing to free here. */
public final class DestroyHelper {
    public static void onDestroy(Context context) {
    }
}

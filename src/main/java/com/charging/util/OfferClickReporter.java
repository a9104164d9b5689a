package com.charging.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports an offer click to the offer server by requesting its report link.
 */
public final class OfferClickReporter {
    private static final String TAG = "OfferClickReporter";

    private OfferClickReporter() {
    }

    /** Requests the link off the main thread, sending the client info as the user agent. */
    public static void report(final Context context, final String link, final String offerId,
            final String trackingTag, final String clientInfo, final String packageName, final String extra) {
        // A new thread per call keeps network I/O off the caller's thread. Results and failures
        // are only logged, never returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                    connection.setRequestProperty("User-Agent", clientInfo);
                    // getResponseCode sends the request; the body is never read.
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // extra follows the package name with no separator.
                    Log.i(TAG, "offer " + offerId + " " + trackingTag + " " + packageName + extra + ": " + code);
                } catch (IOException e) {
                    Log.w(TAG, "report of offer " + offerId + " failed", e);
                }
            }
        }).start();
    }
}

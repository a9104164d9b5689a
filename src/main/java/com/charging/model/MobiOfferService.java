/*
 * Reads the offers cached as a JSON array in private preferences into MobiOffer objects, adds a
 * tracking parameter to an offer's click link, describes the client as a string, logs a click
 * through Analytics and opens a link in a viewer activity. Every method is static and nothing here
 * writes the cache, so loadOffers returns whatever was last stored under KEY_OFFERS.
 */
package com.charging.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.charging.util.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The offers cached on the device, and the links and reports of their clicks.
 */
public final class MobiOfferService {
    /** Preferences that cache the offers, a JSON array under KEY_OFFERS. */
    public static final String PREF_FILE_NAME = "mobi_offer_pref";
    public static final String KEY_OFFERS = "offers";

    private MobiOfferService() {
    }

    /**
     * A missing cache reads as "[]" and yields an empty list; text that is not a JSON array, or an
     * element that is not an object, throws JSONException. A key absent from an element becomes
     * the empty string, or 0 for type and offerId.
     */
    public static ArrayList<MobiOffer> loadOffers(Context context) throws JSONException {
        JSONArray array = new JSONArray(context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getString(KEY_OFFERS, "[]"));
        ArrayList<MobiOffer> offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            MobiOffer offer = new MobiOffer();
            offer.packageName = json.optString("packageName");
            offer.iconUrl = json.optString("iconUrl");
            offer.type = json.optInt("type");
            offer.clickUrl = json.optString("clickUrl");
            offer.offerId = json.optLong("offerId");
            offer.trackingTag = json.optString("trackingTag");
            offer.sourcePrefix = json.optString("sourcePrefix");
            offers.add(offer);
        }
        return offers;
    }

    public static String buildYpidUrl(Context context, String url, String tag) {
        return withParameter(url, "ypid", tag);
    }

    public static String buildPidUrl(Context context, String url, String tag) {
        return withParameter(url, "pid", tag);
    }

    public static String buildMpidUrl(Context context, String url, String tag) {
        return withParameter(url, "mpid", tag);
    }

    private static String withParameter(String url, String name, String tag) {
        // appendQueryParameter encodes the tag and keeps the existing query, adding the new pair
        // at its end.
        return Uri.parse(url).buildUpon().appendQueryParameter(name, tag).build().toString();
    }

    /** Describes this client: its package, version and locale. */
    public static String getClientInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown own package leaves the version empty, so the result still reads like pkg/
            // (en_US).
            version = "";
        }
        return context.getPackageName() + "/" + version + " (" + Locale.getDefault() + ")";
    }

    public static void reportClick(MobiOffer offer, Context context, String tag) {
        // Logs the tag as the event and the package as its value; nothing goes over the network
        // here.
        Analytics.logEventValue(context, tag, offer.packageName);
    }

    public static void openUrl(Context context, String url) {
        // NEW_TASK lets a non-activity context start the viewer; with no matching activity
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

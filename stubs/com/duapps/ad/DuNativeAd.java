package com.duapps.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's native ad, which is not rebuilt: it keeps its listener and never
 * fills, so getCacheAd() gives null.
 */
public class DuNativeAd {
    private DuAdListener listener;

    public DuNativeAd(Context context, int placementId, int cacheSize) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public DuNativeAd getCacheAd() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}

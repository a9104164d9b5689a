package com.duapps.ad;

/** Stand-in for the ad SDK's listener, which is not rebuilt. */
public interface DuAdListener {
    void onAdLoaded(DuNativeAd nativeAd);

    void onError(DuNativeAd nativeAd, AdError adError);

    void onClick(DuNativeAd nativeAd);
}

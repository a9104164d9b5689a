/*
 * Receives the native ad result for an IncentiveAdPanel and writes into that panel's shared
 * fields. It fills the panel's adContainer with the cached native ad, or else an offer or the
 * fallback text, and sets adShown, which the panel's show() later reads.
 */
package com.melbefen;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.charging.util.Analytics;
import com.charging.views.FBImageView;
import com.charging.views.FBTextView;
import com.charging.views.FacebookAdRecommendView;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.squareup.picasso.Picasso;

final class IncentiveAdListener implements DuAdListener {
    final IncentiveAdPanel panel;

    IncentiveAdListener(final IncentiveAdPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAdLoaded(DuNativeAd duNativeAd) {
        panel.adShown = true;
        // Reads the panel's nativeAd cache rather than the callback argument.
        DuNativeAd ad = panel.nativeAd.getCacheAd();
        if (ad != null) {
            FacebookAdRecommendView adItem = (FacebookAdRecommendView) LayoutInflater.from(panel.activity)
                    .inflate(R.layout.layoutAdItem, panel.adContainer, false);
            panel.adContainer.addView(adItem, 0);
            // Lookups are scoped to the panel's rootView, which now contains the freshly added
            // adItem.
            FBImageView imgPreview = (FBImageView) panel.rootView.findViewById(R.id.idAdImage);
            FBImageView adIcon = (FBImageView) panel.rootView.findViewById(com.example.charginscreen.R.id.idAdIcon);
            FBTextView tx = (FBTextView) panel.rootView.findViewById(com.example.charginscreen.R.id.idAdTitle);
            FBTextView summary = (FBTextView) panel.rootView.findViewById(com.example.charginscreen.R.id.idAdDesc);
            FBTextView callTxt = (FBTextView) panel.rootView.findViewById(com.example.charginscreen.R.id.idAdAction);
            tx.setText(ad.getTitle());
            summary.setText(ad.getShortDesc());
            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                Picasso.with(panel.activity).load(iconUrl).into(adIcon);
            }
            String imageUrl = ad.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(panel.activity).load(imageUrl).into(imgPreview);
            }
            ViewGroup.LayoutParams params = imgPreview.getLayoutParams();
            // Half the screen width minus 20 px, e.g. a 720 px wide screen gives 360 - 20 = 340
            // px.
            params.height = panel.activity.getResources().getDisplayMetrics().widthPixels / 2 - 20;
            imgPreview.setLayoutParams(params);
            callTxt.setText(ad.getCallToAction());
            // 自适应屏幕密集度调整元素大小:5*屏幕密度
            int extend = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, panel.activity.getResources().getDisplayMetrics()));
            // 5 dp in pixels, e.g. 10 px at density 2, used as both padding values.
            adItem.setItemPadding(extend, extend);
            adItem.refreshLayout();

            ad.registerViewForInteraction(adItem);
            panel.adContainer.setVisibility(View.VISIBLE);
            panel.tipView.setVisibility(View.VISIBLE);
            panel.loadingView.setVisibility(View.GONE);
            Analytics.logEvent(panel.activity, "baiduad_theme_show_ad_has_du_ad");
            // Also records "theme" as the show position.
            Analytics.logEventValue(panel.activity,"duad_show_position_para","theme");
        } else {
            // With no cached ad, adShown ends true only if showOfferAd displayed an offer.
            panel.adShown = false;
            Analytics.logEvent(panel.activity, "baiduad_theme_show_ad_no_du_ad");
            final boolean hassAd = panel.showOfferAd();
            if (hassAd) {
                panel.adShown = true;
            } else {
                panel.showFallbackView();
            }
        }

    }

    @Override
    public final void onError(DuNativeAd duNativeAd, AdError adError) {
        Analytics.logEvent(panel.activity, "baiduad_theme_show_ad_no_du_ad");
        final boolean hassAd = panel.showOfferAd();
        if (!hassAd) {
            panel.showFallbackView();
        }
        // Unlike onAdLoaded, this sets adShown true whatever showOfferAd returned, so show() also
        // hides the loading view after the fallback text.
        panel.adShown = true;
    }

    @Override
    public final void onClick(DuNativeAd duNativeAd) {
        // Only logs the click-position event.
        Analytics.logEvent(panel.activity,"duad_click_position_para");
    }
}

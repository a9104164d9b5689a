/*
 * Provides an embeddable version of the incentive ad screen. The constructor inflates the layout
 * detached, binds the views, starts with the close control hidden, and creates the native ad with
 * an IncentiveAdListener. A host adds the panel with attachTo and reveals it with show. Clicks on
 * the root or the close control hide it through hideIfVisible. IncentiveAdListener and
 * OfferClickListener read and write this object's package-private fields (activity, rootView,
 * adContainer, loadingView, tipView, nativeAd, adShown) directly, so those fields are shared
 * state.
 */
package com.melbefen;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apk.tool.patcher.RemoveAds;

import com.charging.model.MobiOffer;
import com.charging.model.MobiOfferService;
import com.charging.util.Analytics;
import com.charging.views.FacebookAdRecommendView;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

import java.util.ArrayList;
import java.util.Collections;

public final class IncentiveAdPanel {

    final Activity activity;
    ViewGroup rootView;
    private View closeButton;

    private DuAdListener adListener;

    /**
     * Puts a text placeholder at the top of adContainer, swaps loading for tip, and hides the
     * close control.
     */
    void showFallbackView() {
        TextView text = (TextView) LayoutInflater.from(activity).inflate(R.layout.layoutFallback, adContainer, false);
        adContainer.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        adContainer.addView(text, 0);
    }

    /**
     * An offer qualifies here with just a non-empty package name; the icon URL is not checked.
     * Returns true after the first offer is shown, and false on an empty list, when none
     * qualifies, or when an exception is thrown.
     */
    public boolean showOfferAd() {
        try {
            final ArrayList<MobiOffer> offerAds = MobiOfferService.loadOffers(activity);
            if (offerAds.size() > 0) {
                Collections.shuffle(offerAds);
                for (int i = 0; i < offerAds.size(); i++) {
                    MobiOffer adItem = offerAds.get(i);
                    if (!TextUtils.isEmpty(adItem.packageName)) {
                        FacebookAdRecommendView adItemView = (FacebookAdRecommendView) LayoutInflater.
                                from(activity)
                                .inflate(R.layout.layoutAdItem, adContainer, false);
                        adContainer.addView(adItemView, 0);
                        adItemView.bindOffer(adItem);
                        // 自适应屏幕密集度调整元素大小:5*屏幕密度
                        int extend = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()));
                        adItemView.setItemPadding(extend, extend);
                        tipView.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        adItemView.setTag(adItem);
                        adItemView.refreshLayout();
                        // Click handling lives in OfferClickListener, which reads the offer back
                        // from the tag set above.
                        adItemView.setOnClickListener(new OfferClickListener(this));
                        Analytics.logEvent(activity, "baiduad_theme_show_ad_no_du_has_za_ad");
                        Analytics.logEventValue(activity,"duad_show_position_para","theme");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    ViewGroup adContainer;

    View loadingView;
    TextView tipView;
    DuNativeAd nativeAd;

    /**
     * Written by IncentiveAdListener and read by show() to decide whether to hide the loading
     * view.
     */
    boolean adShown = false;

    public IncentiveAdPanel(Activity hostActivity) {
        activity=hostActivity;
        // Inflated with a null parent, so rootView is unattached until attachTo and its XML root
        // layout parameters are not applied.
        rootView = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.layoutActivity, null);
        closeButton = rootView.findViewById(R.id.idClose);
        if (closeButton != null) {
            // The close control starts hidden and is wired only if the layout has one.
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        // A click on the root that no child consumes hides the whole panel.
        rootView.setOnClickListener(new RootClickListener(this));

        adContainer = (ViewGroup) rootView.findViewById(R.id.idAdContainer);
        loadingView = rootView.findViewById(R.id.idLoading);
        tipView = (TextView) rootView.findViewById(R.id.idTip);

        // Uses ThemeUnlockStore.placementId as it stands when the panel is built.
        nativeAd = new DuNativeAd(activity, ThemeUnlockStore.placementId, 1);
        adListener = new IncentiveAdListener(this);
        nativeAd.setMobulaAdListener(adListener);
        RemoveAds.Zero();
    }

    /**
     * Call once per panel, since a view can have only one parent; bringToFront then raises
     * rootView above the container's other children.
     */
    public final void attachTo(final ViewGroup container) {
        container.addView(rootView);
        rootView.bringToFront();
    }

    /**
     * Returns true only when it changed the visibility, e.g. VISIBLE or INVISIBLE becomes GONE;
     * returns false if the root was already GONE.
     */
    public final boolean hideIfVisible() {
        if (rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * The loading view is hidden only once adShown is true; the container is made visible either
     * way.
     */
    public final void show(){
        rootView.setVisibility(View.VISIBLE);
        if(adShown) {
            loadingView.setVisibility(View.GONE);
        }
        adContainer.setVisibility(View.VISIBLE);
    }

}

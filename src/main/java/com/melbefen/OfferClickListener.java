/*
 * Handles clicks on offer items in an IncentiveAdPanel. It reads the MobiOffer stored as the
 * clicked view's tag and, by its type, reports a tracking link or opens a URL. It then logs two
 * analytics events and records the offer's package.
 */
package com.melbefen;

import android.view.View;

import com.charging.model.MobiOffer;
import com.charging.model.MobiOfferService;
import com.charging.util.Analytics;
import com.charging.util.OfferClickReporter;

final class OfferClickListener implements View.OnClickListener {
    final IncentiveAdPanel panel;

    OfferClickListener(final IncentiveAdPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Relies on the tag being a MobiOffer, as set by showOfferAd.
        final MobiOffer mobiOffer = (MobiOffer) v.getTag();
        // Type 6 uses a ypid link and type 8 a pid link with sourcePrefix on its labels; every
        // other type opens an mpid URL.
        if (mobiOffer.type == 6) {
            final String mLink = MobiOfferService.buildYpidUrl(panel.activity, mobiOffer.clickUrl, "ypidincentive");
            OfferClickReporter.report(panel.activity, mLink, mobiOffer.offerId + "", mobiOffer.trackingTag, MobiOfferService
                    .getClientInfo(panel.activity), mobiOffer.packageName, "");
            if (mobiOffer.clickUrl.contains("play.google.com") || mobiOffer.clickUrl.startsWith("market://")) {
                MobiOfferService.reportClick(mobiOffer, panel.activity, "ypidincentive_real_direct_gp");
            } else {
                MobiOfferService.reportClick(mobiOffer, panel.activity, "ypidincentive_real_need_302");
            }
        } else if (mobiOffer.type == 8) {
            final String mLink = MobiOfferService.buildPidUrl(panel.activity, mobiOffer.clickUrl, "pidincentive");
            OfferClickReporter.report(panel.activity, mLink, mobiOffer.offerId + "", mobiOffer.trackingTag, MobiOfferService
                    .getClientInfo(panel.activity), mobiOffer.packageName, "");
            if (mobiOffer.clickUrl.contains("play.google.com") || mobiOffer.clickUrl.startsWith("market://")) {
                MobiOfferService.reportClick(mobiOffer, panel.activity, mobiOffer.sourcePrefix + "pidincentive_real_direct_gp");
            } else {
                MobiOfferService.reportClick(mobiOffer, panel.activity, mobiOffer.sourcePrefix + "pidincentive_real_need_302");
            }
        } else {
            final String url = MobiOfferService.buildMpidUrl(panel.activity, mobiOffer.clickUrl, "mpidklb");
            MobiOfferService.openUrl(panel.activity, url);
            MobiOfferService.reportClick(mobiOffer, panel.activity, "mpidklb");
        }
        Analytics.logEvent(panel.activity, "baiduad_theme_click_ad");
        Analytics.logEvent(panel.activity,"duad_click_position_para");
        // Appends the package to the stored list unless it is already there.
        ThemeUnlockStore.recordAdPackage(panel.activity, mobiOffer.packageName);
    }
}

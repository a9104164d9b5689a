/*
 * Shows a full-screen activity that asks the ad SDK for a native ad. If none is cached or the
 * request fails, it shows one shuffled offer from MobiOfferService or a fallback text instead.
 * onCreate binds the views and creates the DuNativeAd with adListener. The listener's callbacks
 * fill adContainer, swap loadingView for tipView, and record in adShown whether something was
 * displayed. onBackPressed reads adShown to log an event. Offer clicks report or open a tracking
 * URL by offer type, then record the offer's package through ThemeUnlockStore.
 */
package com.melbefen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.charging.util.OfferClickReporter;
import com.charging.views.FBImageView;
import com.charging.views.FBTextView;
import com.charging.views.FacebookAdRecommendView;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.squareup.picasso.Picasso;
import com.stats.agent.SessionTracker;

import java.util.ArrayList;
import java.util.Collections;

public class IncentiveActivity extends AppCompatActivity {

	/**
	 * Close control from the layout, hidden again by showFallbackView.
	 */
	private View closeButton;

	/**
	 * Callbacks for the native ad request; they use views bound in onCreate, so they assume
	 * onCreate has already run.
	 */
	private DuAdListener adListener=new DuAdListener() {
		@Override
		public void onAdLoaded(DuNativeAd nativeAd) {
			// Set before the cache check; reset below when no cached ad is present.
			adShown=true;
			// The callback's argument is ignored; the ad shown is whatever the activity's nativeAd
			// holds in its cache.
			DuNativeAd cacheAd = IncentiveActivity.this.nativeAd
					.getCacheAd();
			if (cacheAd != null) {
				// Inflated detached (false), then inserted at index 0 so it comes before any
				// earlier children of adContainer.
				FacebookAdRecommendView adItem = (FacebookAdRecommendView) LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.layoutAdItem, adContainer, false);
				adContainer.addView(adItem, 0);
				// These lookups search the whole activity window, which now includes the views
				// inside the just-added adItem.
				FBImageView imgPreview = (FBImageView) findViewById(R.id.idAdImage);
				FBImageView adIcon = (FBImageView) findViewById(com.example.charginscreen.R.id.idAdIcon);
				FBTextView tx = (FBTextView) findViewById(com.example.charginscreen.R.id.idAdTitle);
				FBTextView summary = (FBTextView) findViewById(com.example.charginscreen.R.id.idAdDesc);
				FBTextView callTxt = (FBTextView) findViewById(com.example.charginscreen.R.id.idAdAction);
				tx.setText(cacheAd.getTitle());
				summary.setText(cacheAd.getShortDesc());
				String iconUrl = cacheAd.getIconUrl();
				// Images load only for non-empty URLs; otherwise the view keeps its layout
				// default.
				if (!TextUtils.isEmpty(iconUrl)) {
					Picasso.with(getApplicationContext()).load(iconUrl)
							.into(adIcon);
				}
				String imageUrl = cacheAd.getImageUrl();
				if (!TextUtils.isEmpty(imageUrl)) {
					Picasso.with(getApplicationContext()).load(imageUrl)
							.into(imgPreview);
				}
				ViewGroup.LayoutParams params = imgPreview.getLayoutParams();
				// Preview height is half the screen width minus 20 px, e.g. a 1080 px wide screen
				// gives 540 - 20 = 520 px.
				params.height = getResources().getDisplayMetrics().widthPixels / 2 - 20;
				imgPreview.setLayoutParams(params);
				callTxt.setText(cacheAd.getCallToAction());
				// 自适应屏幕密集度调整元素大小:5*屏幕密度
				int extend = Math.round(TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 5,
						getResources().getDisplayMetrics()));
				// extend is 5 dp converted to pixels, e.g. 15 px at density 3, used for both
				// padding arguments.
				adItem.setItemPadding(extend, extend);
				adItem.refreshLayout();

				// Hands the inflated item to the SDK so taps on it count as ad interactions.
				cacheAd.registerViewForInteraction(adItem);
				adContainer.setVisibility(View.VISIBLE);
				tipView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				// The caller that started this activity for a result receives RESULT_OK with
				// ad_state set to "suc".
				Intent intent = new Intent();
				intent.putExtra("ad_state", "suc");
				setResult(RESULT_OK, intent);
				Analytics.logEvent(IncentiveActivity.this, "baiduad_theme_show_ad_has_du_ad");
			} else {
				// With no cached ad, it tries an offer and then the static text; adShown ends true
				// only if an offer was displayed.
				adShown=false;
				Analytics.logEvent(IncentiveActivity.this, "baiduad_theme_show_ad_no_du_ad");
				boolean hassAd = showOfferAd();
				if (!hassAd) {
					showFallbackView();
				}else{
					adShown=true;
				}
			}
		}

		@Override
		public void onError(DuNativeAd nativeAd, AdError adError) {
			// Same fallback path as an empty cache; adShown is then set from the offer outcome.
			Analytics.logEvent(IncentiveActivity.this, "baiduad_theme_show_ad_no_du_ad");
			boolean hassAd = showOfferAd();
			if (!hassAd) {
				showFallbackView();
			}
			adShown=hassAd;
		}

		@Override
		public void onClick(DuNativeAd nativeAd) {
		}
	};

	/**
	 * Puts a text placeholder at the top of adContainer, swaps loading for tip, and hides the
	 * close control, leaving back as the way out.
	 */
	void showFallbackView() {
		TextView text = (TextView) getLayoutInflater().inflate(R.layout.layoutFallback, adContainer, false);
		adContainer.setVisibility(View.VISIBLE);
		tipView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);
		adContainer.addView(text, 0);
	}

	/**
	 * Loads offers, shuffles them, and shows the first one that has both a package name and an
	 * icon URL. Returns true once one is shown. Returns false when the list is empty, when none
	 * qualifies, or when any exception is thrown; the exception is only printed.
	 */
	public boolean showOfferAd() {
		try {
			final ArrayList<MobiOffer> offerAds = MobiOfferService
					.loadOffers(IncentiveActivity.this);
			if (offerAds.size() > 0) {
				Collections.shuffle(offerAds);
				for (int i = 0; i < offerAds.size(); i++) {
					MobiOffer adItem = offerAds.get(i);
					if (!TextUtils.isEmpty(adItem.packageName)
							&& !TextUtils.isEmpty(adItem.iconUrl)) {
						FacebookAdRecommendView adItemView = (FacebookAdRecommendView) LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.layoutAdItem, adContainer,
										false);
						// At most one offer is added per call, because the method returns right
						// after the first match.
						adContainer.addView(adItemView, 0);
						adItemView.bindOffer(adItem);
						// 自适应屏幕密集度调整元素大小:5*屏幕密度
						int extend = Math.round(TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 5,
								getResources().getDisplayMetrics()));
						adItemView.setItemPadding(extend, extend);
						tipView.setVisibility(View.VISIBLE);
						adContainer.setVisibility(View.VISIBLE);
						loadingView.setVisibility(View.GONE);
						// The offer is stored as the view's tag so the click listener can read it
						// back from the clicked view.
						adItemView.setTag(adItem);
						adItemView.refreshLayout();
						adItemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								MobiOffer mobiOffer = (MobiOffer) v.getTag();
								// Types 6 and 8 build a tracking link and send it through
								// OfferClickReporter; any other type opens an mpid URL directly.
								if (mobiOffer.type == 6) {
									String mLink = MobiOfferService
											.buildYpidUrl(IncentiveActivity.this,
													mobiOffer.clickUrl,
													"ypidincentive"
													);
									OfferClickReporter.report(IncentiveActivity.this,
											mLink,
											mobiOffer.offerId
													+ "",
											mobiOffer.trackingTag,
											MobiOfferService.getClientInfo(IncentiveActivity.this),
											mobiOffer.packageName, "");
									if (mobiOffer.clickUrl.contains("play.google.com")
											|| mobiOffer.clickUrl.startsWith("market://")) {
										MobiOfferService
												.reportClick(mobiOffer,
														IncentiveActivity.this,
														"ypidincentive_real_direct_gp");
									} else {
										MobiOfferService
												.reportClick(mobiOffer,
														IncentiveActivity.this,
														"ypidincentive_real_need_302");
									}
								} else if (mobiOffer.type == 8) {
									String mLink = MobiOfferService
											.buildPidUrl(IncentiveActivity.this,
													mobiOffer.clickUrl,
													"pidincentive");
									OfferClickReporter.report(IncentiveActivity.this,
											mLink,
											mobiOffer.offerId
													+ "",
											mobiOffer.trackingTag,
											MobiOfferService.getClientInfo(IncentiveActivity.this),
											mobiOffer.packageName, "");
									if (mobiOffer.clickUrl.contains("play.google.com")
											|| mobiOffer.clickUrl.startsWith("market://")) {
										// Type 8 labels carry the offer's sourcePrefix in front,
										// unlike type 6.
										MobiOfferService
												.reportClick(mobiOffer,
														IncentiveActivity.this,
														mobiOffer.sourcePrefix + "pidincentive_real_direct_gp");
									} else {
										MobiOfferService
												.reportClick(mobiOffer,
														IncentiveActivity.this,
														mobiOffer.sourcePrefix + "pidincentive_real_need_302");
									}
								} else {
									String url = MobiOfferService
											.buildMpidUrl(IncentiveActivity.this,
													mobiOffer.clickUrl,
													"mpidklb");
									MobiOfferService.openUrl(
											IncentiveActivity.this, url);
									MobiOfferService
											.reportClick(mobiOffer,
													IncentiveActivity.this,
													"mpidklb");
								}
								Analytics.logEvent(IncentiveActivity.this,
										"baiduad_theme_click_ad");
								// Every click, whatever the type, appends the package to the
								// stored incentive package list.
								ThemeUnlockStore.recordAdPackage(
										IncentiveActivity.this, mobiOffer.packageName);
							}
						});
						Analytics.logEvent(this,
								"baiduad_theme_show_ad_no_du_has_za_ad");
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Bound in onCreate and shared by the listener, showOfferAd and showFallbackView; null before
	 * that.
	 */
	ViewGroup adContainer;

	View loadingView;
	TextView tipView;
	/**
	 * Created in onCreate; the listener reads its cached ad rather than the callback argument.
	 */
	DuNativeAd nativeAd;

	@Override
	public void onBackPressed() {
		// Default back handling runs first; the return event is logged only when adShown is true.
		super.onBackPressed();
		if(adShown){
			Analytics.logEvent(IncentiveActivity.this,
					"baiduad_theme_has_ad_click_return");
		}
	}

	/**
	 * True once a native ad or an offer has been displayed, false at start and when only the
	 * fallback appeared.
	 */
	boolean adShown=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are looked up after setContentView, because findViewById needs the inflated
		// layout.
		setContentView(R.layout.layoutActivity);

		closeButton=findViewById(R.id.idClose);
		if(closeButton != null){
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		adContainer=(ViewGroup)findViewById(R.id.idAdContainer);
		loadingView=findViewById(R.id.idLoading);
		tipView=(TextView)findViewById(R.id.idTip);

		// Uses whatever ThemeUnlockStore.placementId holds at this moment, which is 0 by default.
		this.nativeAd=new DuNativeAd(getApplicationContext(), ThemeUnlockStore.placementId,1);
		// Registers the callbacks that fill the views found above.
		nativeAd.setMobulaAdListener(adListener);
		RemoveAds.Zero();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with SessionTracker.onResume to bracket the time the activity is in the
		// foreground.
		SessionTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionTracker.onResume(this);
	}
}

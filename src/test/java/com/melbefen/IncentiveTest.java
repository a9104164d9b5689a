/*
 * Robolectric tests of the incentive-ad flow: the install broadcast that unlocks a theme, the
 * unlock store and its recorded package list, the incentive screen's close and back handling, the
 * ad panel's show and hide, the choice between an offer card and a fallback, and offer clicks that
 * add a tracking parameter and then either request the link from a local HTTP server or open it in
 * a viewer. Offers reach the code only through the preferences cache that cacheOffers fills, and a
 * plain activity hosts every panel.
 */
package com.melbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.charging.model.MobiOfferService;
import com.charging.views.FacebookAdRecommendView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IncentiveTest {
	private Application app;
	private Activity host;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// A started activity gives panels a real window and decor view to attach to.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void cacheOffers(String json) {
		// commit writes synchronously, so the offers are stored before the panel that reads them
		// is built.
		app.getSharedPreferences(MobiOfferService.PREF_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString(MobiOfferService.KEY_OFFERS, json).commit();
	}

	private String recordedPackages() {
		// The unlock store keeps recorded packages here, each followed by a semicolon; an empty
		// string means none yet.
		return app.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getString("incentive_ad_pkgs", "");
	}

	@Test
	public void installBroadcastUnlocksTheme() {
		app.sendBroadcast(new Intent("com.duapps.ad.ACTION_INSTALL"));
		// Idling the main looper delivers the broadcast to its receivers before the checks run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ThemeUnlockStore.isThemeUnlocked(app));
		// Index 1 is the second broadcast sent: index 0 is the install action itself, then comes
		// the unlock action built from the package name.
		assertEquals(app.getPackageName() + "_action_theme_unlock",
				shadowOf(app).getBroadcastIntents().get(1).getAction());
	}

	@Test
	public void storeLocksUnlocksAndRecordsEachPackageOnce() {
		ThemeUnlockStore.unlockTheme(app);
		assertTrue(ThemeUnlockStore.isThemeUnlocked(app));
		ThemeUnlockStore.lockTheme(app);
		assertFalse(ThemeUnlockStore.isThemeUnlocked(app));
		ThemeUnlockStore.recordAdPackage(app, "com.one");
		ThemeUnlockStore.recordAdPackage(app, "com.two");
		// Recording com.one again leaves the list unchanged, so a package appears once.
		ThemeUnlockStore.recordAdPackage(app, "com.one");
		assertEquals("com.one;com.two;", recordedPackages());
	}

	@Test
	public void screenShowsLoadingClosesAndLogsBack() {
		IncentiveActivity activity = Robolectric.buildActivity(IncentiveActivity.class).setup().get();
		// The loading view is visible right after setup, and the close button finishes the screen.
		assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
		activity.findViewById(R.id.idClose).performClick();
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(IncentiveActivity.class).setup().get();
		// With an ad marked as shown, back logs the return event under the Analytics tag, where
		// ShadowLog captures it.
		activity.adShown = true;
		activity.onBackPressed();
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
				.anyMatch(log -> log.msg.equals("baiduad_theme_has_ad_click_return")));
	}

	@Test
	public void panelShowsAndHides() {
		IncentiveAdPanel panel = new IncentiveAdPanel(host);
		ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
		panel.attachTo(decor);
		// attachTo adds the panel's root directly to the decor view.
		assertTrue(panel.rootView.getParent() == decor);
		panel.show();
		assertEquals(View.VISIBLE, panel.rootView.getVisibility());
		// A tap on the root hides the panel, as does its close button after another show;
		// hideIfVisible then returns false because nothing is visible.
		panel.rootView.performClick();
		assertEquals(View.GONE, panel.rootView.getVisibility());
		panel.show();
		panel.rootView.findViewById(R.id.idClose).performClick();
		assertEquals(View.GONE, panel.rootView.getVisibility());
		assertFalse(panel.hideIfVisible());
	}

	@Test
	public void listenerShowsOfferCardElseFallback() {
		IncentiveAdPanel panel = new IncentiveAdPanel(host);
		// With no cached offers the listener falls back to a TextView, hides the close button and
		// leaves adShown false.
		new IncentiveAdListener(panel).onAdLoaded(null);
		assertTrue(panel.adContainer.getChildAt(0) instanceof TextView);
		assertEquals(View.GONE, panel.rootView.findViewById(R.id.idClose).getVisibility());
		assertFalse(panel.adShown);

		// A type 6 offer with a click URL is enough for the card to be chosen, titled with its
		// package name.
		cacheOffers("[{\"packageName\":\"com.offer\",\"type\":6,\"clickUrl\":\"http://localhost/\"}]");
		panel = new IncentiveAdPanel(host);
		new IncentiveAdListener(panel).onAdLoaded(null);
		View card = panel.adContainer.getChildAt(0);
		assertTrue(card instanceof FacebookAdRecommendView);
		assertEquals("com.offer", ((TextView) card.findViewById(com.example.charginscreen.R.id.idAdTitle)).getText());
		assertTrue(panel.adShown);
	}

	@Test
	public void offerClicksBuildLinksReportAndRecord() throws Exception {
		BlockingQueue<String> requests = new LinkedBlockingQueue<>();
		// Port 0 lets the system choose a free port; each request's path and query are queued and
		// answered 204 with no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/click?o=1";
			// Types 6 and 8 add ypid and pid with the incentive tag and reach the server; type 3
			// adds mpid with the tag mpidklb and opens the link in a viewer instead.
			assertEquals("/click?o=1&ypid=ypidincentive", clickOffer(6, "com.six", url, requests));
			assertEquals("/click?o=1&pid=pidincentive", clickOffer(8, "com.eight", url, requests));
			clickOffer(3, "com.three", url, requests);
			assertEquals(url + "&mpid=mpidklb", shadowOf(host).getNextStartedActivity().getDataString());
			// Each clicked offer's package is recorded once, in click order.
			assertEquals("com.six;com.eight;com.three;", recordedPackages());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	private String clickOffer(int type, String pkg, String url, BlockingQueue<String> requests) throws Exception {
		cacheOffers("[{\"packageName\":\"" + pkg + "\",\"type\":" + type + ",\"clickUrl\":\"" + url + "\"}]");
		IncentiveAdPanel panel = new IncentiveAdPanel(host);
		panel.showOfferAd();
		panel.adContainer.getChildAt(0).performClick();
		// Type 3 sends no request, so a one-second wait returns null; the others wait up to ten
		// seconds because the request arrives asynchronously.
		return requests.poll(type == 3 ? 1 : 10, TimeUnit.SECONDS);
	}
}

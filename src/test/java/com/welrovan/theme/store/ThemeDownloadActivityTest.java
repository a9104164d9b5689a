/*
 * Robolectric tests of the theme download screen. setUp builds a theme in a temporary folder: a
 * zip holding one JPEG, three PNG previews, and file URIs to both. Each test opens the activity
 * with that theme and drives it through clicks, broadcasts or the main looper. waitFor polls work
 * that finishes on other threads. The unlock flag in ThemeUnlockStore and the extracted files
 * under ThemeStorage.themesDir are shared state. Tests that need the unlocked path call
 * unlockTheme before open(), and the download tests expect a finished download to clear that flag.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.admob_reward.RewardAdPanel;
import com.melbefen.ThemeUnlockStore;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.ThemeInfo;
import com.welrovan.theme.store.util.ThemeStorage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;
	private ThemeInfo theme;
	private String name;
	private File downloadDir;

	@Before
	public void setUp() throws Exception {
		// The application Robolectric creates for the current test, used for the intent, the
		// unlock store and the shadows.
		app = RuntimeEnvironment.getApplication();
		downloadDir = folder.newFolder("download");
		// TemporaryFolder gives each test a new root with a unique name, so the theme name, and
		// with it the extracted theme directory under ThemeStorage.themesDir, differs from test to
		// test.
		name = folder.getRoot().getName();
		File zip = folder.newFile(name + ".zip");
		// A zip with a single wallpaper.jpg entry holding a 30x60 black JPEG; the unzip test looks
		// for exactly this entry.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("wallpaper.jpg"));
			ImageIO.write(new BufferedImage(30, 60, BufferedImage.TYPE_INT_RGB), "jpg", out);
		}
		theme = new ThemeInfo();
		theme.themeName = name;
		// The level text starts at this value, and favouriteToggleIsSaved expects it to read 4
		// while the theme is a favourite.
		theme.maxLevel = 3;
		theme.packageName = "com.theme.ocean";
		// A file URI, so a successful download reads this local zip and needs no server; the
		// failure test replaces it with other links.
		theme.downloadUrl = zip.toURI().toString();
		theme.downloadDir = downloadDir.getPath();
		// Three preview URLs; showsThemeAndPreviews expects a pager of 2 pages and a background on
		// R.id.k once these are loaded.
		for (int i = 0; i < 3; i++) {
			theme.previewUrls.add(image("preview" + i + ".png").toURI().toString());
		}
	}

	/**
	 * Writes a 40x80 black PNG; newFile fails if the name already exists, so each name can be used
	 * only once per test.
	 */
	private File image(String name) throws Exception {
		File file = folder.newFile(name);
		ImageIO.write(new BufferedImage(40, 80, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/**
	 * Each call builds a new activity through create, start and resume with the theme under
	 * "theme_data", which lets tests reopen the screen to check what was saved.
	 */
	private ThemeDownloadActivity open() {
		return Robolectric.buildActivity(ThemeDownloadActivity.class,
				new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", theme)).setup().get();
	}

	/**
	 * Polls up to 400 times with 25 ms sleeps, about 10 s in all, and idles the main looper after
	 * each sleep so results posted from background threads are delivered. It fails through the
	 * final assert if the condition never holds.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static DownLoadButton button(ThemeDownloadActivity activity) {
		return activity.findViewById(R.id.Q);
	}

	/**
	 * Expects the reward panel to be the last child added to the decor view; if another view is
	 * added after it, the cast fails.
	 */
	private static RewardAdPanel rewardPanel(ThemeDownloadActivity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		return (RewardAdPanel) decor.getChildAt(decor.getChildCount() - 1);
	}

	@Test
	public void showsThemeAndPreviews() throws Exception {
		ThemeUnlockStore.unlockTheme(app);
		ThemeDownloadActivity activity = open();
		assertEquals(name, ((TextView) activity.findViewById(R.id.ag)).getText().toString());
		assertEquals("3", activity.levelView.getText().toString());
		// Previews load asynchronously, so the pager and background are checked only after
		// bitmapsLoaded turns true.
		waitFor(() -> activity.bitmapsLoaded);
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.ac)).getAdapter().getCount());
		assertNotNull(activity.findViewById(R.id.k).getBackground());
		assertFalse(activity.loadingDialog.isShowing());
	}

	@Test
	public void previewsLateGiveTimeOut() throws Exception {
		// The server holds the second preview request until the latch is released or 10 s pass, so
		// one preview never arrives in time.
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException ignored) {
			}
			// A 404 with no body (length -1), sent only once the request is released.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		try {
			theme.previewUrls.set(1, "http://127.0.0.1:" + server.getAddress().getPort() + "/late.png");
			ThemeDownloadActivity activity = open();
			// Advances the looper clock by 10 s without real waiting, so the activity's delayed
			// time-out runs while the request still hangs; the activity is expected to finish and
			// show this exact toast.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertTrue(activity.isFinishing());
			assertEquals("Ooops! Time Out,try agian please!", ShadowToast.getTextOfLatestToast());
		} finally {
			// Releases the handler first, so stop(1) does not wait on a request that is still
			// blocked.
			answer.countDown();
			server.stop(1);
		}
	}

	@Test
	public void favouriteToggleIsSaved() {
		ThemeDownloadActivity activity = open();
		// One click is expected to mark the theme as a favourite: icon R.drawable.c and level 3 to
		// 4.
		activity.detailButton.performClick();
		assertEquals(R.drawable.c, shadowOf(activity.favoriteIcon.getDrawable()).getCreatedFromResId());
		assertEquals("4", activity.levelView.getText().toString());

		// A new instance shows the same icon and level, so the toggle must be stored, not kept in
		// the activity. A second click reverts both, which a fresh open then confirms.
		activity = open();
		assertEquals(R.drawable.c, shadowOf(activity.favoriteIcon.getDrawable()).getCreatedFromResId());
		assertEquals("4", activity.levelView.getText().toString());
		activity.detailButton.performClick();
		assertEquals(R.drawable.b, shadowOf(activity.favoriteIcon.getDrawable()).getCreatedFromResId());
		assertEquals("3", open().levelView.getText().toString());
	}

	@Test
	public void lockedThemeShowsRewardPanelUntilRewarded() throws Exception {
		// No unlockTheme call, so the download click is expected to show the reward panel instead
		// of downloading.
		ThemeDownloadActivity activity = open();
		button(activity).performClick();
		RewardAdPanel panel = rewardPanel(activity);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// A short real sleep plus an idle gives any download started by mistake time to show up
		// before checking that downloadDir is empty and the state is still 0.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, downloadDir.list().length);
		// The tests use the button states as 0 idle, 1 downloading and 2 downloaded and ready to
		// apply.
		assertEquals(0, button(activity).getState());

		// While the panel is visible, back is expected to hide it and keep the activity open.
		activity.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(activity.isFinishing());

		// The panel never calls its callback itself, so the test delivers the reward; the download
		// is then expected to run through to state 2.
		panel.callback.onRewarded();
		waitFor(() -> button(activity).getState() == 2);
		activity.findViewById(R.id.m).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unlockedThemeDownloadsUnzipsAndLocksAgain() throws Exception {
		ThemeUnlockStore.unlockTheme(app);
		ThemeDownloadActivity activity = open();
		button(activity).performClick();
		// The zip is expected to be kept in downloadDir and extracted into a directory named after
		// the theme.
		waitFor(() -> new File(ThemeStorage.themesDir + name + "/wallpaper.jpg").exists());
		assertTrue(new File(downloadDir, name + ".zip").exists());
		assertEquals(2, button(activity).getState());
		// A completed download consumes the unlock.
		assertFalse(ThemeUnlockStore.isThemeUnlocked(app));
	}

	@Test
	public void failedDownloadOffersDownloadAgainAndStaysUnlocked() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 1000);
			exchange.getResponseBody().write(new byte[10]);
			exchange.close();
		});
		server.start();
		try {
			// Two failing links: one that is no URL, and a server that announces 1000 bytes but
			// sends 10 and closes, leaving a short body. Each pass unlocks again and opens a new
			// activity.
			for (String link : new String[] {"no link",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".zip"}) {
				ThemeUnlockStore.unlockTheme(app);
				theme.downloadUrl = link;
				ThemeDownloadActivity activity = open();
				button(activity).performClick();
				// The click is expected to set state 1 at once. Once it leaves 1 it must fall back
				// to 0, keep the unlock and leave no theme directory.
				assertEquals(1, button(activity).getState());
				waitFor(() -> button(activity).getState() != 1);
				assertEquals(0, button(activity).getState());
				assertTrue(ThemeUnlockStore.isThemeUnlocked(app));
				assertFalse(new File(ThemeStorage.themesDir + name).exists());
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void unlockBroadcastStartsDownload() throws Exception {
		ThemeDownloadActivity activity = open();
		// The broadcast action is the package name plus "_action_theme_unlock". On a locked theme
		// it is expected to start the download without any click.
		app.sendBroadcast(new Intent(app.getPackageName() + "_action_theme_unlock"));
		waitFor(() -> button(activity).getState() == 2);
		assertTrue(new File(downloadDir, name + ".zip").exists());
	}

	@Test
	public void noNetworkGivesToast() {
		ThemeUnlockStore.unlockTheme(app);
		ThemeDownloadActivity activity = open();
		// The active network is cleared after opening, so only the click sees no connection and is
		// expected to show R.string.m and stay at state 0.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		button(activity).performClick();
		assertEquals(app.getString(R.string.m), ShadowToast.getTextOfLatestToast());
		assertEquals(0, button(activity).getState());
	}

	@Test
	public void applySendsBroadcastAndSetsWallpaper() throws Exception {
		// Prepares an already extracted theme, so setting state 2 and clicking applies it without
		// a download.
		File themeDir = new File(ThemeStorage.themesDir + name);
		themeDir.mkdirs();
		ImageIO.write(new BufferedImage(30, 60, BufferedImage.TYPE_INT_RGB), "jpg", new File(themeDir, "wallpaper.jpg"));
		ThemeDownloadActivity activity = open();
		button(activity).setState(2);
		button(activity).performClick();
		// The first recorded broadcast is expected to be the apply intent carrying the theme's
		// package name.
		Intent applied = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(app.getPackageName() + ".ACTION_APPLY_THEME", applied.getAction());
		assertEquals("com.theme.ocean", applied.getStringExtra("EXTRA_THEME_PKG"));
		// The toast arrives asynchronously, so the wait ends on it before checking that the system
		// wallpaper bitmap was set.
		waitFor(() -> "Theme applied, go back to desktop to use".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}
}

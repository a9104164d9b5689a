/*
 * Shows the detail page for one theme passed in the launching intent as a ThemeInfo, loading up to
 * three preview images on a worker thread into a ViewPager. A DownLoadButton drives the flow
 * through its status. Status 0 puts a reward or incentive ad panel in front of the download while
 * the theme is locked; FileDownloadTask then fetches the archive, feeds progress back to the
 * button and hands the file to ThemeUnzipTask. Status 2 broadcasts an apply-theme intent inside
 * this package and, when the unpacked theme holds a wallpaper.jpg, sets it through
 * WallpaperApplyTask before closing the apply dialog. A receiver registered in onCreate and the
 * reward panel both follow the activity lifecycle and are released in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemePrefs;
import com.welrovan.theme.store.adapter.ThemePreviewAdapter;
import com.welrovan.theme.store.bean.ThemeInfo;
import com.welrovan.theme.store.config.ThemeStoreConfig;
import com.welrovan.theme.store.util.BitmapUtils;
import com.welrovan.theme.store.util.DeviceUtils;
import com.welrovan.theme.store.util.ErrorReporter;
import com.welrovan.theme.store.util.ThemeProgressDialog;
import com.welrovan.theme.store.util.ThemeStorage;
import com.welrovan.theme.store.util.ThemeUnzipTask;
import com.welrovan.theme.store.util.ThemeWindowHelper;
import com.welrovan.theme.store.util.WallpaperBitmapLoader;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.admob_reward.RewardAdPanel;
import com.melbefen.IncentiveAdPanel;
import com.melbefen.ThemeUnlockStore;
import com.liblauncher.util.DestroyHelper;
import com.squareup.picasso.Picasso;
import com.stats.agent.SessionTracker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the back button's click listener and the DownLoadButton's action listener; nearly
 * every field is set in onCreate, so the methods below assume it has run.
 */
public class ThemeDownloadActivity extends AppCompatActivity implements
		View.OnClickListener, DownLoadButton.DownloadActionListener {

	/**
	 * Holds the activity itself, set in onCreate, and is used to build dialogs and convert dp
	 * values.
	 */
	Context context;

	private ImageView thumbnail;
	private TextView titleView;
	private LinearLayout infoLayout;
	private TextView descriptionView;

	ImageView favoriteIcon;

	private LinearLayout backButton;
	LinearLayout detailButton;

	private DownLoadButton downloadButton;
	ThemeProgressDialog loadingDialog;
	/**
	 * Read from ThemePrefs in onCreate; it is copied into themeData.applied and picks the favorite
	 * icon image.
	 */
	boolean isApplied;
	private BroadcastReceiver unlockReceiver;
	private int previewHeight;
	private int maxHeight;
	/**
	 * Main-thread handler that carries the 10 second LoadingTimeoutRunnable; onDestroy clears all
	 * of its pending callbacks.
	 */
	Handler handler = new Handler();
	/**
	 * Set to true only after the preview pager has been filled.
	 */
	public boolean bitmapsLoaded = false;
	/**
	 * Saved level for this theme, clamped against maxLevel in onCreate before it is shown.
	 */
	int currentLevel;
	TextView levelView;

	private RewardAdPanel rewardAd;
	private IncentiveAdPanel incentiveAd;

	/**
	 * Does nothing unless the network is up and the button is idle (state 0).
	 * FileDownloadTask.onPreExecute moves the button to 1, so repeat taps during a download are
	 * ignored. It runs on the thread pool rather than the serial executor.
	 */
	final void startDownload() {
		if (DeviceUtils.isNetworkAvailable(getApplicationContext())) {
			if (downloadButton.getState() == 0) {
				new FileDownloadTask(themeData.downloadUrl, themeData.downloadDir, this)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				ThemeAnalytics.onEvent(getApplicationContext(), "theme_click_download");
			}

		} else {
			Toast.makeText(this, R.string.m, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the toast only when the apply dialog was still showing, so a second call after
	 * dismissal stays silent. A failing dismiss is swallowed.
	 */
	private void onThemeApplied() {
		if (applyDialog != null && applyDialog.isShowing()) {
			try {
				applyDialog.dismiss();
			} catch (Exception ignored) {
			}
			Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 1020 returning ad_state "error" means the ad could not run, so the download
		// starts anyway.
		if (resultCode == Activity.RESULT_OK && requestCode == 1020 && intent != null && TextUtils
				.equals(intent.getStringExtra("ad_state"), "error")) {
			startDownload();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes a visible reward panel first, then a visible incentive panel, and leaves the
		// page only when neither one consumed the press.
		if (!(rewardAd != null && rewardAd.hideIfVisible())) {
			if (!(incentiveAd != null && incentiveAd.hideIfVisible())) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Spinner shown while previews load; BitmapLoadTask.onPostExecute dismisses it once the pager
	 * is filled.
	 */
	final void showProgressDialog() {
		loadingDialog = new ThemeProgressDialog(context, R.style.b);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	@Override
	public final void onDownloadAction(int status) {
		// The network check comes before every status, so even applying a theme needs a
		// connection.
		if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(this, R.string.m, Toast.LENGTH_SHORT).show();
		} else if (status == 0) {
			// While the theme is locked, showing an ad panel returns without downloading; the
			// download then has to start from another path such as onActivityResult.
			if (!ThemeUnlockStore.isThemeUnlocked(getApplicationContext())) {
				// 激励广告
				if (rewardAd != null) {
					rewardAd.show();
					return;
				}
				// 展示广告面板
				if (!ThemeUnlockStore.isEnabled() && incentiveAd != null) {
					incentiveAd.show();
					return;
				}
			}
			startDownload();
		} else if (status == 1) {
		} else if (status ==  2) {
			// Status 2 means the archive is on disk; this spinner stays up until onThemeApplied
			// dismisses it.
			applyDialog = new ThemeProgressDialog(context, R.style.b);
			applyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			applyDialog.setCancelable(true);
			applyDialog.show();
			// The action is prefixed with the package name, and setPackage keeps delivery inside
			// this app.
			Intent intent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
			intent.putExtra("EXTRA_THEME_FILE_NAME", themeData.themeName);
			intent.putExtra("EXTRA_THEME_PKG", themeData.packageName);
			intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			ThemeAnalytics.onEvent(getApplicationContext(), "theme_click_apply");
			// The name is trimmed before the path is built, so a theme named " Neon " resolves to
			// themesDir + "Neon/wallpaper.jpg".
			String themeName = themeData.themeName.trim();
			String wallpaperPath = ThemeStorage.themesDir + themeName + "/wallpaper.jpg";
			if (ThemeStorage.fileExists(wallpaperPath)) {
				new WallpaperApplyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperPath);
			} else {
				onThemeApplied();
			}
		}
	}

	/**
	 * Three slots filled from entries 1 to 3 of the theme's preview list; slots without a URL stay
	 * null.
	 */
	private String[] previewUrls;

	ThemeInfo themeData;

	@Override
	public void onClick(View view) {
		// Only the back button is wired to this listener; any other id is ignored.
		switch (view.getId()) {
		case R.id.m:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads preview bitmaps off the main thread. It reaches the activity through a WeakReference
	 * and checks isFinishing before the load and again after it.
	 */
	private final class BitmapLoadTask extends AsyncTask<String[], Void, Bitmap[]> {

		private WeakReference<ThemeDownloadActivity> activityRef;

		BitmapLoadTask(ThemeDownloadActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		private Bitmap[] loadBitmaps(String[]... args) {
			ThemeDownloadActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return null;
			}
			Context context = activity.getApplicationContext();
			String[] urls = args[0];
			// Sized to match previewUrls, which onCreate always creates with length 3, so the
			// index stays in range.
			Bitmap[] bitmaps = new Bitmap[3];
			for (int i = 0; i < urls.length; i++) {
				if (!TextUtils.isEmpty(urls[i])) {
					try {
						// Picasso's get() blocks, which is allowed here because this runs on a
						// worker thread.
						bitmaps[i] = Picasso.with(context).load(urls[i]).get();
					} catch (OutOfMemoryError e) {
						ErrorReporter.report(e);
						e.printStackTrace();
						System.gc();
						activity.finish();
					} catch (IOException e) {
						ErrorReporter.report(e);
						e.printStackTrace();
					}
				}
			}
			return bitmaps;
		}

		@Override
		protected final Bitmap[] doInBackground(String[]... params) {
			return loadBitmaps(params);
		}

		@Override
		protected final void onPostExecute(Bitmap[] bitmaps) {
			super.onPostExecute(bitmaps);
			if (isCancelled()) {
				return;
			}
			ThemeDownloadActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			Context context = activity.getApplicationContext();
			List<Bitmap> bitmapList = new ArrayList<>();
			// A null array means the background step found no usable activity, so the page closes
			// with a timeout toast.
			if (bitmaps == null) {
				activity.finish();
				Toast.makeText(context, "Ooops! Time Out,try agian please!", Toast.LENGTH_LONG).show();
				return;
			}
			// The first preview, scaled by BitmapUtils, also becomes the page background.
			if (bitmaps[0] != null) {
				Bitmap background = BitmapUtils.scaleBitmap(bitmaps[0], 120, false);
				ThemeDownloadActivity.this.background = new BitmapDrawable(background);
				backgroundLayout.setBackgroundDrawable(ThemeDownloadActivity.this.background);
			}
			// Only loaded images reach the adapter; slots [a, null, c] give two pages.
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null) {
					bitmapList.add(bitmaps[i]);
				}
			}
			ViewPager pager = findViewById(R.id.ac);
			// The pager is the screen width minus 44dp on each side, with a height that keeps the
			// first image's ratio. On a 1080px screen at density 3, w = 1080 - 264 = 816, and a
			// 720x1280 image gives h = 816 * 1.777 = 1450.
			if (bitmaps[0] != null) {
				int w = Resources.getSystem().getDisplayMetrics().widthPixels
						- DeviceUtils.dpToPx(ThemeDownloadActivity.this.context, 88.0f);
				int h = (int) (w * ((float) bitmaps[0].getHeight() / (float) bitmaps[0].getWidth()));
				RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(w, h);
				pagerParams.setMargins(DeviceUtils.dpToPx(ThemeDownloadActivity.this.context, 44.0f), 0,
						DeviceUtils.dpToPx(ThemeDownloadActivity.this.context, 44.0f), 0);
				pagerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				pager.setLayoutParams(pagerParams);
			}
			PagerAdapter adapter = new ThemePreviewAdapter(ThemeDownloadActivity.this.context, bitmapList);
			pager.setAdapter(adapter);
			// Converts a 13dp gap between pages to pixels using the display density.
			pager.setPageMargin((int) (getResources().getDisplayMetrics().density * 13));
			pager.setCurrentItem(0);
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				try {
					activity.loadingDialog.dismiss();
				} catch (Exception ignored) {
				}
			}
			activity.bitmapsLoaded = true;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Downloads the theme archive. The result is a Long: the bytes copied, 0 when a complete file
	 * is already present, or -1 on any failure.
	 */
	final class FileDownloadTask extends AsyncTask {
		private final String logTag = "DownLoaderTaskUtil";
		private URL sourceUrl;
		private File targetFile;
		private ProgressOutputStream outputStream;
		private int contentLength;
		private int bytesDownloaded = 0;
		private Context appContext;

		/**
		 * The target file takes the last segment of the URL path inside downloadDir, so
		 * ".../neon.zip" becomes downloadDir/neon.zip. A malformed URL leaves both fields null,
		 * and downloadFile then fails inside its try and returns -1.
		 */
		public FileDownloadTask(String url, String downloadDir, Context context) {
			if (context != null) {
				this.appContext = context;
			}
			if (!new File(ThemeStorage.themesDir).exists()) {
				new File(downloadDir).mkdir();
			}
			try {
				this.sourceUrl = new URL(url);
				String fileName = new File(sourceUrl.getFile()).getName();
				this.targetFile = new File(downloadDir, fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Copies in 8192-byte chunks and returns the byte total, or -1 if any read or write
		 * throws. Both streams are closed in finally whatever the outcome.
		 */
		private static int copyStream(InputStream inputStream, OutputStream outputStream) {
			byte[] buffer = new byte[8192];
			BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
			int totalBytesCopied = 0;
			try {
				int read;
				while ((read = bufferedInputStream.read(buffer, 0, 8192)) != -1) {
					bufferedOutputStream.write(buffer, 0, read);
					totalBytesCopied += read;
				}
				bufferedOutputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				totalBytesCopied = -1;
			} finally {
				try {
					bufferedOutputStream.close();
					bufferedInputStream.close();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}

			return totalBytesCopied;
		}

		/**
		 * An existing file whose length equals the server's content length is not fetched again,
		 * and 0 is returned as success. A copy whose size differs from a known length becomes -1;
		 * an unknown length (-1) skips that check.
		 */
		private Long downloadFile() {
			long totalBytesCopied = 0L;
			try {
				URLConnection connection = sourceUrl.openConnection();
				if (connection != null && targetFile != null) {
					contentLength = connection.getContentLength();
					if (targetFile.exists()) {
						File file = targetFile;
						long fileLength = 0;
						if (file == null) {
							fileLength = 0;
						} else if (file.exists()) {
							FileInputStream fis = new FileInputStream(file);
							fileLength = fis.available();
							fis.close();
						}
						if (fileLength == contentLength) {
							return totalBytesCopied;
						}
					}
					outputStream = new ProgressOutputStream(targetFile);
					// This first update carries two values (0 and the size in KB), which
					// onProgressUpdate treats as a start marker rather than a percentage.
					publishProgress(new Integer[]{0, contentLength / 1024});
					totalBytesCopied = copyStream(connection.getInputStream(), outputStream);
					if (totalBytesCopied != contentLength && contentLength != -1) {
						Log.e(logTag, "Download incomplete bytesCopied=" +
								totalBytesCopied + ", length" + contentLength);
						totalBytesCopied = -1L;
					}
					outputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				totalBytesCopied = -1L;
			}

			return totalBytesCopied;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return downloadFile();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// On failure the button goes back to 0 so the user can retry; on success it goes to 2
			// so the next tap applies the theme.
			downloadButton.setState((Long) result < 0 ? 0 : 2);
			if (!isCancelled() && (Long) result >= 0) {
				String filePath = targetFile.getPath();
				// The folder name is the file name up to its first dot, so "neon.v2.zip" unzips
				// into themesDir + "neon/".
				String fileName = targetFile.getName().split("\\.")[0];
				String targetDir = null;
				if (fileName != null) {
					targetDir = ThemeStorage.themesDir + fileName + "/";
				}
				new ThemeUnzipTask(filePath, targetDir, appContext).execute();
				ThemeUnlockStore.lockTheme(appContext);
			}
		}

		@Override
		protected final void onPreExecute() {
			if (downloadButton != null) {
				downloadButton.setState(1);
			}
		}

		@Override
		protected final void onProgressUpdate(Object[] values) {
			Integer[] progress = (Integer[]) values;
			if (downloadButton != null) {
				if (progress.length > 1) {
					if (progress[1] != -1) {
					}
				} else if (contentLength > 0) {
					downloadButton.setProgress(progress[0] * 100 / contentLength);
				}
			}
		}

		/**
		 * Every write adds its count to bytesDownloaded and publishes the new total. Writes arrive
		 * from the BufferedOutputStream in chunks of up to 8192 bytes.
		 */
		private final class ProgressOutputStream extends FileOutputStream {
			public ProgressOutputStream(File file) throws FileNotFoundException {
				super(file);
			}

			@Override
			public final void write(byte[] buffer, int offset, int count) throws IOException {
				super.write(buffer, offset, count);
				bytesDownloaded = (bytesDownloaded + count);
				publishProgress(new Integer[]{bytesDownloaded});
			}
		}
	}

	/**
	 * Static, and holds the activity only weakly. Decoding, cropping and setting the wallpaper all
	 * happen on a worker thread, and only the final callback runs on the UI thread.
	 */
	private static final class WallpaperApplyTask extends AsyncTask {

		private WeakReference<ThemeDownloadActivity> activityRef;

		private WallpaperApplyTask(ThemeDownloadActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			ThemeDownloadActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return null;
			}
			String wallpaperPath = (String) params[0];
			Bitmap wallpaper = WallpaperBitmapLoader.load(wallpaperPath);
			if (wallpaper != null) {
				// The suggested wallpaper size comes from the resources and the window manager;
				// the bitmap is cropped to it and set, and the size is saved both for this path
				// and as the general suggestion.
				PointF suggested = WallpaperUtils.getWallpaperSuggest(activity.getResources(),
						(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
				Bitmap cropped = WallpaperUtils.cropWallpaperBitmap(wallpaper, suggested, null);
				WallpaperUtils.realSetWallpaper(activity, cropped, suggested);
				WallpaperUtils.saveSpecialSuggestWallpaperDimension(activity, wallpaperPath,
						suggested);
				WallpaperUtils.saveSuggestWallpaperDimension(activity, suggested);
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			ThemeDownloadActivity activity = activityRef.get();
			// onThemeApplied runs only if the activity is still alive and not finishing.
			if (activity != null && !activity.isFinishing()) {
				activity.onThemeApplied();
				super.onPostExecute(result);
			}
		}
	}

	private int retryCount = 0;
	private int requestCount = 0;
	private Drawable background;
	private LinearLayout backgroundLayout;
	/**
	 * Created on each apply tap in onDownloadAction and dismissed by onThemeApplied.
	 */
	private ProgressDialog applyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window setup runs before super.onCreate and before the fullscreen flags and content view
		// are set.
		ThemeWindowHelper.setupWindow();
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.x);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// If previews have not arrived within 10 seconds, the timeout runnable fires; onDestroy
		// removes it.
		handler.postDelayed(new LoadingTimeoutRunnable(this), 10000);
		context = this;
		thumbnail = findViewById(R.id.af);
		titleView = findViewById(R.id.ag);
		infoLayout = findViewById(R.id.W);
		descriptionView = findViewById(R.id.U);
		favoriteIcon = findViewById(R.id.q);
		levelView = findViewById(R.id.T);
		downloadButton = findViewById(R.id.Q);
		backButton = findViewById(R.id.m);
		detailButton = findViewById(R.id.R);
		backgroundLayout = findViewById(R.id.k);
		themeData = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
		titleView.setText(themeData.themeName);
		descriptionView.setText(themeData.themeName);
		previewUrls = new String[3];
		// Entry 0 of the URL list is skipped and entries 1 to 3 fill slots 0 to 2. A list of 3
		// entries fills slots 0 and 1 and leaves slot 2 null.
		for (int i = 0; i < 3 && i < themeData.previewUrls.size() - 1; i++) {
			if (! TextUtils.isEmpty(themeData.previewUrls.get(i + 1))) {
				previewUrls[i] = themeData.previewUrls.get(i + 1);
			}
		}
		currentLevel = ThemePrefs.getSavedLevel(this, themeData.themeName, themeData.maxLevel);
		isApplied = ThemePrefs.isThemeApplied(this, themeData.themeName);
		// A saved level is kept only when it equals maxLevel or maxLevel + 1; otherwise it is
		// reset and saved. With maxLevel 5, a saved 7 becomes 5.
		if (currentLevel - themeData.maxLevel > 1 || currentLevel - themeData.maxLevel < 0) {
			currentLevel = themeData.maxLevel;
			ThemePrefs.saveLevel(this, themeData.themeName, currentLevel);
		}
		levelView.setText(currentLevel + "");
		themeData.applied = isApplied;
		if (isApplied) {
			favoriteIcon.setImageResource(R.drawable.c);
		} else {
			favoriteIcon.setImageResource(R.drawable.b);
		}
		detailButton.setOnClickListener(new DetailClickListener(this));
		// Screen height minus the status bar, navigation bar, 74dp and 48dp. Taking 1920 - 72 - 0
		// - 222 - 144 at density 3 gives 1482, so previewHeight = (int) (1482 * 0.56) = 829.
		int desktopHeight = ThemeStoreConfig.screenHeight - DeviceUtils.getStatusBarHeight(getResources())
				- DeviceUtils.getNavigationBarHeight(this) - DeviceUtils.dpToPx(this, 74.0f)
				- DeviceUtils.dpToPx(this, 48.0f);
		maxHeight = desktopHeight;
		previewHeight = (int) (desktopHeight * 0.56);
		new ThemeDownloadActivity.BitmapLoadTask(this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, previewUrls);
		unlockReceiver = new ThemeUnlockReceiver(this);
		// One receiver is registered for both the unlock and the reward action; a single
		// unregisterReceiver in onDestroy removes it from both.
		try {
			registerReceiver(unlockReceiver, new IntentFilter(getPackageName()
					+ "_action_theme_unlock"));
			registerReceiver(unlockReceiver, new IntentFilter(getPackageName()
					+ "_action_admob_reward"));
		} catch (Exception ignored) {}
		backButton.setOnClickListener(this);
		downloadButton.setDownloadActionListener(this);
		ThemeAnalytics.onEvent(getApplicationContext(), "theme_click_theme_to_detail");
		ThemeAnalytics.onEvent(getApplicationContext(), "baiduad_theme_show_theme_detail");
		// The reward panel is used only when reward ads are enabled and the theme is still locked.
		// Otherwise the incentive panel is attached when ThemeUnlockStore is disabled, and the
		// loading spinner is shown when it is enabled.
		if (RewardAdPanel.Settings.isDisabled() ||
				ThemeUnlockStore.isThemeUnlocked(getApplicationContext())) {
			if (!ThemeUnlockStore.isEnabled()) {
				incentiveAd = new IncentiveAdPanel(this);
				incentiveAd.attachTo((ViewGroup) getWindow().getDecorView());
			} else {
				showProgressDialog();
			}
		} else {
			rewardAd = new RewardAdPanel(this);
			// The ad tag is chosen by this app's package name; other packages keep the panel's
			// default tag.
			if ("com.welrovan.oreo".equals(getPackageName())) {
				rewardAd.adTag = "oreo_o";
			} else if ("com.welrovan.s8.galaxys.launcher".equals(getPackageName())) {
				rewardAd.adTag = "oreo_s8";
			}
			rewardAd.attachTo((ViewGroup) getWindow().getDecorView());
			rewardAd.callback = new RewardAdCallback(this);
		}
	}

	/**
	 * Unregistering and clearing handler messages stop the timeout runnable and any broadcasts
	 * from reaching a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (unlockReceiver != null) {
			try {
				unregisterReceiver(unlockReceiver);
			} catch (Exception ignored) {
			}
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (rewardAd != null) {
			rewardAd.destroy();
		}
		DestroyHelper.onDestroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause to the session tracker and the reward panel; onResume mirrors this.
		SessionTracker.onPause(this);
		if (rewardAd != null) {
			rewardAd.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionTracker.onResume(this);
		if (rewardAd != null) {
			rewardAd.resume();
		}
	}
}

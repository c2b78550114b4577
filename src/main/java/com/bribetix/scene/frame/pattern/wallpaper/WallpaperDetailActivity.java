/*
 * Shows the application's wallpaper list full-screen in a ViewPager, starting at the position
 * given in the intent, with an overlay of title, arrows and download, apply and share buttons.
 * Apply and download go through saveWallpaper, an ImageLoader fetch and SaveWallpaperTask. Share
 * goes through the share dialog, shareWallpaper and a worker thread running SaveAndShareRunnable.
 * The helper listeners and tasks reach this activity's package-private fields directly, so they
 * share loadingDialog, the buttons, imageLoader and bitmapCache. The three action buttons start
 * disabled, and PageImageListener enables them once a page image loads.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;
import com.bribetix.scene.frame.pattern.network.VolleyManager;
import com.bribetix.scene.frame.pattern.util.ImageDownloadTask;
import com.bribetix.scene.frame.pattern.wallpaper.view.WallPaperAnimationView;
import com.bribetix.scene.frame.pattern.lockview.ContentDialog;
import com.bribetix.scene.frame.pattern.lockview.LinearLayoutShare;
import com.bribetix.scene.frame.pattern.lockview.LockPluginCalendarView;
import com.bribetix.scene.frame.pattern.lockview.ShareListener;
import com.bribetix.scene.frame.pattern.lockview.SocialShareUtils;

import java.io.File;

public class WallpaperDetailActivity extends Activity implements View.OnClickListener, ShareListener {
	private TextView titleView;
	private ImageView leftButton;
	private ImageView rightButton;
	ImageView downloadButton;
	ImageView shareButton;
	ImageView clickButton;

	private ViewPager pager;
	private RelativeLayout container;
	Handler handler = new DetailHandler(this);

	int initialPosition;
	/**
	 * Used by the arrow buttons and SaveWallpaperTask. onCreate sets it from the intent, and this
	 * file writes it nowhere else.
	 */
	int currentPosition;

	EventTracker analytics;
	ImageLoader imageLoader;
	BitmapLruCache bitmapCache;
	private RequestQueue requestQueue;
	/**
	 * Keyed by position and cast to WallpaperItem on read. onCreate replaces this empty default
	 * with the application's list.
	 */
	SparseArray wallpapers = new SparseArray();
	Dialog loadingDialog;
	LayoutInflater inflater;
	WallPaperAnimationView wallpaperView;
	private Dialog shareDialog;
	private LockPluginCalendarView calendarView;
	private WallpaperPagerAdapter adapter;
	public int touchState;
	/**
	 * Set by SaveWallpaperTask for each save it performs.
	 */
	ImageDownloadTask imageDownloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the screen opens with no transition animation.
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_detail);

		final Window window = this.getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		window.setAttributes(attrs);

		final Intent intent = getIntent();
		if (intent != null) {
			// Defaults to -1 when the extra is absent, which fails the check below and finishes
			// the activity.
			initialPosition = intent.getIntExtra("position", -1);
			currentPosition = initialPosition;
			// The application's list is the grid's items as they were at the tap, so pages the grid
			// loads later leave the adapter's count alone.
			wallpapers = LockerApplication.wallpaperList;
			// An empty or missing list also finishes the activity. A position past the end is
			// clamped, so 12 with 10 items becomes 9.
			if (initialPosition >= 0 && wallpapers != null && wallpapers.size() > 0) {
				if (initialPosition >= wallpapers.size()) {
					initialPosition = wallpapers.size() - 1;
				}
				requestQueue = VolleyManager.getInstance().getRequestQueue();
				inflater = LayoutInflater.from(this);
				bitmapCache = BitmapLruCache.getInstance();
				imageLoader = new ImageLoader(requestQueue, bitmapCache);
				analytics = EventTracker.getInstance(getApplicationContext());

				container = (RelativeLayout) findViewById(R.id.rl);
				wallpaperView = (WallPaperAnimationView) inflater.inflate(
						R.layout.child_wallpaper_detail, container, false);
				container.addView(wallpaperView);

				// Schedules AutoHideRunnable on handler 3000 ms after creation.
				handler.postDelayed(new AutoHideRunnable(this), 3000);

				pager = (ViewPager) findViewById(R.id.wallpaper_pager);
				titleView = (TextView) wallpaperView.findViewById(R.id.title_tv);
				downloadButton = (ImageView) wallpaperView.findViewById(R.id.wallpaper_download);
				shareButton = (ImageView) wallpaperView.findViewById(R.id.wallpaper_share);
				clickButton = (ImageView) wallpaperView.findViewById(R.id.wallpaper_click);
				rightButton = (ImageView) wallpaperView.findViewById(R.id.wallpaper_right);
				leftButton = (ImageView) wallpaperView.findViewById(R.id.wallpaper_left);
				calendarView = (LockPluginCalendarView) findViewById(R.id.wallpaper_calendar);
				// These stay disabled until PageImageListener enables them after some page's
				// bitmap loads.
				downloadButton.setEnabled(false);
				clickButton.setEnabled(false);
				shareButton.setEnabled(false);
				calendarView.setTextVisible(false);
				adapter = new WallpaperPagerAdapter(this);
				pager.setAdapter(adapter);
				pager.setCurrentItem(initialPosition);
				// Keeps two pages alive on each side of the current one.
				pager.setOffscreenPageLimit(2);
				titleView.setOnClickListener(this);
				downloadButton.setOnClickListener(this);
				shareButton.setOnClickListener(this);
				clickButton.setOnClickListener(this);
				rightButton.setOnClickListener(this);
				leftButton.setOnClickListener(this);
				pager.setOnTouchListener(new DetailTouchListener(this));

				final View contentView = LayoutInflater.from(this).inflate(
						R.layout.layout_loading_large, null);
				loadingDialog = new Dialog(this,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				loadingDialog.setContentView(contentView);

				// Called explicitly because the page listener is attached only after
				// setCurrentItem, so the initial page never reaches it.
				updateNavButtons(initialPosition);
				pager.setOnPageChangeListener(new DetailPageListener(this));

			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * The download icon shows only if the item is not yet on disk. The left arrow is hidden on the
	 * first item and the right arrow on the last.
	 */
	void updateNavButtons(final int position) {
		// With 5 items, position 0 hides the left arrow and position 4 hides the right one; a
		// single item hides both.
		final WallpaperItem item = (WallpaperItem) wallpapers.get(position);
		if (item.isDownloaded(this)) {
			downloadButton.setVisibility(View.INVISIBLE);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
		}
		leftButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		rightButton.setVisibility(position == wallpapers.size() - 1 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.title_tv:
			finish();
			break;
		case R.id.wallpaper_right:
			pager.setCurrentItem(currentPosition + 1);
			break;
		case R.id.wallpaper_left:
			pager.setCurrentItem(currentPosition - 1);
			break;
		// false saves and stays; true, from the apply button, saves and then finishes with
		// RESULT_OK.
		case R.id.wallpaper_download: {
			saveWallpaper(false);
			break;
		}
		case R.id.wallpaper_click: {
			saveWallpaper(true);
			break;
		}
		case R.id.wallpaper_share: {
			showShareDialog();
			break;
		}
		}
	}

	/**
	 * Loads the current page's full image and saves and shares it off the main thread. On
	 * OutOfMemoryError it clears the soft cache and retries once; a second failure dismisses the
	 * loading dialog.
	 */
	private void shareWallpaper(final String channel, final String packageName) {
		loadingDialog.show();
		try {
			imageLoader.get(((WallpaperItem) wallpapers.get(pager.getCurrentItem())).imageUrl,
					new WallpaperSaveListener(this,channel, packageName));
		} catch (OutOfMemoryError e) {
			if (bitmapCache != null) {
				bitmapCache.clearCache();
			}
			try {
				imageLoader.get(((WallpaperItem) wallpapers.get(pager.getCurrentItem())).imageUrl,
						new WallpaperSaveRetryListener(this,channel, packageName));
			} catch (OutOfMemoryError retryError) {
				loadingDialog.dismiss();
			}
		}
		// The share dialog closes right after the load is queued, whatever its outcome. The
		// loading dialog stays until a listener or the worker dismisses it.
		dismissShareDialog();
	}
	
	/**
	 * Each share starts its own plain Thread rather than using the AsyncTask pool.
	 */
	final void saveAndShare(final String channel, final String packageName, final Bitmap bitmap) {
		new Thread(new SaveAndShareRunnable(this,bitmap,channel, packageName)).start();
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels pending report POSTs by the tag that postRequest sets.
		if (requestQueue != null) {
			requestQueue.cancelAll("request_post_tag");
			requestQueue = null;
		}
		if (bitmapCache != null) {
			// Only the soft map is cleared; the singleton's LRU part keeps its bitmaps for the
			// next screen.
			bitmapCache.clearCache();
			// With these fields null, postRequest fetches a new queue and the OutOfMemoryError
			// handlers skip clearing.
			bitmapCache = null;
		}
	}

	/**
	 * Uses the thumbnail file's existence as the test for whether the image is saved. If the file
	 * exists, shared true reports the share and finishes without loading, and shared false does
	 * nothing.
	 */
	private void saveWallpaper(final boolean shared) {
		final int position = pager.getCurrentItem();
		final WallpaperItem item = (WallpaperItem) wallpapers.get(position);
		final String resourceUrl = item.imageUrl;
		final String fullPath = WallpaperFiles.downloadBackgroundPath(this, resourceUrl);
		final String thumbPath = WallpaperFiles.smallBackgroundPath(this, resourceUrl);
		final File image = new File(thumbPath);
		if (!image.exists()) {
			loadingDialog.show();
			try {
				// On OutOfMemoryError the soft cache is cleared and the load is retried once with
				// DownloadRetryListener; a second one only dismisses the loading dialog.
				imageLoader.get(((WallpaperItem) wallpapers.get(pager.getCurrentItem())).imageUrl,
						new DownloadListener(this,item, shared, fullPath,
								thumbPath, resourceUrl));
			} catch (OutOfMemoryError e) {
				if (bitmapCache != null) {
					bitmapCache.clearCache();
				}
				try {
					imageLoader.get(((WallpaperItem) wallpapers.get(pager.getCurrentItem())).imageUrl,
							new DownloadRetryListener(this,item, shared,
									fullPath, thumbPath, resourceUrl));
				} catch (OutOfMemoryError retryError) {
					loadingDialog.dismiss();
				}
			}
		} else if (shared) {
			broadcastShareDone(thumbPath);
			finishWithResult();
		}
	}

	/**
	 * Sends a POST request to the given URL.
	 */
	void postRequest(final String url) {
		// Null or empty URLs send nothing, and the tag set below lets onDestroy cancel requests
		// still pending.
		if (!TextUtils.isEmpty(url)) {
			final StringRequest wallpaperRequest = new StringRequest(Method.POST, url,
					new StringResponseListener(this),
					new DetailErrorListener(this));
			wallpaperRequest
					.setTag("request_post_tag");
			// onDestroy nulls the queue, so a task finishing later fetches it again here.
			if (requestQueue == null) {
				requestQueue = VolleyManager.getInstance().getRequestQueue();
			}
			if (requestQueue != null) {
				requestQueue.add(wallpaperRequest);
			}
		}
	}

	final void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	final void broadcastDownloadDone(final String path) {
		// Uses the same action as broadcastShareDone. refresh_adapter 1 marks a download and 2 a
		// share, and download_filename carries the thumbnail path the callers pass.
		Intent i = new Intent("WALLPAPER_DOWNLOAD_RECEIVE");
		i.putExtra("refresh_adapter",
				1);
		i.putExtra("download_filename", path);
		sendBroadcast(i);
	}

	final void broadcastShareDone(final String path) {
		Intent i = new Intent(
				"WALLPAPER_DOWNLOAD_RECEIVE");
		i.putExtra("refresh_adapter",
				2);
		i.putExtra("download_filename", path);
		sendBroadcast(i);
	}

	private void showShareDialog() {
		// Skipped while finishing. Each call builds a new dialog and overwrites shareDialog, with
		// this activity as the share listener.
		if (!isFinishing()) {
			final View content = inflater.inflate(R.layout.view_share_diy_locker, null);
			final LinearLayoutShare layout = (LinearLayoutShare) content
					.findViewById(R.id.share_layout);
			layout.setOnClickShareListener(this);
			shareDialog = new ContentDialog(this, content, R.style.Theme_Custom_Dialog);
			shareDialog.show();
		}
	}

	private void dismissShareDialog() {
		if (shareDialog != null) {
			if (shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
		}
	}

	@Override
	public void onShare(final String channel, final String packageName) {
		shareWallpaper(channel, packageName);
	}

	@Override
	public void onShareCancelled() {
		// This callback reports a FACEBOOK share and opens the Facebook share before closing the
		// dialog.
		analytics.report(
				"APP_SOCIAL",
				"FACEBOOK",
				null, null);
		SocialShareUtils.shareToFacebook(this, analytics, 3);
		dismissShareDialog();
	}

}

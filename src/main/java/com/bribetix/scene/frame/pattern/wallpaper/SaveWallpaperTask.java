/*
 * Downloads an image in the background and writes a screen-sized copy and a thumbnail. Then, on
 * the main thread, it reports the save and either finishes the detail activity (apply) or
 * refreshes it (download). The caller passes the image URL as the single execute argument, and
 * onPostExecute leaves all the work to onFinished.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.os.AsyncTask;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.util.ImageDownloadTask;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.ThrottledToast;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;

import java.io.File;

class SaveWallpaperTask extends AsyncTask<String, Void, Void> {
	private String fullPath;
	private String thumbPath;
	private boolean shared;
	final WallpaperDetailActivity activity;
	private WallpaperItem item;

	/**
	 * shared is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public SaveWallpaperTask(final WallpaperDetailActivity activity, final WallpaperItem item, final Boolean shared,
			final String fullPath, final String thumbPath) {
		this.activity = activity;
		this.item = item;
		this.shared = shared;
		this.fullPath = fullPath;
		this.thumbPath = thumbPath;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(final String... params) {
		final String tempPath = new StringBuilder().append(activity.getApplicationInfo().dataDir)
				.append(File.separator).append("temp.png").toString();
		// run() is called directly, so the download finishes synchronously on this worker thread
		// before compression reads tempPath.
		activity.imageDownloader = new ImageDownloadTask(activity,params[0], tempPath);
		activity.imageDownloader.run();
		final ScreenConfig screen = ScreenConfig.getInstance();
		LockerUtils.compressImageFile(tempPath, fullPath, screen.screenWidth, screen.screenHeight);
		// The thumbnail is a fifth of the screen size, so 1080x1920 gives 216x384.
		LockerUtils.compressImageFile(tempPath, thumbPath, screen.screenWidth / 5, screen.screenHeight / 5);
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		onFinished(result);
	}

	protected void onFinished(final Void result) {
		super.onPostExecute(result);
		activity.loadingDialog.dismiss();
		activity.downloadButton.setVisibility(View.INVISIBLE);
		// Reports after every save, including share-driven ones: an apply as a click, else a download.
		item.reportUrl = shared ? item.clickRecordUrl : item.downloadRecordUrl;
		activity.postRequest(item.reportUrl);
		if (shared) {
			activity.broadcastShareDone(thumbPath);
			activity.finishWithResult();
		} else {
			// Runs the nav check again, which may show the download icon again if the item does
			// not count as downloaded.
			activity.updateNavButtons(activity.currentPosition);
			activity.broadcastDownloadDone(thumbPath);
			ThrottledToast.showToast(activity,
					R.string.wallpaper_download_succeed);
		}
	}
}

/*
 * Listens for wallpaper download broadcasts and refreshes the local fragment's list.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {
	final WallpaperLocalFragment fragment;

	DownloadReceiver(WallpaperLocalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to 1, which reloads the list and keeps the current path
		// selected. Value 2 selects the downloaded file and applies it, which finishes the
		// activity.
		int result = intent.getIntExtra("refresh_adapter", 1);
		if (result == 1) {
			String downloadFilename = fragment.wallpaperPaths
					.get(fragment.wallpaperState.backgroundIndex);
			fragment.reloadAndSelect(downloadFilename);
		} else if (result == 2) {
			fragment.downloadFilename = intent.getStringExtra("download_filename");
			fragment.onDownloadFinished(fragment.downloadFilename, true);
		}
	}
}

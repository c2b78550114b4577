package com.bribetix.scene.frame.pattern.lockview;

import android.widget.ImageView;

import com.renbetix.ads.NativeListener;
import com.renbetix.ads.ad.NativeAd;

class AdLoadCallback implements NativeListener {
	final WallpaperSetFinishedDialog dialog;

	AdLoadCallback(WallpaperSetFinishedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAdFailed() {
		// Keeps the dialog on the plain dismiss path.
		this.dialog.adLoaded = false;
	}

	@Override
	public void onAdLoaded(NativeAd adInfo) {
		try {
			// Ignored if the manager was already released or the ad is null; adLoaded is set first
			// so the slide out can run even if filling the views fails.
			if (this.dialog.interstitial != null && adInfo != null) {
				this.dialog.adLoaded = true;
				String title = adInfo.getTitle();
				String action = adInfo.getCallToAction();
				String body = adInfo.getDescription();
				this.dialog.titleView.setText(title);
				this.dialog.contentView.setText(body);
				this.dialog.applyButton.setText(action);
				adInfo.loadCover(this.dialog.adImage);
				this.dialog.adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				this.dialog.interstitial.onImpression(this.dialog.adLayout);
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdTapped() {
		// Tapping the ad closes the dialog.
		this.dialog.dismiss();
	}
}

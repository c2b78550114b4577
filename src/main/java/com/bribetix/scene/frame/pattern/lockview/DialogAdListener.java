package com.bribetix.scene.frame.pattern.lockview;

import com.renbetix.ads.NativeListener;
import com.renbetix.ads.ad.NativeAd;

class DialogAdListener implements NativeListener {
	final AdDialog dialog;

	DialogAdListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAdFailed() {
		this.dialog.hasAd = false;
	}

	@Override
	public void onAdLoaded(NativeAd adInfo) {
		// Only an ad that arrives while the manager is still held is kept.
		if (this.dialog.adManager != null && adInfo != null) {
			this.dialog.hasAd = true;
			this.dialog.adInfo = adInfo;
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

package com.bribetix.scene.frame.pattern.lockview;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class NativeAdListener implements AdListener {
	final CardViewNativeAD card;

	NativeAdListener(CardViewNativeAD card) {
		this.card = card;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// On load failure the card is hidden instead of showing empty fields.
		Log.e("CardViewNativeAD", error.getErrorMessage());
		this.card.setVisibility(View.GONE);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		if (this.card.nativeAd != null) {
			// Ignores callbacks for an ad other than the one held by the card.
			if (this.card.nativeAd == ad) {
				this.card.setVisibility(View.VISIBLE);
				String title = this.card.nativeAd.getAdTitle();
				NativeAd.Image adCoverImage = this.card.nativeAd.getAdCoverImage();
				NativeAd.Image adIcon = this.card.nativeAd.getAdIcon();
				String adBody = this.card.nativeAd.getAdBody();
				String adSocialContext = this.card.nativeAd.getAdSocialContext();
				String adCallToAction = this.card.nativeAd.getAdCallToAction();
				this.card.titleView.setText(title);
				this.card.bodyView.setText(adBody);
				this.card.socialView.setText(adSocialContext);
				this.card.callToActionView.setText(adCallToAction);
				this.card.callToActionView.setVisibility(View.VISIBLE);
				NativeAd.downloadAndDisplayImage(adIcon, this.card.iconView);
				NativeAd.downloadAndDisplayImage(adCoverImage, this.card.coverView);
				// Registers the container as the ad view once the content is filled in.
				this.card.nativeAd.registerViewForInteraction(this.card.container);
			}
		}
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

}

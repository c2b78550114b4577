package com.bribetix.scene.frame.pattern.lockview;

import android.util.Log;
import android.view.View;

import com.facebook.ads.a_2;
import com.facebook.ads.ab;
import com.facebook.ads.h;
import com.facebook.ads.i;
import com.facebook.ads.v;

class NativeAdListener implements i {
	final CardViewNativeAD card;

	NativeAdListener(CardViewNativeAD card) {
		this.card = card;
	}

	@Override
	public void a(a_2 ad, h error) {
		// On load failure the card is hidden instead of showing empty fields.
		Log.e("CardViewNativeAD", error.a());
		this.card.setVisibility(View.GONE);
	}

	@Override
	public void a(a_2 ad) {
		if (this.card.nativeAd != null) {
			// Ignores callbacks for an ad other than the one held by the card.
			if (this.card.nativeAd == ad) {
				this.card.setVisibility(View.VISIBLE);
				String title = this.card.nativeAd.f();
				ab adCoverImage = this.card.nativeAd.e();
				ab adIcon = this.card.nativeAd.d();
				String adBody = this.card.nativeAd.j();
				String adSocialContext = this.card.nativeAd.h();
				String adCallToAction = this.card.nativeAd.i();
				this.card.titleView.setText(title);
				this.card.bodyView.setText(adBody);
				this.card.socialView.setText(adSocialContext);
				this.card.callToActionView.setText(adCallToAction);
				this.card.callToActionView.setVisibility(View.VISIBLE);
				v.a(adIcon, this.card.iconView);
				v.a(adCoverImage, this.card.coverView);
				// Registers the container as the ad view once the content is filled in.
				this.card.nativeAd.a(this.card.container);
			}
		}
	}

	@Override
	public void b(a_2 ad) {
	}

}

package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.facebook.ads.NativeAd;

/**
 * Home-screen card that loads one Facebook native ad when it is inflated; NativeAdListener fills
 * it in, or hides it when no ad comes.
 */
public class CardViewNativeAD extends CardView {
	NativeAd nativeAd;
	LinearLayout container;
	ImageView iconView;
	ImageView coverView;
	TextView titleView;
	TextView bodyView;
	TextView socialView;
	Button callToActionView;

	public CardViewNativeAD(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.card_view_native_ad, this);
		container = (LinearLayout) findViewById(R.id.native_ad_container);
		iconView = (ImageView) findViewById(R.id.nativeAdIcon);
		coverView = (ImageView) findViewById(R.id.nativeAdImage);
		titleView = (TextView) findViewById(R.id.nativeAdTitle);
		bodyView = (TextView) findViewById(R.id.nativeAdBody);
		socialView = (TextView) findViewById(R.id.nativeAdSocialContext);
		callToActionView = (Button) findViewById(R.id.nativeAdCallToAction);
		nativeAd = new NativeAd(context, "YOUR_FB_NATIVE_PLACEMENT_ID");
		nativeAd.setAdListener(new NativeAdListener(this));
		nativeAd.loadAd();
	}

	/**
	 * Stops taking clicks on the card.
	 */
	public void release() {
		container.setOnClickListener(null);
	}

	/**
	 * Frees the ad; the card stays hidden afterwards.
	 */
	public void destroy() {
		if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
		setVisibility(GONE);
	}
}

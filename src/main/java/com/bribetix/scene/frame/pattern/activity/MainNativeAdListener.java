/*
 * Builds MainActivity's card ad when a native ad loads. It hides the card's close title and looks
 * up the title, icon, cover, body, sponsored label and action button in adCardView, storing each
 * on the activity. It fills them from the ad, loads the cover and icon, registers the card with
 * interstitialAd and shows the wallpaper ad dialog. A click dismisses adDialog if it is open.
 * Failure and display events do nothing.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.renbetix.ads.NativeListener;
import com.renbetix.ads.ad.NativeAd;

class MainNativeAdListener implements NativeListener {
    final MainActivity activity;

    MainNativeAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        // Unlike MainAdListener, no null checks are made here, so the ad, adCardView and
        // interstitialAd must all be set before this runs.
        this.activity.nativeAd = ad;
        this.activity.adCardView.findViewById(R.id.close_title).setVisibility(View.GONE);
        this.activity.titleText = (TextView) this.activity.adCardView.findViewById(R.id.nativeAdTitle);
        this.activity.logoImage = (ImageView) this.activity.adCardView.findViewById(R.id.nativeAdIcon);
        this.activity.bannerImage = (ImageView) this.activity.adCardView.findViewById(R.id.nativeAdImage);
        this.activity.subtitleText = (TextView) this.activity.adCardView.findViewById(R.id.nativeAdBody);
        this.activity.footerText = (TextView) this.activity.adCardView.findViewById(R.id.tvSponsored);
        this.activity.actionButton = (Button) this.activity.adCardView.findViewById(R.id.nativeAdCallToAction);
        this.activity.titleText.setText(ad.getTitle());
        this.activity.subtitleText.setText(ad.getDescription());
        this.activity.actionButton.setText(ad.getCallToAction());
        this.activity.actionButton.setVisibility(View.VISIBLE);
        this.activity.nativeAd.loadCover(this.activity.bannerImage);
        this.activity.nativeAd.loadIcon(this.activity.logoImage);
        this.activity.interstitialAd.registerAdView(this.activity.adCardView);
        // The dialog is shown only after the card is filled and registered, so it never appears
        // half built.
        this.activity.showWallpaperAdDialog();
    }

    @Override
    public void onAdClicked() {
        if(this.activity.adDialog != null) {
            this.activity.adDialog.dismiss();
        }
    }

    @Override
    public void onAdDisplayed() {
    }
}

/*
 * Fills MainActivity's small ad slot when a native ad loads. It stores the ad, shows the layout
 * and download view, sets the title and icon, and registers the layout with interstitialAd. It
 * then sets the static adReady flag. A click dismisses adPopup if one is open. Failure and display
 * events are ignored.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;
import android.widget.ImageView;

import com.renbetix.ads.NativeListener;
import com.renbetix.ads.ad.NativeAd;

class MainAdListener implements NativeListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        // Returns before touching any view when interstitialAd is null, which registerAdView
        // needs, or when no ad arrived.
        if(this.activity.interstitialAd == null) {
            return;
        }

        if(ad == null) {
            return;
        }

        this.activity.nativeAd = ad;
        this.activity.adLayout.setVisibility(View.VISIBLE);
        this.activity.adTitleText.setText(this.activity.nativeAd.getTitle());
        this.activity.adDownloadView.setVisibility(View.VISIBLE);
        this.activity.nativeAd.loadIcon(this.activity.adIconView);
        this.activity.adIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.activity.interstitialAd.registerAdView(this.activity.adLayout);
        // The ad icon opens the ad popup from now on.
        MainActivity.adReady = true;
    }

    @Override
    public void onAdClicked() {
        if(this.activity.adPopup != null) {
            this.activity.adPopup.dismiss();
        }
    }

    @Override
    public void onAdDisplayed() {
    }
}

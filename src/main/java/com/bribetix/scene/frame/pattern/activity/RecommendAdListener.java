/*
 * Passes a loaded native ad to RecommendActivity: it sets adLoaded, stores the ad and calls
 * showNativeAd. A failed load clears adLoaded. Display and click events are ignored.
 */
package com.bribetix.scene.frame.pattern.activity;

import com.renbetix.ads.NativeListener;
import com.renbetix.ads.ad.NativeAd;

class RecommendAdListener implements NativeListener {
    final RecommendActivity activity;

    RecommendAdListener(RecommendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdDisplayed() {
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        // Accepts the ad only while the loader is held and the ad is non-null.
        if(this.activity.adLoader != null && ad != null) {
            this.activity.adLoaded = true;
            this.activity.nativeAd = ad;
            this.activity.showNativeAd();
        }
    }

    @Override
    public void onAdFailed() {
        // Only failure resets the flag; a load rejected by the check above leaves adLoaded
        // unchanged.
        this.activity.adLoaded = false;
    }

    @Override
    public void onAdClicked() {
    }
}

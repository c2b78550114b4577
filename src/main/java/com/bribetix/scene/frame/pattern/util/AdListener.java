package com.bribetix.scene.frame.pattern.util;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class AdListener implements InterstitialAdListener {
    final AdManager manager;

    AdListener(AdManager adManager) {
        this.manager = adManager;
    }

    /**
     * Stores the time and sets the interstitial flag to true. loadAd must have set preferences
     * before this runs.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        this.manager.preferences.putLong("FACEBOOK_TIME", System.currentTimeMillis());
        this.manager.preferences.putBoolean("FACEBOOK_INTERSTITIAL", true);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Clears the static field after releasing it, so createAd is needed again before the next
        // loadAd or showAd.
        AdManager.interstitialAd.destroy();
        AdManager.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks from an ad that is no longer the current interstitial.
        if (ad == AdManager.interstitialAd) {
            this.manager.showAd();
            this.manager.preferences.putLong("FACEBOOK_TIME", System.currentTimeMillis());
            this.manager.preferences.putBoolean("FACEBOOK_INTERSTITIAL", false);
        }
    }
}

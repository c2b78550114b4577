package com.bribetix.scene.frame.pattern.util;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.u;

class AdListener implements u {
    final AdManager manager;

    AdListener(AdManager adManager) {
        this.manager = adManager;
    }

    /**
     * Stores the time and sets the interstitial flag to true. loadAd must have set preferences
     * before this runs.
     */
    @Override
    public void a(a_2 ad, h error) {
        this.manager.preferences.putLong("FACEBOOK_TIME", System.currentTimeMillis());
        this.manager.preferences.putBoolean("FACEBOOK_INTERSTITIAL", true);
    }

    @Override
    public void b(a_2 ad) {
    }

    @Override
    public void c(a_2 ad) {
    }

    @Override
    public void d(a_2 ad) {
        // Clears the static field after releasing it, so createAd is needed again before the next
        // loadAd or showAd.
        AdManager.interstitialAd.b();
        AdManager.interstitialAd = null;
    }

    @Override
    public void a(a_2 ad) {
        // Ignores callbacks from an ad that is no longer the current interstitial.
        if (ad == AdManager.interstitialAd) {
            this.manager.showAd();
            this.manager.preferences.putLong("FACEBOOK_TIME", System.currentTimeMillis());
            this.manager.preferences.putBoolean("FACEBOOK_INTERSTITIAL", false);
        }
    }
}

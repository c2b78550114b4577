package com.bribetix.scene.frame.pattern.util;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

public class AdManager {
    private static AdManager instance;
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;
    private Context context;
    PrefsStore preferences;

    /**
     * Creates the single instance on the first call only; the context passed on later calls is
     * ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        AdManager adManager;
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager(context);
            }
            adManager = instance;
        }
        return adManager;
    }

    private AdManager(Context context) {
        this.context = context;
    }

    /**
     * Must run before loadAd or showAd, which use interstitialAd without a null check.
     */
    public void createAd() {
        interstitialAd = new InterstitialAd(this.context, "YOUR_PLACEMENT_ID");
    }

    public void loadAd(PrefsStore preferences) {
        this.preferences = preferences;
        interstitialAd.setAdListener(new AdListener(this));
        interstitialAd.loadAd();
    }

    public void showAd() {
        interstitialAd.show();
    }

    public void destroyBannerAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Clearing the static field makes repeated calls do nothing.
     */
    public void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}

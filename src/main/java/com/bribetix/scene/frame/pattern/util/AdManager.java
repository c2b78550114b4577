package com.bribetix.scene.frame.pattern.util;

import android.content.Context;

import com.facebook.ads.q;
import com.facebook.ads.v;

public class AdManager {
    private static AdManager instance;
    public static q interstitialAd;
    public static v nativeAd;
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
        interstitialAd = new q(this.context, "YOUR_PLACEMENT_ID");
    }

    public void loadAd(PrefsStore preferences) {
        this.preferences = preferences;
        interstitialAd.a(new AdListener(this));
        interstitialAd.a();
    }

    public void showAd() {
        interstitialAd.c();
    }

    public void destroyBannerAd() {
        if (nativeAd != null) {
            nativeAd.b();
            nativeAd = null;
        }
    }

    /**
     * Clearing the static field makes repeated calls do nothing.
     */
    public void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.b();
            interstitialAd = null;
        }
    }
}

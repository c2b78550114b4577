package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.webkit.WebView;

import com.renbetix.ads.AdManager;
import com.renbetix.ads.ad.NativeAd;

/**
 * Loads the one native ad that the lock screen shows as a message row; LockScreenAdListener keeps
 * it here once it arrives.
 */
public class LockScreenAdLoader {
    Context context;
    // The loader of the current request; null after reset, so a late answer is dropped.
    AdManager adContainer;
    boolean adLoaded;
    NativeAd nativeAd;
    private WebView clickView;

    public LockScreenAdLoader(Context context) {
        this.context = context;
    }

    public void load() {
        adContainer = new AdManager(context, 1060, 1480, "YOUR_PLACEMENT_ID", true);
        adContainer.setListener(new LockScreenAdListener(this));
        adContainer.loadNextAd();
    }

    /**
     * The loaded ad, or null while none has arrived.
     */
    public NativeAd getAd() {
        return adLoaded ? nativeAd : null;
    }

    public void reset() {
        if (adContainer != null) {
            adContainer.release();
            adContainer = null;
        }
        adLoaded = false;
        nativeAd = null;
    }

    /**
     * Opens the loaded ad from its lock-screen row: the tap is reported to the callback and the
     * ad follows its click url to the market. The ad is then used up, so the next showing of the
     * lock asks for a new one.
     */
    public void click() {
        if (nativeAd == null) {
            return;
        }
        LockScreenAdListener callback = new LockScreenAdListener(this);
        callback.onAdTapped();
        if (clickView == null) {
            clickView = new WebView(context);
        }
        nativeAd.click(context, null, clickView);
        reset();
    }
}

// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads.InterstitialAd).
// The ad service is not rebuilt: a load always reports "no fill" to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers no ad, on the main thread like the SDK. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** Nothing was loaded, so nothing shows. */
    public boolean show() {
        return false;
    }
}

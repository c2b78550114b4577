// Stand-in for Facebook Audience Network's InterstitialAd (obfuscated com.facebook.ads.q).
// The ad service is not rebuilt: a load always reports "no fill" to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class q implements a_2 {
    private u listener;
    private boolean destroyed;

    public q(Context context, String placementId) {
    }

    /** setAdListener */
    public void a(u listener) {
        this.listener = listener;
    }

    /** loadAd: answers no ad, on the main thread like the SDK. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.a(q.this, new h("No fill"));
                }
            }
        });
    }

    /** destroy */
    public void b() {
        destroyed = true;
        listener = null;
    }

    /** show: nothing was loaded, so nothing shows. */
    public boolean c() {
        return false;
    }
}

// Stand-in for the bundled ad SDK's facade (com.renbetix.ads.AdManager), whose SDK core did not ship and whose
// ad server cannot be had. It reports no ad (onAdFailed), unless a test's own call hands one in with
// setTestAd (a com.renbetix.ads.ad.NativeAd built by the SDK's own JSON parser); a handed-in ad is delivered
// ready to click, and a registered view opens it through NativeAd.click.
package com.renbetix.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetix.ads.ad.NativeAd;

public class AdManager {
    private static NativeAd testAd;

    private final Context context;
    private NativeListener listener;
    private NativeAd ad;
    private WebView webView;

    /** Hands an ad to every later loadNextAd; null goes back to "no ad". */
    public static void setTestAd(NativeAd ad) {
        testAd = ad;
    }

    public AdManager(Context context, int publisherId, int slotId, String facebookPlacementId, boolean facebookFirst) {
        this.context = context;
    }

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public void loadNextAd() {
        final NativeAd next = testAd;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (next == null) {
                    listener.onAdFailed();
                    return;
                }
                ad = next;
                ad.setReady(true);
                listener.onAdLoaded(ad);
            }
        });
    }

    /** Counts the impression and makes a click on the view open the ad. */
    public void registerAdView(View view) {
        if (ad == null || view == null) {
            return;
        }
        ad.trackImpression();
        if (listener != null) {
            listener.onAdDisplayed();
        }
        register(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners may release this manager, so the ad and listener are kept here.
                final NativeAd clicked = ad;
                final NativeListener target = listener;
                if (clicked == null) {
                    return;
                }
                if (webView == null) {
                    webView = new WebView(context);
                }
                clicked.click(context, new AdCallback() {
                    @Override
                    public void onAdClicked() {
                        if (target != null) {
                            target.onAdClicked();
                        }
                    }
                }, webView);
                if (target != null) {
                    target.onAdTapped();
                }
            }
        });
    }

    /** The view and its children that take no click of their own open the ad. */
    private static void register(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                View child = group.getChildAt(n);
                if (!child.hasOnClickListeners()) {
                    register(child, listener);
                }
            }
        }
    }

    public void onImpression(View view) {
        registerAdView(view);
    }

    public void release() {
        listener = null;
        ad = null;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}

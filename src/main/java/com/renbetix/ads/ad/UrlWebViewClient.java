/*
 * WebViewClient for the click path with redirect off. Each navigation goes to
 * NativeAd.shouldHandleUrl, only unmatched URLs keep loading in the same view, and there is no
 * error fallback.
 */
package com.renbetix.ads.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlWebViewClient extends WebViewClient {
    private NativeAd ad;

    UrlWebViewClient(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!ad.shouldHandleUrl(url)) {
            view.loadUrl(url);
        }
        return true;
    }
}

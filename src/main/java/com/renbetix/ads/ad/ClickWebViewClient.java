/*
 * WebViewClient that NativeAd.click installs for the redirect-following click path. Each
 * navigation goes to NativeAd.shouldHandleUrl, and a load error falls back to opening the store
 * listing. Both paths share the static timer and timeout task held in AppUtils.
 */
package com.renbetix.ads.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbetix.ads.util.AppUtils;

final class ClickWebViewClient extends WebViewClient {
    private NativeAd ad;

    ClickWebViewClient(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Opens the store only if the timeout task has not already done so, since that task is
        // what sets clicked.
        if (!ad.clicked) {
            NativeAd.openUrl(ad.context, "market://details?id=" + ad.packageName);
            if (ad.callback != null) {
                ad.callback.onAdClicked();
            }
        }
        // The pending fallback is cancelled so the store is not opened a second time when it
        // fires.
        if (AppUtils.timeoutTask != null) {
            AppUtils.timeoutTask.cancel();
            AppUtils.timeoutTask = null;
        }
        if (AppUtils.timer != null) {
            AppUtils.timer.cancel();
            AppUtils.timer = null;
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = ad.shouldHandleUrl(url);
        if (!handled) {
            view.loadUrl(url);
        }
        // Always returns true, so the WebView never navigates on its own. Unhandled URLs are
        // loaded explicitly in the same view, so later redirects come back through here.
        return true;
    }
}

/*
 * Drives the privacy page WebView and switches the activity's loading, error and content views as
 * a page loads. onPageStarted shows the loading view. onReceivedError shows the error view and
 * hides the content. onPageFinished hides the loading view and reveals the content only when no
 * error is showing.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient{
    final PrivacyActivity activity;

    PrivacyWebViewClient(PrivacyActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps followed links inside this WebView instead
        // of handing them to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished also fires after an error, so the content view stays hidden once
        // onReceivedError has shown the error view.
        activity.loadingView.setVisibility(View.GONE);
        if (activity.errorView.getVisibility() != View.VISIBLE)
            activity.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}

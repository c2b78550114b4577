package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bribetix.scene.frame.hearbeart.R;

/**
 * The privacy page, shown in a WebView from the bundled asset; PrivacyWebViewClient switches the
 * loading, content and error views.
 */
public class PrivacyActivity extends BaseActivity {
    View loadingView;
    View contentView;
    View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setTitle(R.string.settings_privacy);
        loadingView = findViewById(R.id.privacy_loading);
        errorView = findViewById(R.id.privacy_error);
        WebView webView = (WebView) findViewById(R.id.privacy_webview);
        contentView = webView;
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}

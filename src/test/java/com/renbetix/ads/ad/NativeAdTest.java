package com.renbetix.ads.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.renbetix.ads.AdCallback;
import com.renbetix.ads.net.RequestUrlBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int clicks;

    static NativeAd parse(String json) throws Exception {
        return new NativeAd(new JSONObject(json), null, RuntimeEnvironment.getApplication());
    }

    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdClicked() {
            clicks++;
        }
    };

    @Test
    public void aReadyStoreAdOpensTheMarketOnceAndAnAdNotReadyDoesNothing() throws Exception {
        NativeAd ad = parse("{\"click_url\":\"https://play.google.com/store/apps/details?id=com.example.catcam\",\"packagename\":\"com.example.catcam\"}");
        ad.click(app, callback, new WebView(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        ad.setReady(true);
        ad.click(app, callback, new WebView(app));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.catcam", market.getDataString());
        assertEquals(1, clicks);

        // A click uses the ad up.
        ad.click(app, callback, new WebView(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRedirectingAdFollowsItsClickUrlInTheWebView() throws Exception {
        NativeAd ad = parse("{\"click_url\":\"http://track.example/c?id=7\",\"packagename\":\"com.example.catcam\"}");
        ad.setReady(true);
        WebView webView = new WebView(app);
        ad.click(app, callback, webView);
        assertEquals("http://track.example/c?id=7", shadowOf(webView).getLastLoadedUrl());
        assertTrue(Boolean.TRUE.equals(webView.getTag()));
        // The redirect chain reaching the store opens the market.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=com.example.catcam");
        assertEquals("market://details?id=com.example.catcam", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, clicks);
    }

    @Test
    public void aNoJumpAdOpensItsClickUrlDirectly() throws Exception {
        NativeAd ad = parse("{\"click_url\":\"http://offer.example/x\",\"jump\":0}");
        ad.setReady(true);
        ad.click(app, callback, null);
        assertEquals("http://offer.example/x", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, clicks);
    }

    @Test
    public void anAdRequestCarriesEachValueEncodedOnce() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            Uri request = Uri.parse(new RequestUrlBuilder(app, 5, 7).build());
            assertEquals("GMT+08:00", request.getQueryParameter("tzone"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

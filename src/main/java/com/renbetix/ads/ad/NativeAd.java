/*
 * Holds one native ad, built either from the ad server's JSON or from a com.facebook.ads.NativeAd,
 * and drives what happens when it is clicked. click runs once per setReady(true). Depending on
 * jump and redirect, it either opens the click URL with an intent or loads it in a WebView. The
 * WebView's client passes each hop to shouldHandleUrl, which acts once the store host, the API
 * host or the custom scheme is reached. The Timer and ClickTimeoutTask in AppUtils are static and
 * shared by all ads, so a new click cancels any fallback still pending from an earlier one. Click
 * and impression tracking are GET requests on the supplied Volley queue, and their results are
 * ignored.
 */
package com.renbetix.ads.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.renbetix.ads.AdCallback;
import com.renbetix.ads.util.AppUtils;
import com.renbetix.ads.util.GetRequest;
import com.renbetix.ads.util.ImageLoader;
import com.renbetix.ads.util.Logger;
import com.renbetix.ads.util.Prefs;
import com.renbetix.ads.util.PrefsKeys;
import com.renbetix.ads.util.UrlConfig;

import java.util.Timer;

import org.json.JSONObject;

public class NativeAd {
    private String clickUrl;
    String packageName;
    private String clickTrackUrl;
    private String impressionTrackUrl;
    private String callToAction;
    /**
     * Created on demand in click; shouldHandleUrl dereferences it, so it must be set before any
     * WebViewClient calls back.
     */
    private UrlConfig urls;

    private String iconUrl;
    private String coverImageUrl;
    private String title;
    private String description;
    /**
     * The JSON constructor defaults jump and redirect to 1 when absent. click uses jump to choose
     * between the WebView path and a direct intent, and shouldHandleUrl uses redirect to decide
     * whether matched URLs are actually opened.
     */
    private int jump;
    private int redirect;
    /**
     * Set only by ClickTimeoutTask and reset by click.
     */
    boolean clicked;
    Context context;
    private com.facebook.ads.NativeAd facebookAd;
    private RequestQueue requestQueue;
    /**
     * Gate for click: set through setReady and cleared after one click, so repeated taps do
     * nothing until the owner sets it again.
     */
    private boolean ready;
    private WebView webView;
    AdCallback callback;

    /**
     * Only this constructor sets requestQueue, which trackImpression and click tracking need.
     */
    public NativeAd(JSONObject jsonObject, RequestQueue queue, Context context) {
        this.context = context;
        title = jsonObject.optString("title");
        description = jsonObject.optString("description");
        jsonObject.optDouble("ratings");

        clickUrl = jsonObject.optString("click_url");
        iconUrl = jsonObject.optString("icon_url");
        packageName = jsonObject.optString("packagename");
        clickTrackUrl = jsonObject.optString("click_track_url");
        impressionTrackUrl = jsonObject.optString("impression_track_url");
        coverImageUrl = jsonObject.optString("coverimage_url");
        callToAction = jsonObject.optString("calltoaction");
        jump = jsonObject.optInt("jump", 1);
        redirect = jsonObject.optInt("redirect", 1);

        requestQueue = queue;
    }

    /**
     * Copies only the text fields. The URL fields stay null, so images load through the Facebook
     * helper.
     */
    public NativeAd(com.facebook.ads.NativeAd facebookAd) {
        this.title = facebookAd.getAdTitle();
        this.description = facebookAd.getAdSocialContext();
        this.callToAction = facebookAd.getAdCallToAction();
        this.facebookAd = facebookAd;
    }

    public NativeAd() {

    }

    /**
     * Substitutes "GO" when no call-to-action text was supplied and stores it, so later calls
     * return the same value.
     */
    public String getCallToAction() {
        if (TextUtils.isEmpty(callToAction)) {
            callToAction = "GO";
        }
        return callToAction;
    }

    /**
     * Returns true when the URL matches the store host, the API host or the custom scheme from
     * UrlConfig, checked in that order. Null or unmatched URLs return false, so the caller keeps
     * following them. On a match, unless clicked is set, it opens the URL when redirect is 1,
     * reports the click and cancels the shared fallback timer.
     */
    boolean shouldHandleUrl(String parseUrl) {
        boolean result = false;
        if (parseUrl != null) {
            Uri uri = Uri.parse(parseUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (urls.getPlayStoreHost().equals(host)) {
                if (!clicked) {
                    String url = parseUrl.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
                    if (redirect == 1) {
                        openUrl(context, url);
                    }
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                    if (AppUtils.timeoutTask != null) {
                        AppUtils.timeoutTask.cancel();
                        AppUtils.timeoutTask = null;
                    }
                    if (AppUtils.timer != null) {
                        AppUtils.timer.cancel();
                        AppUtils.timer = null;
                    }
                }
                result = true;

            } else if (urls.getApiHost().equals(host)) {
                if (!clicked) {
                    if (redirect == 1) {
                        openUrl(context, parseUrl);
                    }
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                    if (AppUtils.timeoutTask != null) {
                        AppUtils.timeoutTask.cancel();
                        AppUtils.timeoutTask = null;
                    }
                    if (AppUtils.timer != null) {
                        AppUtils.timer.cancel();
                        AppUtils.timer = null;
                    }
                }
                result = true;

            } else if (urls.getScheme().equals(scheme)) {
                if (!clicked) {
                    if (redirect == 1) {
                        openUrl(context, parseUrl);
                    }
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                    if (AppUtils.timeoutTask != null) {
                        AppUtils.timeoutTask.cancel();
                        AppUtils.timeoutTask = null;
                    }
                    if (AppUtils.timer != null) {
                        AppUtils.timer.cancel();
                        AppUtils.timer = null;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Does nothing unless ready. Otherwise it stores the context, callback and WebView for the
     * helper classes, takes one of three paths, sends click tracking and clears ready.
     */
    public void click(Context context, AdCallback callback, WebView webView) {
        if (ready) {

            this.context = context;
            this.callback = callback;
            this.webView = webView;

            if (urls == null) {
                urls = new UrlConfig();
            }
            if (jump == 1) {
                if (redirect == 1) {
                    // Reset so that a store open from an earlier click's timeout does not suppress
                    // this click.
                    clicked = false;
                    if (this.webView != null) {
                        this.webView.stopLoading();
                    }
                    // Any fallback still pending from an earlier click is cancelled first, because
                    // the timer and task are static and shared across ads.
                    if (AppUtils.timeoutTask != null) {
                        AppUtils.timeoutTask.cancel();
                        AppUtils.timeoutTask = null;
                    }
                    if (AppUtils.timer != null) {
                        AppUtils.timer.cancel();
                        AppUtils.timer = null;
                    }
                    // A click URL that already points at a handled host or scheme is acted on at
                    // once, with no WebView load or timer.
                    boolean handled = shouldHandleUrl(clickUrl);
                    if (!handled) {
                        // Opens the store listing if the redirect chain has not resolved in time
                        if (AppUtils.timer == null) {
                            AppUtils.timer = new Timer();
                        }
                        if (AppUtils.timeoutTask == null) {
                            AppUtils.timeoutTask = new ClickTimeoutTask(this);
                        }
                        // The delay is read from prefs and is 6000 ms if unset. If the redirect
                        // chain reaches a handled URL first, shouldHandleUrl cancels the task.
                        AppUtils.timer.schedule(AppUtils.timeoutTask, Prefs.getLong(this.context, PrefsKeys.getClickTimeoutKey(), 6000L));
                        // The tag marks a WebView whose client is already installed, so the client
                        // is set only once per view. This path requires a non-null WebView.
                        boolean hasClient = Boolean.TRUE.equals(this.webView.getTag());
                        if (!hasClient) {
                            this.webView.setTag(true);
                            this.webView.setWebViewClient(new ClickWebViewClient(this));
                        }
                        this.webView.loadUrl(clickUrl);
                    }
                } else {
                    // With redirect off, the store listing opens at once and the click URL is
                    // still followed in the WebView. Matched hops then only report the click,
                    // because redirect is not 1.
                    openUrl(this.context, "market://details?id=" + packageName);
                    clicked = false;
                    if (this.webView != null) {
                        this.webView.stopLoading();
                    }
                    boolean handled = shouldHandleUrl(clickUrl);
                    if (!handled) {
                        boolean hasClient = Boolean.TRUE.equals(this.webView.getTag());
                        if (!hasClient) {
                            this.webView.setTag(true);
                            this.webView.setWebViewClient(new UrlWebViewClient(this));
                        }
                        this.webView.loadUrl(clickUrl);
                    }
                }
            } else {
                // When jump is not 1, the click URL opens with a plain VIEW intent. A missing
                // handler is ignored, and the click is reported either way.
                try {
                    Uri uri = Uri.parse(clickUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                if (this.callback != null) {
                    this.callback.onAdClicked();
                }
            }
            Logger.log("AdM", "   PS_click");
            // Sent only when a tracking URL was supplied.
            if (!TextUtils.isEmpty(clickTrackUrl)) {
                GetRequest request = new GetRequest(0, clickTrackUrl, new ClickSuccessListener(this), new ClickErrorListener(this));
                requestQueue.add(request);
            }
            // Cleared so this ad cannot be clicked again until setReady(true) is called.
            ready = false;
        }
    }

    /**
     * Opens the URL in the store app's activity when package com.android.vending is installed,
     * swallowing any failure. Otherwise it falls back to a generic VIEW intent.
     * FLAG_ACTIVITY_NEW_TASK is set because the context need not be an Activity.
     */
    static void openUrl(Context context, String url) {
        if (AppUtils.isInstalled(context, "com.android.vending")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        } else {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Facebook-backed ads load through the Facebook helper. Other ads load iconUrl with
     * ImageLoader, using the context set by the JSON constructor or by click.
     */
    public void loadIcon(ImageView image) {
        if (facebookAd != null) {
            com.facebook.ads.NativeAd.downloadAndDisplayImage(facebookAd.getAdIcon(), image);
        } else {
            ImageLoader.load(context, image, iconUrl);
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Same split as loadIcon, but for the cover image.
     */
    public void loadCover(ImageView image) {
        if (facebookAd != null) {
            com.facebook.ads.NativeAd.downloadAndDisplayImage(facebookAd.getAdCoverImage(), image);
        } else {
            ImageLoader.load(context, image, coverImageUrl);
        }
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }


    /**
     * Sends one GET on every call with no de-duplication, so the caller decides when an impression
     * counts. Nothing is sent when the URL is empty.
     */
    public void trackImpression() {
        if (!TextUtils.isEmpty(impressionTrackUrl)) {
            GetRequest request = new GetRequest(0, impressionTrackUrl, new TrackSuccessListener(this), new TrackErrorListener(this));
            requestQueue.add(request);
        }
    }

}

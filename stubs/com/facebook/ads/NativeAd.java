// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads.NativeAd).
// The ad service is not rebuilt: a load always reports "no fill"; the getters answer what the ad holds (nothing).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.renbetix.ads.util.ImageLoader;

public class NativeAd implements Ad {
    private final Context context;
    private AdListener listener;
    private boolean destroyed;
    private String title, body, socialContext, callToAction;
    private Image icon, cover;

    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers no ad. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getAdBody() {
        return body;
    }

    /** A click on the view reports a click to the listener. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null && view != null) {
            ImageLoader.load(view.getContext(), view, image.url);
        }
    }

    /** An ad image: its URL. */
    public static class Image {
        final String url;

        public Image(String url) {
            this.url = url;
        }
    }
}

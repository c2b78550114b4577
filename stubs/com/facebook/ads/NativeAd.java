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
                    listener.onError(NativeAd.this, AdError.NO_FILL);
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
            ImageLoader.load(view.getContext(), view, image.getUrl());
        }
    }

    /** An ad image: its URL and size. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}

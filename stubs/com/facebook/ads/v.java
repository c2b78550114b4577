// Stand-in for Facebook Audience Network's NativeAd (obfuscated com.facebook.ads.v).
// The ad service is not rebuilt: a load always reports "no fill"; the getters answer what the ad holds (nothing).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.renbetix.ads.util.ImageLoader;

public class v implements a_2 {
    private final Context context;
    private i listener;
    private boolean destroyed;
    private String title, body, socialContext, callToAction;
    private ab icon, cover;

    public v(Context context, String placementId) {
        this.context = context;
    }

    /** setAdListener */
    public void a(i listener) {
        this.listener = listener;
    }

    /** loadAd: answers no ad. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.a(v.this, new h("No fill"));
                }
            }
        });
    }

    /** destroy */
    public void b() {
        destroyed = true;
        listener = null;
    }

    /** getAdIcon */
    public ab d() {
        return icon;
    }

    /** getAdCoverImage */
    public ab e() {
        return cover;
    }

    /** getAdTitle */
    public String f() {
        return title;
    }

    /** getAdSocialContext */
    public String h() {
        return socialContext;
    }

    /** getAdCallToAction */
    public String i() {
        return callToAction;
    }

    /** getAdBody */
    public String j() {
        return body;
    }

    /** registerViewForInteraction: a click on the view reports a click to the listener. */
    public void a(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (listener != null) {
                    listener.b(v.this);
                }
            }
        });
    }

    /** downloadAndDisplayImage */
    public static void a(ab image, ImageView view) {
        if (image != null && view != null) {
            ImageLoader.load(view.getContext(), view, image.url);
        }
    }
}

// Stand-in for Facebook Audience Network's AdListener (obfuscated com.facebook.ads.i).
package com.facebook.ads;

public interface i {
    /** onError */
    void a(a_2 ad, h error);

    /** onAdLoaded */
    void a(a_2 ad);

    /** onAdClicked */
    void b(a_2 ad);
}

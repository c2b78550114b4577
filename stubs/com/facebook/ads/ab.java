// Stand-in for Facebook Audience Network's NativeAd.Image (obfuscated com.facebook.ads.ab): an image URL.
package com.facebook.ads;

public class ab {
    final String url;

    public ab(String url) {
        this.url = url;
    }
}

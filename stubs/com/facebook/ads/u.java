// Stand-in for Facebook Audience Network's InterstitialAdListener (obfuscated com.facebook.ads.u).
package com.facebook.ads;

public interface u extends i {
    /** onInterstitialDisplayed */
    void c(a_2 ad);

    /** onInterstitialDismissed */
    void d(a_2 ad);
}

// Stand-in for the bundled ad SDK's listener (com.renbetix.ads.NativeListener), whose SDK core did not ship.
// One interface for all the app's listeners: some take the tap of the ad view, others the display.
package com.renbetix.ads;

import com.renbetix.ads.ad.NativeAd;

public interface NativeListener {
    void onAdFailed();

    void onAdLoaded(NativeAd ad);

    void onAdClicked();

    /** The user tapped the registered ad view. */
    default void onAdTapped() {
    }

    /** The ad was shown in a registered view (impression). */
    default void onAdDisplayed() {
    }
}

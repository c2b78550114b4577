/*
 * Callback for a native ad request made by LockScreenAdLoader; it writes its results back into
 * that loader's fields.
 */
package com.bribetix.scene.frame.pattern.util;

import com.bribetix.scene.frame.hearbeart.R;
import com.renbetix.ads.NativeListener;
import com.renbetix.ads.ad.NativeAd;

class LockScreenAdListener implements NativeListener {
    LockScreenAdListener(LockScreenAdLoader adLoader) {
        owner = adLoader;
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdLoaded(NativeAd nativead) {
        try {
            // The ad is stored and adLoaded is set only when the loader has a container and an ad
            // arrived. Any exception is swallowed.
            if (owner.adContainer == null || nativead == null)
                return;
            owner.adLoaded = true;
            owner.nativeAd = nativead;
            return;
        } catch (Exception exception) {
            return;
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdTapped() {
        // A tap shows the open_market text through ThrottledToast, using the loader's context.
        ThrottledToast.showToast(owner.context, R.string.open_market);
    }

    final LockScreenAdLoader owner;
}

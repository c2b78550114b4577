/*
 * Timer task that NativeAd.click schedules as a fallback. When it fires, it opens the ad's store
 * listing, reports the click and marks the ad as clicked.
 */
package com.renbetix.ads.ad;

import java.util.TimerTask;

final class ClickTimeoutTask extends TimerTask {
    private NativeAd ad;

    ClickTimeoutTask(NativeAd ad) {
        this.ad = ad;
    }

    public final void run() {
        NativeAd.openUrl(ad.context, "market://details?id=" + ad.packageName);
        if (ad.callback != null) {
            ad.callback.onAdClicked();
        }
        // While clicked is true, shouldHandleUrl and the error fallback skip opening the store
        // again.
        ad.clicked = true;
    }
}

/*
 * Volley success callback for click-tracking requests; the response is discarded.
 */
package com.renbetix.ads.ad;

import com.android.volley.Response;

final class ClickSuccessListener implements Response.Listener {
    ClickSuccessListener(NativeAd ad) {}

    @Override
    public final void onResponse(Object o) {
    }
}

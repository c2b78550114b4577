/*
 * Volley success callback for impression tracking; the response is discarded.
 */
package com.renbetix.ads.ad;

import com.android.volley.Response;

final class TrackSuccessListener implements Response.Listener {

    TrackSuccessListener(NativeAd ad) {}

    @Override
    public final void onResponse(Object o) {
    }
}

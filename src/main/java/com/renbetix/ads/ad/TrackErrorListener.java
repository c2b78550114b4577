/*
 * Volley error callback for impression-tracking requests. Failures are ignored and the ad is not
 * kept.
 */
package com.renbetix.ads.ad;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TrackErrorListener implements Response.ErrorListener {

    TrackErrorListener(NativeAd ad) {}

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}

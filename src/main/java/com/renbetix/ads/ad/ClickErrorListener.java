/*
 * Volley error callback for click-tracking requests. It ignores the failure and keeps no reference
 * to the ad.
 */
package com.renbetix.ads.ad;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ClickErrorListener implements Response.ErrorListener {
    ClickErrorListener(NativeAd ad) {}

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}

/*
 * Handles a failed page request by hiding the center spinner, then stopping scroll paging and
 * showing a toast or the error view.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WallpaperErrorListener implements Response.ErrorListener {
    final WallpaperFragment fragment;

    WallpaperErrorListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.hideCenterLoading();
        fragment.showLoadError();
    }
}

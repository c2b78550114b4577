/*
 * WallpaperFragment attaches this listener to its network-error view, so a tap there requests the
 * current page again.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    RetryClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(fragment.page);
        // This sets only which of the spinner and the error view shows, and does not wait for the
        // request.
        fragment.updateEmptyState();
    }
}

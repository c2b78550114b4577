/*
 * Retries the fragment's current page and then re-shows the spinner or the network-error view.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    ReloadClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(fragment.page);
        // Runs after loadPage has queued the request, and picks what to show from whether the
        // network is up.
        fragment.updateEmptyState();
    }
}

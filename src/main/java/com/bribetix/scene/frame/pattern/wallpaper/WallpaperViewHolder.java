/*
 * Holds one row's three child views so recycled rows in WallpaperAdapter.getView skip
 * findViewById.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.widget.ImageView;
import android.widget.TextView;

class WallpaperViewHolder {

    final WallpaperAdapter owner;
    ImageView image;
    TextView downloadText;
    ImageView label;

    WallpaperViewHolder(WallpaperAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Holds one grid cell's image views, so recycled cells skip repeated findViewById lookups.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.widget.ImageView;

public class ViewHolder {
	final LocalWallpaperAdapter adapter;
	public ViewHolder(LocalWallpaperAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView background;
	ImageView deleteButton;
	ImageView selectButton;
}

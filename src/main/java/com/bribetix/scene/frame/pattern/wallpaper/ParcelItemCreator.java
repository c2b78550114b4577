/*
 * Parcelable creator for WallpaperItem. createFromParcel uses the WallpaperItem(Parcel)
 * constructor, and newArray returns a new array of nulls of the requested size.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelItemCreator implements Parcelable.Creator<WallpaperItem> {
	@Override
	public WallpaperItem createFromParcel(Parcel source) {
		return createItem(source);
	}

	@Override
	public WallpaperItem[] newArray(int size) {
		return createArray(size);
	}

	public WallpaperItem[] createArray(int size) {
		return new WallpaperItem[size];
	}

	public WallpaperItem createItem(Parcel source) {
		return new WallpaperItem(source);
	}
}

/*
 * Load callback for a grid cell. A loaded bitmap is set on the view. A failed load is loaded
 * again, without this listener, from whatever path resolveLocalPath returns.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class WallpaperImageListener extends BitmapLoadCallBack {
	final LocalWallpaperAdapter adapter;
	WallpaperImageListener(LocalWallpaperAdapter adapter,ViewHolder holder, String path) {
		this.adapter = adapter;
		this.holder = holder;
		this.path = path;
	}

	private final ViewHolder holder;
	private final String path;

	@Override
	public void onLoadCompleted(View view, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom source) {
		setLoadedBitmap((ImageView) view, uri, bitmap, config, source);
	}

	@Override
	public void onLoadFailed(View view, String uri, Drawable drawable) {
		retryLoad((ImageView) view, uri, drawable);
	}

	public void setLoadedBitmap(ImageView imageView, String uri,
			Bitmap loadedImage, BitmapDisplayConfig config, BitmapLoadFrom source) {
		imageView.setImageBitmap(loadedImage);
	}

	/**
	 * Loads into the holder's background rather than the given view. resolveLocalPath returns the
	 * input path when no cached file exists, so the retry may hit the same source again.
	 */
	public void retryLoad(ImageView imageView, String uri,
			Drawable failImgDrawable) {
		// 如果网络图片加载失败采用缓存图片加载，
		WallpaperLocalFragment.imageLoader.display(holder.background,
				adapter.fragment.resolveLocalPath(path));
	}
}

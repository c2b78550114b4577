package com.bribetix.scene.frame.pattern.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;

class WallpaperImageListener extends com.lidroid.xutils.a.a.a {
	final WallpaperAdapter2 adapter;
	WallpaperImageListener(WallpaperAdapter2 adapter,ViewHolder holder, String path) {
		this.adapter = adapter;
		this.holder = holder;
		this.path = path;
	}

	private final ViewHolder holder;
	private final String path;

	@Override
	public void a(View view, String uri, Bitmap bitmap,
			c_2 config, com.lidroid.xutils.a.a.b source) {
		setLoadedBitmap((ImageView) view, uri, bitmap, config, source);
	}

	@Override
	public void a(View view, String uri, Drawable drawable) {
		// On a failed load, the row is reloaded from the locally cached copy of the same path.
		retryLoad((ImageView) view, uri, drawable);
	}

	public void setLoadedBitmap(ImageView imageView, String uri,
			Bitmap loadedImage, c_2 config, com.lidroid.xutils.a.a.b source) {
		imageView.setImageBitmap(loadedImage);
	}

	public void retryLoad(ImageView imageView, String uri,
			Drawable failImgDrawable) {
		// 如果网络图片加载失败采用缓存图片加载，
		WallpaperLocalFragment.imageLoader.a(holder.background,
				adapter.fragment.resolveLocalPath(path));
	}
}

/*
 * Fills one detail page once Volley reports its image. On a bitmap it binds the page's
 * NetworkImageView to the item's URL, hides the page's progress wheel and enables the activity's
 * apply, share and download buttons. A null bitmap only paints the live-wallpaper background.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.ztui.materialdesign.ProgressWheel;

import java.lang.ref.WeakReference;

public class PageImageListener implements ImageLoader.ImageListener {
	/**
	 * Weak, so a pending load does not keep a removed page's view alive.
	 */
	WeakReference viewRef;
	Context context;
	private ProgressWheel progressWheel;
	private WallpaperItem item;
	final WallpaperDetailActivity activity;

	public PageImageListener(final WallpaperDetailActivity activity, 
			final NetworkImageView view, final ProgressWheel progressWheel,
			final Context context, final WallpaperItem item) {
		this.activity = activity;
		viewRef = new WeakReference(view);
		this.context = context;
		this.progressWheel = progressWheel;
		this.item = item;
	}

	/**
	 * The empty body leaves the wheel spinning and the buttons as they were.
	 */
	@Override
	public void onErrorResponse(final VolleyError error) {
		
	}

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, final boolean isImmediate) {
		if (viewRef.get() != null) {
			final NetworkImageView target = (NetworkImageView) viewRef.get();
			// Checked again because the reference can be cleared between the two get calls.
			if (target != null) {
				if (response.getBitmap() != null) {
					target.setImageUrl(item.imageUrl, activity.imageLoader);
					progressWheel.setVisibility(View.GONE);
					activity.clickButton.setEnabled(true);
					activity.shareButton.setEnabled(true);
					activity.downloadButton.setEnabled(true);
				} else {
					target.setBackgroundColor(activity.getResources().getColor(R.color.wallpaper_live_background));
				}
			}
		}
	}

}

/*
 * Pages the detail activity's wallpaper list. Each page is a newly inflated view that is also its
 * own key object, added to the pager in instantiateItem and removed in destroyItem. Each page
 * starts with a spinning progress wheel and asks the shared ImageLoader for its image, and a
 * PageImageListener finishes the page.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.ztui.materialdesign.ProgressWheel;

public class WallpaperPagerAdapter extends PagerAdapter {
	final WallpaperDetailActivity activity;

	WallpaperPagerAdapter(final WallpaperDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Read live from the activity, so the count follows whatever the activity's wallpapers
		// field holds.
		return activity.wallpapers.size();
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		final View content = activity.inflater.inflate(R.layout.item_wallpaper_detail, container, false);
		final NetworkImageView contentImage = (NetworkImageView) content.findViewById(R.id.item_iv);
		final ProgressWheel progressWheel = (ProgressWheel) content.findViewById(R.id.item_progress);
		progressWheel.setVisibility(View.VISIBLE);
		contentImage.setTag(activity.wallpapers.get(position));
		content.setId(position);
		// PagerAdapter requires the view to be added to the container here.
		container.addView(content);
		try {
			PageImageListener listener = new PageImageListener(
					activity,contentImage, progressWheel, activity,
					(WallpaperItem) activity.wallpapers.get(position));
			activity.imageLoader.get(
					((WallpaperItem) activity.wallpapers.get(position)).imageUrl, listener);
		} catch (OutOfMemoryError e) {
			if (activity.bitmapCache != null) {
				activity.bitmapCache.clearCache();
			}
			try {
				PageImageListener listener = new PageImageListener(
						activity,contentImage, progressWheel, activity,
						(WallpaperItem) activity.wallpapers.get(position));
				activity.imageLoader.get(
						((WallpaperItem) activity.wallpapers.get(position)).imageUrl,
						listener);
			} catch (OutOfMemoryError retryError) {
			}
		}
		return content;
	}
}

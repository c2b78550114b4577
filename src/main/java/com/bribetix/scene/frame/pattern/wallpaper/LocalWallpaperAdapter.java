/*
 * Binds the fragment's wallpaper paths to grid cells, reusing each cell's ViewHolder and loading
 * images through the shared loader. It registers each cell's delete and select icons in the
 * fragment's maps, so that other code can toggle them without rebinding.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bribetix.scene.frame.hearbeart.R;

public class LocalWallpaperAdapter extends BaseAdapter {
	final WallpaperLocalFragment fragment;
	public LocalWallpaperAdapter(WallpaperLocalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.wallpaperPaths.size();
	}

	@Override
	public Object getItem(int pos) {
		return fragment.wallpaperPaths.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A cell is inflated only when no recycled view is given; a recycled view carries its
		// holder as its tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = fragment.inflater.inflate(R.layout.item_wallpaper_local,
					parent, false);
			holder.background = (ImageView) convertView
					.findViewById(R.id.background_image);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.delete_image);
			holder.selectButton = (ImageView) convertView
					.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = ((String) getItem(position));

		fragment.imageLoader.display(holder.background, path,
				new WallpaperImageListener(this, holder, path));

		// The tag carries the position to DeleteClickListener and setDeleteMode, which read it
		// back.
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this,
				holder, position));
		// Position 0 is never put in deleteImages, and its delete icon stays hidden.
		if (position >= 1) {
			fragment.deleteImages.put(position, holder.deleteButton);
			if (fragment.deleteMode) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}
		if (fragment.wallpaperState.backgroundIndex == position) {
			holder.selectButton.setVisibility(View.VISIBLE);
		} else {
			holder.selectButton.setVisibility(View.INVISIBLE);
		}
		// The map is keyed by position, and onItemClick looks icons up here to move the selection
		// mark.
		fragment.selectImages.put(position, holder.selectButton);
		return convertView;
	}
}

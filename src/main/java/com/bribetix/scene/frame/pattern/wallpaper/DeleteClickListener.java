/*
 * Handles a tap on a local wallpaper's delete button. It shifts the selected index, deletes the
 * file and its cached copy, and removes the path from the fragment's list. It then refreshes the
 * grid and marks the background as changed.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.view.View;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {
	final LocalWallpaperAdapter adapter;

	DeleteClickListener(LocalWallpaperAdapter adapter,ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	private final ViewHolder holder;
	private final int position;

	@Override
	public void onClick(View view) {
		try {
			// The index comes from the button's tag, which getView sets to the cell's position.
			int p = ((Integer) (holder.deleteButton.getTag()));
			if (p == adapter.fragment.wallpaperState.backgroundIndex) {
				adapter.fragment.wallpaperState.backgroundIndex = 0;// 删除后选中的是当前选中，则设置默认选中

			} else if (p < adapter.fragment.wallpaperState.backgroundIndex) {
				// Removing an earlier item shifts the selection down. For example, with index 5
				// selected, deleting item 2 makes it 4.
				adapter.fragment.wallpaperState.backgroundIndex -= 1;
			}
			// 删除手机上壁纸
			File wallpaperFile = new File(adapter.fragment.wallpaperPaths.get(p));
			wallpaperFile.delete();

			// 删除壁纸缓存
			File cachedFile = new File(adapter.fragment.resolveLocalPath(adapter.fragment.wallpaperPaths.get(position)));
			cachedFile.delete();

			adapter.fragment.wallpaperPaths.remove(p);

			adapter.fragment.clearViewCaches();
			adapter.fragment.adapter.notifyDataSetChanged();
			adapter.fragment.wallpaperState.backgroundChanged = true;
		} catch (Exception ex) {
		} catch (OutOfMemoryError o) {
		}
	}
}

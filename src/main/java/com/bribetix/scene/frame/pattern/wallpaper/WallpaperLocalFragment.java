/*
 * Shows the wallpapers listed by WallpaperFiles in a grid and keeps the selected index and a
 * changed flag in the shared LockStyle. onActivityCreated sets up the paths, state and image
 * loader, which the adapter, listeners and receiver read through package-private fields. A
 * download broadcast reloads the list and selects the new file. applyWallpaper saves the index,
 * sends a broadcast and posts WallpaperApplyTask to write the image.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.getbase.floatingactionbutton.ObservableScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class WallpaperLocalFragment extends android.support.v4.app.Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Host activity; it is set in onActivityCreated, or by applyWallpaper when the state is
	 * missing.
	 */
	WallpaperActivity activity;
	LayoutInflater inflater;
	/**
	 * WallpaperApplyTask reads index 0 as an asset and every higher index as a file;
	 * listWallpapers refills the list.
	 */
	ArrayList<String> wallpaperPaths = new ArrayList<String>();

	boolean deleteMode;
	String downloadFilename;

	private GridView gridView;
	LocalWallpaperAdapter adapter;
	private DownloadReceiver receiver;
	/**
	 * Icons keyed by grid position. getView fills these maps, and clearViewCaches empties them
	 * when the list changes or the view is destroyed.
	 */
	Map<Integer, ImageView> selectImages = new HashMap<Integer, ImageView>();
	Map<Integer, ImageView> deleteImages = new HashMap<Integer, ImageView>();
	private FloatingActionsMenu floatMenu;
	/**
	 * Holds backgroundIndex and backgroundChanged; it is null until onActivityCreated or
	 * applyWallpaper sets it.
	 */
	LockStyle wallpaperState;
	/**
	 * This is static, so every instance shares the loader most recently created in onActivityCreated, and
	 * WallpaperImageListener reaches it without a fragment.
	 */
	static BitmapUtils imageLoader;
	/**
	 * resolveLocalPath joins this prefix directly onto a file name.
	 */
	private static String cacheDir;

	public static WallpaperLocalFragment newInstance() {
		return new WallpaperLocalFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallpaper_local, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getView reads inflater, imageLoader and wallpaperState, which onActivityCreated sets.
		adapter = new LocalWallpaperAdapter(this);
		gridView = (GridView) view.findViewById(R.id.default_grid);

		gridView.setAdapter(adapter);

		gridView.setSmoothScrollbarEnabled(true);

		gridView.setOnItemClickListener(this);
		floatMenu = (FloatingActionsMenu) view
				.findViewById(R.id.float_menu_add);
		floatMenu.attachToScrollView((ObservableScrollView) view
				.findViewById(R.id.wallpaper_scrollview));
		view.findViewById(R.id.select_camera).setOnClickListener(this);
		view.findViewById(R.id.select_photo).setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The cast requires the host to be a WallpaperActivity.
		activity = (WallpaperActivity) getActivity();
		receiver = new DownloadReceiver(this);
		// The receiver is registered here and unregistered in onDestroyView, so the two calls must stay
		// paired. The fields it uses, such as wallpaperState, are set just below.
		registerDownloadReceiver();
		wallpaperState = LockStyle.getInstance(activity);
		inflater = LayoutInflater.from(activity);
		imageLoader = BitmapUtilsFactory.createBitmapUtils(activity, 5);

		// 获取壁纸列表
		WallpaperFiles.listWallpapers(wallpaperPaths, activity);

		// A restored state wins over LockStyle. Otherwise the stored index is clamped, so index 7
		// with 5 paths becomes 4, and with an empty list it becomes -1.
		if (savedInstanceState != null) {
			wallpaperState.backgroundChanged = savedInstanceState
					.getBoolean("state_is_bg_change");
			wallpaperState.backgroundIndex = savedInstanceState
					.getInt("state_bg_index");
		} else {
			wallpaperState.backgroundChanged = false;
			wallpaperState.backgroundIndex = wallpaperState.backgroundIndex >= wallpaperPaths
					.size() ? wallpaperPaths.size() - 1
					: wallpaperState.backgroundIndex;
		}
		cacheDir = WallpaperFiles.downloadDir(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("state_is_bg_change",
				wallpaperState.backgroundChanged);
		outState.putInt("state_bg_index", wallpaperState.backgroundIndex);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterDownloadReceiver();
		clearViewCaches();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_camera:
			LockerUtils.showRecommendDialog(inflater, activity);
			floatMenu.collapse();
			break;
		case R.id.select_photo:
			LockerUtils.showRecommendDialog(inflater, activity);
			floatMenu.collapse();
			break;
		}
	}

	private void registerDownloadReceiver() {
		IntentFilter filter = new IntentFilter("WALLPAPER_DOWNLOAD_RECEIVE");
		// unregisterDownloadReceiver uses the same activity field, so both calls must target one
		// activity.
		activity.registerReceiver(receiver, filter);
	}

	private void unregisterDownloadReceiver() {
		activity.unregisterReceiver(receiver);
	}

	/**
	 * 下载完成后触发方法
	 */
	public void onDownloadFinished(String downloadFilename, boolean applyNow) {
		// Setting the flag first makes applyWallpaper do the write instead of returning early.
		wallpaperState.backgroundChanged = true;
		reloadAndSelect(downloadFilename);
		try {
			// Catches exceptions from applyWallpaper, including the one thrown when there is no
			// activity.
			applyWallpaper(applyNow);
		} catch (Exception e) {
		}
	}

	public void reloadAndSelect(String downloadFilename) {
		// The list is re-read before selectPath, so the new file's position is known. The icon
		// caches are cleared because positions may have shifted.
		WallpaperFiles.listWallpapers(wallpaperPaths, activity);
		selectPath(downloadFilename);
		clearViewCaches();
		adapter.notifyDataSetChanged();
		gridView.smoothScrollToPositionFromTop(wallpaperState.backgroundIndex,
				0, 1000);
	}

	/**
	 * Takes the first exact match, so in [a, b, c] the name b gives index 1. A null name or no
	 * match leaves the index unchanged.
	 */
	private void selectPath(String downloadFilename) {
		if (downloadFilename != null) {
			int i = 0;
			for (String path : wallpaperPaths) {
				if (downloadFilename.equals(path)) {
					wallpaperState.backgroundIndex = i;
					break;
				}
				i++;
			}
		}
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
		for (Map.Entry<Integer, ImageView> entry : deleteImages.entrySet()) {
			if (entry.getValue() != null) {
				// The tag holds the position set in getView; positions below 1 stay hidden even in
				// delete mode.
				if (deleteMode && (Integer) entry.getValue().getTag() >= 1) {
					entry.getValue().setVisibility(View.VISIBLE);
				} else {
					entry.getValue().setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	final void clearViewCaches() {
		if (deleteImages != null) {
			deleteImages.clear();
		}
		if (selectImages != null) {
			selectImages.clear();
		}
	}

	public void applyWallpaper(final boolean finishActivity) {
		// This handles a call made before onActivityCreated has run, or after the state was lost, by rebuilding
		// the state from the activity.
		if (wallpaperState == null) {
			if (activity == null) {
				activity = (WallpaperActivity) getActivity();
			}
			if (activity == null) {
				// There is no activity to rebuild the state from, so a checked exception is thrown
				// unchecked.
				throw WallpaperLocalFragment.<RuntimeException> sneakyThrow(new Exception(
						"getActivity() is null!!!"));
			}
			wallpaperState = LockStyle.getInstance(activity);
			WallpaperFiles.listWallpapers(wallpaperPaths, activity);
			// The rebuilt state is marked changed, so the write below goes ahead.
			wallpaperState.backgroundChanged = true;
			wallpaperState.backgroundIndex = wallpaperState.backgroundIndex >= wallpaperPaths
					.size() ? wallpaperPaths.size() - 1
					: wallpaperState.backgroundIndex;
		}
		// When nothing has changed, no file is written, and the activity is finished only if
		// asked.
		if (!wallpaperState.backgroundChanged) {
			if (finishActivity)
				activity.finish();
			return;
		}
		Intent intent = new Intent("ACTION_CHANGE_WALLPAPER_PATTERN");
		activity.sendBroadcast(intent);

		final String wallpaperPath = LockerUtils
				.getBackgroundPath(LockerApplication.getInstance());
		// The loader is given the target path before the task rewrites that file. Before any
		// onActivityCreated there is no loader yet, so nothing of that file is cached.
		if (imageLoader != null)
			imageLoader.clearCache(wallpaperPath);
		// Cleared before the task runs, so another call made in the meantime returns early.
		wallpaperState.backgroundChanged = false;
		new BasedPreferences(activity).putInt("CURRENT_BACKGROUND_INDEX",
				wallpaperState.backgroundIndex);
		// The copy runs later on the main handler, so this method returns before the file is
		// written.
		LockerApplication.mainHandler.post(new WallpaperApplyTask(this,
				finishActivity, wallpaperPath));
	}

	String resolveLocalPath(String path) {
		// Keeps the part after the last separator and prepends cacheDir, so /a/x.jpg becomes
		// cacheDir + x.jpg. With no separator, lastIndexOf gives -1 and the whole path is kept.
		String url = cacheDir
				+ path.substring(path.lastIndexOf(File.separator) + 1).trim();
		File file = new File(url);
		// The cached copy is used only if it already exists; otherwise the input path comes back
		// unchanged.
		if (file.exists()) {
			return url;
		}
		return path;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the selected cell does nothing. Another cell becomes selected and marked
		// changed, but nothing is written until applyWallpaper runs.
		int prevIndex = wallpaperState.backgroundIndex;
		if (prevIndex != position) {
			wallpaperState.backgroundIndex = position;
			wallpaperState.backgroundChanged = true;
			if (selectImages.get(position) != null) {
				if (selectImages.get(prevIndex) != null) {
					selectImages.get(prevIndex).setVisibility(View.INVISIBLE);
				}
				selectImages.get(position).setVisibility(View.VISIBLE);
			}
			// Child 0 shows position 0 only while the grid is scrolled to the top
			if (gridView.getFirstVisiblePosition() == 0) {
				if (position == 0) {
					((ImageView) gridView.getChildAt(0).findViewById(
							R.id.select_image)).setVisibility(View.VISIBLE);
				} else {
					((ImageView) gridView.getChildAt(0).findViewById(
							R.id.select_image)).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so any Throwable is rethrown as it is.
		throw (T) thrown;
	}
}

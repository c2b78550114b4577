/*
 * Hosts two wallpaper tabs in a ViewPager, live first and local second, with a tab indicator and
 * an edit toggle. The fragments survive recreation through the fragment manager under their class
 * names. Picked or captured images go to CropBackgroundActivity, the cropped path goes to the
 * local fragment, and back presses leave through the local fragment's applyWallpaper.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.pattern.custom.CropBackgroundActivity;
import com.bribetix.scene.frame.pattern.util.PatternResources;
import com.bribetix.scene.frame.pattern.lockview.MaterialRippleLayout;
import com.bribetix.scene.frame.pattern.lockview.TabPageIndicator;

import java.util.ArrayList;

public class WallpaperActivity extends BaseActivity {
	WallpaperLocalFragment localFragment;
	ViewPager pager;
	ImageView editButton;
	MaterialRippleLayout editLayout;
	private TabPageIndicator indicator;
	private WallpaperFragment liveFragment;
	private ArrayList fragments = new ArrayList();
	private com.bribetix.scene.frame.pattern.lockview.WallpaperPagerAdapter pagerAdapter;
	boolean editing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper);

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);

		// Reset on every creation, and set to 1 only when the request-64 result arrives.
		PatternResources.counter = 0;

		if (savedInstanceState != null) {
			liveFragment = (WallpaperFragment) getSupportFragmentManager().getFragment(savedInstanceState,
					WallpaperFragment.class.getName());
			localFragment = (WallpaperLocalFragment) getSupportFragmentManager().getFragment(savedInstanceState,
					WallpaperLocalFragment.class.getName());
		}

		// Both are recreated if either is missing, so the two tabs never mix restored and new
		// fragments.
		if (liveFragment == null || localFragment == null) {
			liveFragment = WallpaperFragment.newInstance();
			localFragment = WallpaperLocalFragment.newInstance();
		}
		// The list order must match the title array below: index 0 is live and index 1 is local.
		fragments.add(liveFragment);
		fragments.add(localFragment);
		pagerAdapter = new com.bribetix.scene.frame.pattern.lockview.WallpaperPagerAdapter(getSupportFragmentManager(), fragments,
				new int[] { R.string.wallpaper_live, R.string.wallpaper_local });
		pager.setAdapter(pagerAdapter);
		indicator.setViewPager(pager, 1);
		indicator.setOnPageChangeListener(new WallpaperPageListener(this));

		editButton = (ImageView) findViewById(R.id.menu_delete);
		editButton.setOnClickListener(new ToggleClickListener(this));
		editLayout = (MaterialRippleLayout) findViewById(R.id.menu_delete_layout);
		updateEditButton();
	}

	/**
	 * Only sets the icon from editing, so whoever flips editing must call this to refresh it.
	 */
	final void updateEditButton() {
		if (editing) {
			editButton.setImageResource(R.drawable.background_ok);
		} else {
			editButton.setImageResource(R.drawable.background_edit);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back is consumed and routed through saveAndExit instead of the default handling.
		case KeyEvent.KEYCODE_BACK:
			saveAndExit();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the getFragment lookups in onCreate.
		getSupportFragmentManager().putFragment(outState, WallpaperFragment.class.getName(),
				liveFragment);
		getSupportFragmentManager().putFragment(outState, WallpaperLocalFragment.class.getName(),
				localFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, and any exception in a branch is caught here.
		if (resultCode == RESULT_OK) {
			try {
				if (requestCode == 16 && data != null) {
					// Reuses the incoming intent, with its picked image data, and points it at the
					// crop screen.
					data.setClass(this, CropBackgroundActivity.class);
					data.putExtra("EXTRA_IMAGE_FROM",
							"EXTRA_IMAGE_FROM_GALLERY");
					startActivityForResult(data, 32);
				} else if (requestCode == 17) {
					Intent i = new Intent();
					i.setClass(this, CropBackgroundActivity.class);
					i.putExtra("EXTRA_IMAGE_FROM",
							"EXTRA_IMAGE_FROM_CAMERA");
					startActivityForResult(i, 32);
				} else if (requestCode == 32) {
					if (data != null) {
						final String path = data
								.getStringExtra("final_path");
						// The cropped file goes to the local fragment as a finished download.
						localFragment.onDownloadFinished(path, false);
					}
				} else if (requestCode == 64) {
					setResult(RESULT_OK);
					PatternResources.counter = 1;
					finish();
				}
			} catch (Exception e) {
			}
		}
	}

	public void saveAndExit() {
		try {
			// If this throws, the activity finishes directly so back still leaves; otherwise this
			// method does not finish it.
			localFragment.applyWallpaper(true);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void onBackClick() {
		saveAndExit();
	}
}

/*
 * Lets the user pick a pattern cell style from eight tabbed image grids and preview it on a
 * LockPatternDemo. A tap on a grid cell reaches onStyleSelected, which only updates styleId,
 * pressedStyleId and the preview. Nothing is stored until the apply button starts
 * ApplyStyleRunnable on a new thread. That runnable saves the ids and bitmaps and posts
 * FinishApplyRunnable to the handler to close the screen with RESULT_OK.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockview.LockPatternDemo;
import com.bribetix.scene.frame.pattern.lockview.TabPageIndicator;

import java.util.ArrayList;

public class LockPatternCategoryActivity extends StyleSelectActivity implements View.OnClickListener {
	LockPatternDemo patternDemo;
	com.bribetix.scene.frame.pattern.lockview.ScreenConfig screenConfig;
	private com.bribetix.scene.frame.pattern.lockview.WallpaperPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Holds the eight tab fragments in display order, which matches the order of the icon array
	 * passed to the pager adapter.
	 */
	private final ArrayList categories = new ArrayList();
	LockStyle settings;
	com.bribetix.scene.frame.pattern.preferences.BasedPreferences lockPrefs;
	/**
	 * Normal and pressed image resource ids of the style now previewed; ApplyStyleRunnable writes
	 * both to preferences.
	 */
	int styleId;
	int pressedStyleId;
	/**
	 * Created while the activity is built on the main thread, so ApplyStyleRunnable can post UI
	 * work back from its worker thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_pattern_category);
		lockPrefs = new com.bribetix.scene.frame.pattern.preferences.BasedPreferences(this);
		settings = LockStyle.getInstance(getApplicationContext());
		screenConfig = com.bribetix.scene.frame.pattern.lockview.ScreenConfig.getInstance();
		patternDemo = (LockPatternDemo) findViewById(R.id.pattern);
		patternDemo.loadBitmaps(1.0f, screenConfig.cellInset, "PATTERN_IN_APP");

		// With nothing stored, the first cartoons normal and pressed images are the default pair.
		styleId = lockPrefs.getInt("PATTERN_STYLE_ID", com.bribetix.scene.frame.pattern.util.PatternResources.cartoonsNormalPatterns[0]);
		pressedStyleId = lockPrefs.getInt("PATTERN_STYLE_PRESSED_ID", com.bribetix.scene.frame.pattern.util.PatternResources.cartoonsPressedPatterns[0]);
		// A stored id of -1 switches to the first colorful pair and loads it into the preview; any
		// other stored id leaves the preview as loadBitmaps set it up.
		if (styleId == -1) {
			styleId = com.bribetix.scene.frame.pattern.util.PatternResources.colorfulNormalPatterns[0];
			pressedStyleId = com.bribetix.scene.frame.pattern.util.PatternResources.colorfulPressedPatterns[0];
			patternDemo.loadBitmapsFromResources(styleId, pressedStyleId);
		}
		patternDemo.invalidate();

		// Each number is a category key that ShapeGridFragment.loadArrays maps to an image set;
		// for example, the first tab is 5, which loads the animal images and sits beside
		// pattern_animals.
		categories.add(ShapeGridFragment.newInstance(5));
		categories.add(ShapeGridFragment.newInstance(4));
		categories.add(ShapeGridFragment.newInstance(6));
		categories.add(ShapeGridFragment.newInstance(7));
		categories.add(ShapeGridFragment.newInstance(3));
		categories.add(ShapeGridFragment.newInstance(2));
		categories.add(ShapeGridFragment.newInstance(1));
		categories.add(ShapeGridFragment.newInstance(0));
		pagerAdapter = new com.bribetix.scene.frame.pattern.lockview.WallpaperPagerAdapter(getSupportFragmentManager(), categories, new int[] { R.drawable.pattern_animals,
				R.drawable.pattern_cartoons, R.drawable.pattern_fluorescent, R.drawable.pattern_colorful, R.drawable.pattern_lovely, R.drawable.pattern_queen,
				R.drawable.pattern_halloween, R.drawable.pattern_christmas, });

		this.viewPager = (ViewPager) this.findViewById(R.id.pager);
		// Keeps up to three pages on each side of the current one alive, so swiping among nearby
		// tabs does not rebuild their grids.
		this.viewPager.setOffscreenPageLimit(3);
		this.viewPager.setAdapter(pagerAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager, 2);

		((Button) findViewById(R.id.button_apply)).setOnClickListener(this);
		// The default result is cancel, so leaving with back reports RESULT_CANCELED; applying a
		// style or a returning child activity replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, getIntent());

	}
	
	/**
	 * Any child activity that returns, whatever its result code, ends this screen with RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		setResult(RESULT_OK, getIntent());
		finish();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_apply:
			// The screen stays open while the thread works, until FinishApplyRunnable runs on the
			// handler.
			new Thread(new ApplyStyleRunnable(this)).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Called through ShapeItemClickListener when a grid cell is tapped; this changes only the
	 * fields and the preview, and nothing is persisted here.
	 */
	@Override
	public void onStyleSelected(int id, int pressId) {
		styleId = id;
		pressedStyleId = pressId;
		patternDemo.loadBitmapsFromResources(id, pressId);
		patternDemo.invalidate();
	}
}

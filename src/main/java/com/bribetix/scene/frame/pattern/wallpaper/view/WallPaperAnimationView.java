package com.bribetix.scene.frame.pattern.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

/**
 * The controls laid over the wallpaper detail pager; they fade out and back in as a whole.
 */
public class WallPaperAnimationView extends RelativeLayout {
	/**
	 * True while the controls are shown.
	 */
	public static boolean controlsShown;

	private static final long DURATION = 300;

	public WallPaperAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		controlsShown = true;
	}

	public void showControls(boolean animate) {
		controlsShown = true;
		setVisibility(View.VISIBLE);
		if (animate)
			fade(0f, 1f);
	}

	public void hideControls(boolean animate) {
		controlsShown = false;
		// An invisible view still draws a running animation, so the fade shows before it is gone.
		setVisibility(View.INVISIBLE);
		if (animate)
			fade(1f, 0f);
	}

	private void fade(float from, float to) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(DURATION);
		startAnimation(animation);
	}
}

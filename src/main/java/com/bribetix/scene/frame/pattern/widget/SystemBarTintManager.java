package com.bribetix.scene.frame.pattern.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Tints the translucent status bar: a view laid over the top of the window's decor view, as high
 * as the status bar (from API 20 the window's top inset).
 */
public class SystemBarTintManager {

	private final View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		statusBarTintView = new View(activity);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
		params.gravity = Gravity.TOP;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			params.height = 0;
			statusBarTintView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					params.height = insets.getSystemWindowInsetTop();
					v.setLayoutParams(params);
					return insets;
				}
			});
		}
		statusBarTintView.setLayoutParams(params);
		statusBarTintView.setVisibility(View.GONE);
		decorView.addView(statusBarTintView);
	}

	private static int getStatusBarHeight(Resources res) {
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public void setStatusBarEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTintDrawable(Drawable drawable) {
		statusBarTintView.setBackgroundDrawable(drawable);
	}
}

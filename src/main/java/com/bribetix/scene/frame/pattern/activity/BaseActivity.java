/*
 * Shared base for the app's screens: it sets up a titleless window, the preference and lock style
 * helpers, a tinted translucent status bar on KitKat and later, and a custom title bar. The title
 * bar is bound once a layout is set. Its back button finishes the activity, and title changes go
 * to it instead of the window title. Subclasses call setContentView after super.onCreate and may
 * override onRightClick.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.widget.SystemBarTintManager;
import com.bribetix.scene.frame.pattern.widget.TitleBarClickListener;
import com.bribetix.scene.frame.pattern.widget.Titlebar;

public abstract class BaseActivity extends FragmentActivity implements
		TitleBarClickListener {
	protected LockStyle lockStyle;
	protected BasedPreferences prefs;
	private Titlebar titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is added, so it comes before
		// super.onCreate and any setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		prefs = new BasedPreferences(LockerApplication.getAppContext());
		lockStyle = LockStyle.getInstance(getApplicationContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatusBar(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarEnabled(true);
			tintManager.setTintDrawable(this.getResources().getDrawable(R.drawable.title_bg));
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binds the title bar as soon as the layout exists, so setTitleText works from then on.
		getTitlebar();
	}

	@TargetApi(19)
	private void setTranslucentStatusBar(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	protected Titlebar getTitlebar() {
		// If the layout has no titlebar view, the field stays null and the lookup is repeated on
		// every call.
		if (titlebar == null) {
			titlebar = (Titlebar) findViewById(R.id.titlebar);
			if (titlebar != null) {
				titlebar.setOnTitleBarClickListener(this);
				titlebar.setTitle(getTitle().toString());
			}
		}
		return titlebar;
	}

	@Override
	public void setTitle(int resid) {
		setTitleText(getString(resid));
	}

	protected void setTitleText(String title) {
		if (titlebar != null) {
			titlebar.setTitle(title);
		}
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {
		super.finish();
	}

	protected void finishWithResult() {
		// Returns RESULT_OK with the intent that started this activity as the result data.
		setResult(RESULT_OK, getIntent());
		finish();
	}
}

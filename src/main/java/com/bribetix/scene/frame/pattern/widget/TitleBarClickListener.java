package com.bribetix.scene.frame.pattern.widget;

/**
 * Receives the taps on a Titlebar's back and right buttons.
 */
public interface TitleBarClickListener {
	void onBackClick();

	void onRightClick();
}

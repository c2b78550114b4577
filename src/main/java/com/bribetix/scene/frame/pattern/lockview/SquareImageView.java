/*
 * Square image view whose side comes from the shared ScreenConfig screen width rather than from
 * the parent's measure specs.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Always square at half the screen width, whatever size is offered.
 */
public class SquareImageView extends ImageView {
private ScreenConfig screenConfig;

	public SquareImageView(Context context){
		super(context);
		screenConfig = ScreenConfig.getInstance();
	}

	public SquareImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		screenConfig = ScreenConfig.getInstance();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Both specs are ignored: a screen 1080 px wide gives a view of 540 by 540.
		int size = screenConfig.screenWidth/2;
		setMeasuredDimension(size, size);
	}
}

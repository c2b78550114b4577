/*
 * Linear layout fixed at a square one third of the screen width minus 2 pixels, whatever its
 * parent offers, with its children measured inside that square.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {
    private ScreenConfig screenConfig;

	public SquareLinearLayout(Context context){
		super(context);
		screenConfig = ScreenConfig.getInstance();
	}

	public SquareLinearLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		screenConfig = ScreenConfig.getInstance();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Example: a 1080 px screen gives 358 by 358, and that value is passed as the exact child
		// size on both axes before the superclass measures the children.
		final int contentWidth = screenConfig.screenWidth/3 - 2;
		setMeasuredDimension(contentWidth, contentWidth);
		super.onMeasure(getChildMeasureSpec(widthMeasureSpec, 0, contentWidth),
                getChildMeasureSpec(heightMeasureSpec, 0, contentWidth));
	}
}

package com.bribetix.scene.frame.pattern.lockview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {
	final WheelView view;

	WheelDividerDrawable(WheelView view) {
		this.view = view;
	}

	@Override
	public void draw(Canvas canvas) {
		// Both dividers span the middle two thirds of the width, e.g. 60 to 300 for a 360 wide
		// view.
		canvas.drawLine(view.viewWidth * 1 / 6, view.getDividerPositions()[0], view.viewWidth * 5 / 6, view.getDividerPositions()[0], view.dividerPaint);
		canvas.drawLine(view.viewWidth * 1 / 6, view.getDividerPositions()[1], view.viewWidth * 5 / 6, view.getDividerPositions()[1], view.dividerPaint);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		// getOpacity returns 0; alpha and color filter are ignored.
		return 0;
	}
}

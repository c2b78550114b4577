package com.bribetix.scene.frame.pattern.ztui.materialdesign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate spinner: an arc that turns while the view is shown.
 */
public class ProgressWheel extends View {
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		barPaint.setColor(0xFFFFFFFF);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(4 * density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = barPaint.getStrokeWidth();
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// One turn a second.
		float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
		canvas.drawArc(bounds, start, 270, false, barPaint);
		if (getVisibility() == VISIBLE)
			postInvalidateDelayed(16);
	}
}

/*
 * Sizes a LinearLayout from the shared ScreenConfig width rather than from its parent's
 * constraints: a third of the screen width less two pixels, and a fifth less two for the height
 * spec.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ThreeLinearLayout extends LinearLayout {

    private ScreenConfig screenConfig;

    public ThreeLinearLayout(Context context) {
        super(context);
        this.screenConfig = ScreenConfig.getInstance();
    }

    public ThreeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenConfig = ScreenConfig.getInstance();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With screenWidth 1080, width is 360-2=358 and height is 216-2=214; integer division
        // drops any remainder.
        int width = screenConfig.screenWidth/3 - 2;
        int height = screenConfig.screenWidth/5 - 2;
        setMeasuredDimension(width, width);
        // With zero padding and a non-negative size, getChildMeasureSpec returns an EXACTLY spec
        // of that size, whatever the parent's spec mode was.
        super.onMeasure(getChildMeasureSpec(widthMeasureSpec, 0, width),
                getChildMeasureSpec(heightMeasureSpec, 0, height));
    }
}

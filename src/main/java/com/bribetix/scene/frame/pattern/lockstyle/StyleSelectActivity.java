/*
 * Base class for ShapeGridFragment hosts, which receive each tapped cell's normal and pressed
 * image ids.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import com.bribetix.scene.frame.pattern.activity.BaseActivity;

public abstract class StyleSelectActivity extends BaseActivity
{
	public abstract void onStyleSelected(int styleId, int pressedStyleId);
}

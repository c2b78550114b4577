/*
 * Caches the image and the clickable layout of one grid cell; it is stored as the cell's tag so
 * reused cells skip findViewById.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.widget.ImageView;
import android.widget.LinearLayout;

class ShapeViewHolder
{
	final ShapeGridAdapter adapter;

	ImageView image;
	LinearLayout layout;

	ShapeViewHolder(ShapeGridAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}

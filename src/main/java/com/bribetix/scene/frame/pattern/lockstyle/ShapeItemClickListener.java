/*
 * Handles a tap on one grid cell by passing the normal and pressed image ids at its fixed index to
 * the onStyleSelected method of the fragment's host.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.view.View;

class ShapeItemClickListener implements android.view.View.OnClickListener
{
	final ShapeGridAdapter adapter;
	private final int index;

	ShapeItemClickListener(ShapeGridAdapter adapter, int index)
	{
		super();
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View view)
	{
		adapter.fragment.host.onStyleSelected(adapter.fragment.patternIds[index], adapter.fragment.pressedIds[index]);
	}
}

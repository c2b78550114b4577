/*
 * Fills a ShapeGridFragment's GridView from its patternIds, one cell per image id. Each cell shows
 * its image, and a tap on it sends the normal and pressed ids at that position to the host
 * activity. Cells are reused through a ShapeViewHolder kept as the view tag, so only the image and
 * listener are rebound.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.hearbeart.R;

class ShapeGridAdapter extends BaseAdapter
{
	final ShapeGridFragment fragment;

	ShapeGridAdapter(ShapeGridFragment fragment)
	{
		super();
		this.fragment = fragment;

	}

	@Override
	public int getCount()
	{
		// patternIds is filled by loadArrays before this adapter is created, so the count is ready
		// on the first layout.
		return fragment.patternIds.length;
	}

	@Override
	public Object getItem(int i)
	{
		return Integer.valueOf(fragment.patternIds[i]);
	}

	@Override
	public long getItemId(int i)
	{
		// The position serves as the id, which holds because the arrays never change after
		// loading.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View v = view;
		try
		{
			ShapeViewHolder holder;
			if (v == null)
			{
				holder = new ShapeViewHolder(this);
				v = fragment.inflater.inflate(R.layout.item_grid_picture_style_shap, viewgroup, false);
				holder.image = (ImageView) v.findViewById(R.id.item_iv);
				holder.layout = (LinearLayout) v.findViewById(R.id.item_layout);
				v.setTag(holder);
			} else
			{
				holder = (ShapeViewHolder) v.getTag();
			}
			holder.image.setImageResource(fragment.patternIds[i]);
			// Each bind gets a new listener, so a recycled cell reports its current position and
			// not the one it showed before.
			holder.layout.setOnClickListener(new ShapeItemClickListener(this, i));

		} catch (Exception e)
		{
		} catch (OutOfMemoryError e)
		{
			Log.e("OutOfMemoryError", String.valueOf(e.getMessage()));
		}
		return v;
	}
}

/*
 * Adapter for a grid of share targets. It reads icon and label resource ids by position from the
 * owner's two parallel lists.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;

public class ShareGridAdapter extends BaseAdapter {
	final LinearLayoutShare owner;

	public ShareGridAdapter(LinearLayoutShare owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The count comes from iconIds alone, so labelIds must be at least as long.
		return owner.iconIds.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.iconIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View newView;
		ShareViewHolder holder;
		// New rows get a holder stored as their tag, and recycled rows reuse it instead of looking
		// the views up again.
		if (convertView == null) {
			newView = owner.inflater.inflate(R.layout.item_share_layout, parent, false);
			holder = new ShareViewHolder(this);
			holder.icon = (RecyclingImageView) newView.findViewById(R.id.share_icon);
			holder.label = (TextView) newView.findViewById(R.id.share_text);
			newView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
			newView = convertView;
		}
		// Both lists must hold Integer resource ids; the casts fail on anything else.
		holder.icon.setBackgroundResource((Integer) owner.iconIds.get(position));
		holder.label.setText((Integer) owner.labelIds.get(position));
		return newView;
	}
}

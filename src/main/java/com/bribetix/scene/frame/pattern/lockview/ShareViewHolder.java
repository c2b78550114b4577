package com.bribetix.scene.frame.pattern.lockview;

import android.widget.TextView;

/**
 * Caches one grid row's icon and label views, kept as the row's tag.
 */
class ShareViewHolder {
	public RecyclingImageView icon;
	public TextView label;
	final ShareGridAdapter adapter;

	ShareViewHolder(ShareGridAdapter adapter) {
		this.adapter = adapter;
	}
}

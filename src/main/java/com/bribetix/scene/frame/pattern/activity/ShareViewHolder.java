/*
 * Row holder that keeps the ZTTextImage found in a share item, so ShareAdapter.getView skips
 * findViewById on recycled views.
 */
package com.bribetix.scene.frame.pattern.activity;

import com.bribetix.scene.frame.pattern.lockview.ZTTextImage;

class ShareViewHolder {

    final ShareAdapter adapter;
    public ZTTextImage textImage;

    ShareViewHolder(ShareAdapter shareAdapter) {
        super();
        adapter = shareAdapter;
    }
}

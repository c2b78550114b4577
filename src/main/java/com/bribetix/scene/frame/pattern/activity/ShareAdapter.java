/*
 * Adapter that fills the share grid from MainActivity's parallel shareIcons and shareLabels lists:
 * each row is a ZTTextImage showing the label and icon at its position, and clicks go to a
 * ShareClickListener.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockview.ZTTextImage;

public class ShareAdapter extends BaseAdapter {

    final MainActivity activity;

    public ShareAdapter(MainActivity mainActivity) {
        super();
        activity = mainActivity;

    }

    public int getCount() {
        // The count comes from shareIcons only, so shareLabels must be at least as long or the
        // label lookup in getView fails.
        return activity.shareIcons.size();
    }

    public Object getItem(int position) {
        return activity.shareIcons.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ShareViewHolder holder;
        // Only new rows are inflated and get a ShareViewHolder in their tag; recycled rows reuse
        // the tagged holder.
        if (view == null) {
            view = activity.inflater.inflate(R.layout.item_share_friend, parent, false);
            holder = new ShareViewHolder(this);
            holder.textImage = (ZTTextImage) view.findViewById(R.id.share);
            view.setTag(holder);
        } else {
            holder = (ShareViewHolder) view.getTag();
        }
        holder.textImage.setTitle(((Integer) activity.shareLabels.get(position)).intValue());
        holder.textImage.setIcon(((Integer) activity.shareIcons.get(position)).intValue());
        // A fresh listener is bound on each call because a recycled view may now stand for a
        // different position.
        holder.textImage.setOnClickListener(new ShareClickListener(this, position));
        return view;
    }

}

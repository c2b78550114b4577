/*
 * Grid adapter for wallpaper thumbnails. Items live in a SparseArray whose keys must stay
 * 0..size-1, because getCount returns the size and getItem looks each position up as a key.
 * appendItems moves the keys of each incoming page up to sit after the current ones. getView
 * recycles rows through WallpaperViewHolder and asks the shared BitmapUtils to load the 320x480
 * image.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.bribetix.scene.frame.hearbeart.R;

public class WallpaperAdapter extends BaseAdapter {

    private Context context;
    private BitmapUtils bitmapUtils;
    /**
     * WallpaperFragment also reads this array through getItems, and clears and clones it.
     */
    private SparseArray<WallpaperItem> items = new SparseArray<WallpaperItem>();

    public WallpaperAdapter(Context context) {
        this.context = context;
        this.bitmapUtils = BitmapUtilsFactory.getBitmapUtils(this.context);
    }


    /**
     * Expects the incoming keys to be 0..n-1, as parseWallpapers builds them; a missing key reads
     * as null and is stored as null.
     */
    public void appendItems(SparseArray<WallpaperItem> list) {
        if (items == null) {
            items = new SparseArray<WallpaperItem>();
        }
        // With 20 items present and 20 arriving, the new ones take keys 20..39.
        final int appendIndex = items.size();

        for (int i = 0; i < list.size(); i++) {
            WallpaperItem item = list.get(i);
            items.put(i + appendIndex, item);
        }

        // This empties the caller's array, including LockerApplication.cachedWallpapers when
        // onResume passes it in.
        list.clear();
    }

    /**
     * Returns the live array, not a copy, so changes made by callers show up in the grid.
     */
    public SparseArray getItems() {
        return items;
    }

    public boolean isItemListEmpty() {
        // True when the array is null or has no entries.
        return getItems() == null || (getItems() != null && getItems().size() <= 0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes if items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 0, so getView always takes the binding branch below.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperViewHolder holder = null;
        final int currentViewType = getItemViewType(position);

        // New rows are inflated and have their child views looked up once; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new WallpaperViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallpaper_live, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.downloadText = (TextView) convertView.findViewById(R.id.download);
            holder.label = (ImageView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (WallpaperViewHolder) convertView.getTag();
        }

        if (currentViewType == 0 && holder != null) {
            WallpaperItem item = items.get(position);
            // Concatenating with "" turns the count into text, so setText(CharSequence) runs and
            // not setText(int), which would treat 42 as a resource id.
            holder.downloadText.setText("" + item.downloadCount);
            // Adds a size suffix to the base URL, so "abc" becomes "abc_320x480.jpg".
            bitmapUtils.display(holder.image, item.imageUrl + "_320x480.jpg");
            // Labels other than "hot" or "new" clear the badge a recycled view may still show.
            if ("hot".equals(item.label))
                holder.label.setImageResource(R.drawable.wallpaper_hot);
            else if ("new".equals(item.label))
                holder.label.setImageResource(R.drawable.wallpaper_new);
            else
                holder.label.setImageDrawable(null);
        }

        return convertView;
    }

}

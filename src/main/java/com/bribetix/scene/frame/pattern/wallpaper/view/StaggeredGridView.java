package com.bribetix.scene.frame.pattern.wallpaper.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * The grid of the online wallpapers: columns of cells with footer views after the last item.
 * Footers take the positions after the adapter's items and cannot be clicked.
 */
public class StaggeredGridView extends GridView {
	private final ArrayList<View> footers = new ArrayList<View>();
	private FooterAdapter footerAdapter;

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addFooterView(View view) {
		footers.add(view);
		if (footerAdapter != null)
			footerAdapter.notifyDataSetChanged();
	}

	public boolean removeFooterView(View view) {
		boolean removed = footers.remove(view);
		if (removed && footerAdapter != null)
			footerAdapter.notifyDataSetChanged();
		return removed;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (footerAdapter != null)
			footerAdapter.detach();
		footerAdapter = adapter == null ? null : new FooterAdapter(adapter, footers);
		super.setAdapter(footerAdapter);
	}

	/**
	 * Shows the items of the wrapped adapter, then the footers; follows the wrapped adapter's
	 * changes.
	 */
	static class FooterAdapter extends BaseAdapter {
		private final ListAdapter adapter;
		private final ArrayList<View> footers;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		FooterAdapter(ListAdapter adapter, ArrayList<View> footers) {
			this.adapter = adapter;
			this.footers = footers;
			adapter.registerDataSetObserver(observer);
		}

		void detach() {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount() + footers.size();
		}

		@Override
		public Object getItem(int position) {
			return position < adapter.getCount() ? adapter.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < adapter.getCount() ? adapter.getItemId(position) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < adapter.getCount() && adapter.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return position < adapter.getCount() ? adapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < adapter.getCount())
				return adapter.getView(position, convertView, parent);
			return footers.get(position - adapter.getCount());
		}
	}
}

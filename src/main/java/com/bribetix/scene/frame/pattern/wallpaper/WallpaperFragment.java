/*
 * Shows a staggered grid of wallpapers fetched page by page with Volley GET requests.
 * WallpaperResponseListener hands each reply to parseWallpapers and then appends the result to the
 * adapter. The fields page and loading decide when onScroll may ask for more. onPause copies the
 * items, the page and the grid state into static LockerApplication fields, and onResume restores
 * them into an empty adapter before it would request page 1. Tapping an item copies the list to
 * LockerApplication.wallpaperList and opens WallpaperDetailActivity.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.network.VolleyManager;
import com.bribetix.scene.frame.pattern.util.DisplayUtils;
import com.bribetix.scene.frame.pattern.util.ThrottledToast;
import com.bribetix.scene.frame.pattern.wallpaper.view.StaggeredGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class WallpaperFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	WallpaperAdapter adapter;
	/**
	 * The next page to request; parseWallpapers increments it only when a page has results.
	 */
	int page = 1;
	private RequestQueue requestQueue;
	private View networkErrorView;
	private View centerLoadingView;
	private View footerLoadingView;
	private Button retryButton;
	private StaggeredGridView gridView;
	/**
	 * Set by loadPage, and set again after an empty page or an error, which halts scroll paging;
	 * only a non-empty page clears it.
	 */
	private boolean loading = false;
	TextView messageText;
	/**
	 * The hosting activity, set on each creation.
	 */
	private WallpaperActivity activity;

	public static WallpaperFragment newInstance() {
		return new WallpaperFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a WallpaperActivity, or this cast throws.
		activity = (WallpaperActivity) getActivity();
		requestQueue = VolleyManager.getInstance().getRequestQueue();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallpaper_live, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		gridView = (StaggeredGridView) view.findViewById(R.id.staggeredGridView);
		retryButton = (Button) view.findViewById(R.id.btn);
		networkErrorView = view.findViewById(R.id.network_error);
		centerLoadingView = view.findViewById(R.id.center_loading);
		messageText = (TextView) view.findViewById(R.id.text);
		gridView.setFastScrollEnabled(true);

		// Inflated with no parent so it can be handed to addFooterView.
		footerLoadingView = LayoutInflater.from(activity).inflate(R.layout.layout_loading, null);
		gridView.addFooterView(footerLoadingView);

		// A new adapter is built for each view creation, so items come back only through the
		// onResume restore or a new request.
		adapter = new WallpaperAdapter(activity);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// The error view and the retry button both request the current page again.
		networkErrorView.setOnClickListener(new RetryClickListener(this));
		retryButton.setOnClickListener(new ReloadClickListener(this));
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Restore the cached list before requesting the first page
		if (adapter.isItemListEmpty()) {
			if (LockerApplication.cachedWallpapers != null && LockerApplication.cachedWallpapers.size() > 0) {
				// Resumes paging from the saved page, not from 1.
				page = LockerApplication.cachedWallpaperPage;
				if (adapter.getItems() != null && adapter.getItems().size() > 0)
					adapter.getItems().clear();
				// appendItems empties cachedWallpapers here; onPause fills it again.
				adapter.appendItems(LockerApplication.cachedWallpapers);
				adapter.notifyDataSetChanged();
			} else {
				// With nothing cached, shows the spinner or the network-error view while page 1
				// loads.
				updateEmptyState();
			}
		}
		if (adapter.isItemListEmpty()) {
			// This passes 1 explicitly; when the reply has results, page goes up from its current
			// value.
			loadPage(1);
		}
		// Applied after the items are back, so the saved scroll position has rows to land on.
		if (LockerApplication.wallpaperGridState != null)
			gridView.onRestoreInstanceState(LockerApplication.wallpaperGridState);
	}

	@Override
    public void onPause() {
		super.onPause();
		// list data
		if (LockerApplication.cachedWallpapers != null) {
			// Copies only item references, keyed 0..n-1; nothing is saved when the static array is
			// null.
			LockerApplication.cachedWallpapers.clear();
			LockerApplication.cachedWallpaperPage = page;
			for (int i = 0; i < adapter.getItems().size(); i++) {
				LockerApplication.cachedWallpapers.put(i, (WallpaperItem) adapter.getItems().get(i));
			}
		}
		// grid state
		if (gridView != null) {
			LockerApplication.wallpaperGridState = gridView.onSaveInstanceState();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels every request in this queue with this tag, so no reply touches a destroyed view.
		if(requestQueue != null)
			requestQueue.cancelAll("request_get_tag");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This is always true, because the adapter reports type 0 for every row.
		if (adapter.getItemViewType(position) == 0) {
			// SparseArray.clone is shallow, so the detail screen shares the same WallpaperItem
			// objects.
			LockerApplication.wallpaperList = adapter.getItems().clone();
			Intent intent = new Intent(activity, WallpaperDetailActivity.class);
			intent.putExtra("position", position);
			// Started from the activity, so the result goes to the activity's onActivityResult
			// with request code 64.
			activity.startActivityForResult(intent, 64);
		}
	}

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Page 1 is loaded only by onResume(); scroll paging starts once the first page has arrived.
		if (page != 1 && !loading) {
			// Fires once the last visible row reaches the total, which counts the footer: first 30
			// plus 10 visible against a total of 40 loads the page.
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				loadPage(page);
			}
		}
	}

	final void updateEmptyState() {
		// The spinner shows when the network is up; otherwise the network-error view replaces it.
		if (DisplayUtils.isNetworkAvailable(activity)) {
			centerLoadingView.setVisibility(View.VISIBLE);
			networkErrorView.setVisibility(View.GONE);
		} else {
			centerLoadingView.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.VISIBLE);
		}
	}

	public void loadPage(int currentPage) {
		// Set before queuing so onScroll cannot queue the same page twice while this one is in
		// flight.
		loading = true;

		StringRequest stringRequest = new StringRequest(Request.Method.GET, buildPageUrl(currentPage), new WallpaperResponseListener(this), new WallpaperErrorListener(this)); // GET or POST, parameter 1
		// onDestroyView cancels by this tag.
		stringRequest.setTag("request_get_tag");
		requestQueue.add(stringRequest);
	}

	private String buildPageUrl(int page) {
		StringBuffer mUrlBuffer = new StringBuffer();
		// The server's base can be pointed elsewhere, e.g. at a stand-in on this machine.
		mUrlBuffer.append(System.getProperty("wallpaper.server", "http://www.wallpaper-api.example:17209"));
		mUrlBuffer.append("/v1/diylocker/wallpaper/images?");
		// Page 3 gives the query "page=3&size=20&campaign=<country>&version_code=114".
		mUrlBuffer.append("page=" + page + "&");
		mUrlBuffer.append("size=20");
		mUrlBuffer.append("&campaign=" + DisplayUtils.getCountryCode(activity));
		mUrlBuffer.append("&version_code=114");
		return mUrlBuffer.toString();
	}

	SparseArray parseWallpapers(JSONObject response) {
		SparseArray items = new SparseArray<WallpaperItem>();
		WallpaperItem item;
		try {
			// getJSONArray throws JSONException when "results" is missing or is not an array.
			JSONArray results = response.getJSONArray("results");
			if (results == null) {
				showLoadError();
			} else if (results.length() > 0) {
				// Page 2 with 20 results moves page to 3 and re-enables paging.
				page++;
				loading = false;
				JSONObject result;
				for (int i = 0; i < results.length(); i++) {
					item = new WallpaperItem();
					result = results.getJSONObject(i);
					// Null fields become "" or 0, so the adapter never sees null text here.
					item.title = result.isNull("title") ? "" : result.getString("title");
					item.downloadCount = result.isNull("download") ? 0 : result.getInt("download");
					item.label = result.isNull("label") ? "" : result.getString("label");
					item.imageUrl = result.isNull("image_url") ? "" : result.getString("image_url");
					item.downloadRecordUrl = result.isNull("download_record_url") ? "" : result.getString("download_record_url");
					item.clickRecordUrl = result.isNull("click_record_url") ? "" : result.getString("click_record_url");
					// Keys 0..n-1, as appendItems expects.
					items.put(i, item);
				}
			} else {
				// An empty page means the end of the list: the footer goes and loading stays true,
				// so scrolling requests nothing more.
				gridView.removeFooterView(footerLoadingView);
				loading = true;
				ThrottledToast.showToast(activity, R.string.wallpaper_load_nomore);
			}
		} catch (JSONException e) {
			// A failure partway returns the items parsed so far, and page may already have been
			// incremented.
			e.printStackTrace();
		}
		return items;
	}

	final void hideCenterLoading() {
		centerLoadingView.setVisibility(View.GONE);
	}

	final void showLoadError() {
		// Removing the footer and keeping loading true stops paging until a retry or reload brings
		// a non-empty page.
		gridView.removeFooterView(footerLoadingView);
		loading = true;
		// With items already shown, only a toast appears; otherwise the full-screen error view is
		// shown.
		if (adapter.getItems().size() > 0) {
			ThrottledToast.showToast(activity, R.string.wallpaper_load_error);
		} else {
			networkErrorView.setVisibility(View.VISIBLE);
		}
	}
}

package com.bribetix.scene.frame.pattern.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/**
 * The live tab's parser and paging rules, with the server address pointed at a closed loopback
 * port, so the first page fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {
	private WallpaperFragment live;
	private View errorView;

	@Before
	public void openLiveTab() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("wallpaper.server", "http://127.0.0.1:" + closedPort);
		LockerApplication.cachedWallpapers.clear();
		LockerApplication.wallpaperGridState = null;
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		live = (WallpaperFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		errorView = live.getView().findViewById(R.id.network_error);
		for (int i = 0; i < 400 && errorView.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void clearServer() {
		System.clearProperty("wallpaper.server");
	}

	@Test
	public void unreachableServerShowsTheErrorViewThenAToastOnceItemsExist() throws Exception {
		assertEquals(View.VISIBLE, errorView.getVisibility());
		assertEquals(1, live.page);

		new WallpaperResponseListener(live).onResponse(
				"{\"results\":[{\"title\":\"a\",\"download\":3,\"label\":\"hot\",\"image_url\":\"http://127.0.0.1/a.png\"}]}");
		new WallpaperErrorListener(live).onErrorResponse(new com.android.volley.VolleyError());
		assertEquals(live.getString(R.string.wallpaper_load_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parserFillsDefaultsAndAdvancesThePage() throws Exception {
		android.util.SparseArray items = live.parseWallpapers(new JSONObject("{\"results\":["
				+ "{\"title\":\"sky\",\"download\":7,\"label\":\"new\",\"image_url\":\"http://h/sky.jpg\","
				+ "\"download_record_url\":\"http://h/d\",\"click_record_url\":\"http://h/c\"},"
				+ "{\"title\":null,\"download\":null}]}"));

		assertEquals(2, items.size());
		WallpaperItem sky = (WallpaperItem) items.get(0);
		assertEquals("sky", sky.title);
		assertEquals(7, sky.downloadCount);
		assertEquals("http://h/sky.jpg", sky.imageUrl);
		assertEquals("http://h/d", sky.downloadRecordUrl);
		assertEquals("http://h/c", sky.clickRecordUrl);
		WallpaperItem blank = (WallpaperItem) items.get(1);
		assertEquals("", blank.title);
		assertEquals(0, blank.downloadCount);
		assertEquals("", blank.imageUrl);
		assertEquals(2, live.page);
	}

	@Test
	public void malformedAnswerShowsTheServerError() {
		new WallpaperResponseListener(live).onResponse("<html>busy</html>");
		assertEquals(live.getString(R.string.server_error),
				((TextView) live.getView().findViewById(R.id.text)).getText().toString());
		assertEquals(View.VISIBLE, errorView.getVisibility());
		assertEquals(1, live.page);
	}

	@Test
	public void retryAsksForTheSamePageAgain() throws Exception {
		live.getView().findViewById(R.id.btn).performClick();
		assertEquals(View.GONE, errorView.getVisibility());
		assertTrue(live.getView().findViewById(R.id.center_loading).getVisibility() == View.VISIBLE);
		for (int i = 0; i < 400 && errorView.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, errorView.getVisibility());
		assertEquals(1, live.page);
	}
}

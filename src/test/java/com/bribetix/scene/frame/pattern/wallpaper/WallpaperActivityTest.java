package com.bribetix.scene.frame.pattern.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.wallpaperserver.WallpaperServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The wallpaper screens against the stand-in server on loopback, over a folder of 22 small
 * images: 20 a page, so two pages and then an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private WallpaperServer server;

	@Before
	public void startServer() throws Exception {
		for (int i = 0; i < 22; i++) {
			BufferedImage image = new BufferedImage(8, 12, BufferedImage.TYPE_INT_RGB);
			image.setRGB(0, 0, 0x102030 * (i + 1));
			ImageIO.write(image, "png", new File(folder.getRoot(), String.format("w%02d.png", i)));
		}
		server = new WallpaperServer(folder.getRoot()).start(0);
		System.setProperty(WallpaperServer.PROPERTY, server.getBaseUrl());
		LockerApplication.cachedWallpapers.clear();
		LockerApplication.wallpaperGridState = null;
	}

	@After
	public void stopServer() {
		System.clearProperty(WallpaperServer.PROPERTY);
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** Scrolls the live grid to its end until the empty page 3 has ended paging. */
	static GridView allPagesListed(WallpaperFragment live) throws InterruptedException {
		waitFor(() -> live.adapter.getCount() >= 20);
		GridView grid = (GridView) live.getView().findViewById(R.id.staggeredGridView);
		waitFor(() -> {
			grid.setSelection(grid.getCount() - 1);
			return live.page == 3;
		});
		return grid;
	}

	@Test
	public void liveWallpaperIsListedDownloadedAppliedAndListedLocally() throws Exception {
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		WallpaperFragment live = (WallpaperFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");

		// Page 1 on resume, page 2 once the grid is scrolled to its end, then the empty page 3
		// ends paging and drops the footer.
		waitFor(() -> live.adapter.getCount() >= 20);
		GridView grid = (GridView) live.getView().findViewById(R.id.staggeredGridView);
		waitFor(() -> {
			grid.setSelection(grid.getCount() - 1);
			return grid.getCount() == 22;
		});
		assertEquals(3, live.page);
		assertEquals(activity.getString(R.string.wallpaper_load_nomore), ShadowToast.getTextOfLatestToast());
		assertEquals("w21", ((WallpaperItem) live.adapter.getItem(21)).title);

		// A tap opens the detail screen on that item.
		grid.performItemClick(null, 1, 1);
		Intent detailIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, detailIntent)
				.setup().get();
		waitFor(() -> detail.downloadButton.isEnabled());

		// Save: the file lands, the server counts a download, the local tab re-lists.
		detail.downloadButton.performClick();
		waitFor(() -> detail.downloadButton.getVisibility() == View.INVISIBLE);
		assertEquals(activity.getString(R.string.wallpaper_download_succeed), ShadowToast.getTextOfLatestToast());
		waitFor(() -> server.getDownloads("w01.png") == 1);
		String thumb = WallpaperFiles.smallBackgroundPath(activity, "w01.png");
		assertTrue(new File(thumb).exists());
		assertTrue(activity.localFragment.wallpaperPaths.contains(thumb));

		// Apply the next one: reported as a click, selected and set on the lock screen.
		detail.findViewById(R.id.wallpaper_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		detail.clickButton.performClick();
		waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		waitFor(() -> server.getClicks("w02.png") == 1);
		waitFor(activity::isFinishing);
		String applied = WallpaperFiles.smallBackgroundPath(activity, "w02.png");
		int index = activity.localFragment.wallpaperPaths.indexOf(applied);
		assertTrue(index > 0);
		assertEquals(3, activity.localFragment.wallpaperPaths.size());
		assertEquals(index, new BasedPreferences(activity).getInt("CURRENT_BACKGROUND_INDEX", -1));
		assertTrue(new File(LockerUtils.getBackgroundPath(activity)).length() > 0);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void detailSharesTheWallpaperToAnInstalledApp() throws Exception {
		ShadowPackageManager pm = shadowOf(LockerApplication.getInstance().getPackageManager());
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		pm.installPackage(whatsapp);
		ComponentName target = new ComponentName("com.whatsapp", "com.whatsapp.Share");
		pm.addActivityIfNotPresent(target);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("*/*");
		pm.addIntentFilterForActivity(target, send);

		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		WallpaperFragment live = (WallpaperFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// All pages are in before the detail screen opens.
		allPagesListed(live).performItemClick(null, 3, 3);
		WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
				shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		// Volley hands loaded images on after a short batching delay.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return detail.shareButton.isEnabled();
		});

		// The share grid's first target is the installed app; the rendered wallpaper goes to it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		detail.shareButton.performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid)).performItemClick(null, 0, 0);
		Intent[] sent = new Intent[1];
		// The current page's image may still be loading; Volley hands it on after its batching delay.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(detail).getNextStartedActivity();
			if (next != null && Intent.ACTION_SEND.equals(next.getAction()))
				sent[0] = next;
			return sent[0] != null;
		});
		assertEquals(target, sent[0].getComponent());
		Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(LockerUtils.getShareHeader1Path(detail), stream.getPath());
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	@Test
	public void selectingALocalWallpaperAndGoingBackSetsIt() throws Exception {
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		// The tabs show their titles' strings; the screen opens on the local one.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(activity.getString(R.string.wallpaper_live), ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(activity.getString(R.string.wallpaper_local), ((TextView) tabs.getChildAt(1)).getText().toString());
		assertTrue(tabs.getChildAt(1).isSelected());
		WallpaperLocalFragment local = activity.localFragment;
		GridView grid = (GridView) local.getView().findViewById(R.id.default_grid);
		LockStyle style = LockStyle.getInstance(activity);
		style.backgroundIndex = 1;

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isFinishing());
		assertEquals(0, new BasedPreferences(activity).getInt("CURRENT_BACKGROUND_INDEX", -1));
		assertTrue(new File(LockerUtils.getBackgroundPath(activity)).length() > 0);
		boolean told = false;
		for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents())
			told |= "ACTION_CHANGE_WALLPAPER_PATTERN".equals(sent.getAction());
		assertTrue(told);
	}

	@Test
	public void shareOfAnImageTheServerNoLongerHasTakesTheLoadingDialogDown() throws Exception {
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		WallpaperFragment live = (WallpaperFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		waitFor(() -> live.adapter.getCount() >= 20);
		// The image leaves the server after it was listed; its neighbours still load.
		new File(folder.getRoot(), "w03.png").delete();
		((GridView) live.getView().findViewById(R.id.staggeredGridView)).performItemClick(null, 3, 3);
		WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
				shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return detail.shareButton.isEnabled();
		});

		detail.onShare("WHATSAPP", "com.whatsapp");
		assertTrue(detail.loadingDialog.isShowing());
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return !detail.loadingDialog.isShowing();
		});
	}

	@Test
	public void aPageArrivingBehindTheDetailScreenLeavesItsPagesAlone() throws Exception {
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		WallpaperFragment live = (WallpaperFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		GridView grid = allPagesListed(live);
		int listed = live.adapter.getCount();
		grid.performItemClick(null, 1, 1);
		WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
				shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		// A page asked for before the tap comes in behind the detail screen.
		new WallpaperResponseListener(live).onResponse("{\"results\":[{\"title\":\"late\",\"image_url\":\""
				+ server.getBaseUrl() + "/images/w00.png\"}]}");
		assertEquals(listed + 1, live.adapter.getCount());

		detail.findViewById(R.id.wallpaper_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.wallpaper_pager)).getCurrentItem());
	}

	@Test
	public void backRightAfterARestoreStillSetsTheWallpaper() throws Exception {
		ActivityController<WallpaperActivity> before = Robolectric.buildActivity(WallpaperActivity.class).setup();
		Bundle saved = new Bundle();
		before.saveInstanceState(saved);
		LockStyle.getInstance(before.get()).backgroundIndex = 0;
		// A new process has no image loader yet, and the restored local tab is created but not built.
		WallpaperLocalFragment.imageLoader = null;
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).create(saved).get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isFinishing());
		assertEquals(0, new BasedPreferences(activity).getInt("CURRENT_BACKGROUND_INDEX", -1));
		assertTrue(new File(LockerUtils.getBackgroundPath(activity)).length() > 0);
	}

	@Test
	public void backWithoutAChoiceWritesNothing() throws Exception {
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isFinishing());
		assertEquals(-1, new BasedPreferences(activity).getInt("CURRENT_BACKGROUND_INDEX", -1));
		assertFalse(new File(LockerUtils.getBackgroundPath(activity)).exists());
	}

	@Test
	public void editModeDeletesADownloadedWallpaperAndKeepsTheSelection() throws Exception {
		WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		File first = new File(WallpaperFiles.smallBackgroundPath(activity, "a.png"));
		File second = new File(WallpaperFiles.smallBackgroundPath(activity, "b.png"));
		first.createNewFile();
		second.createNewFile();
		WallpaperLocalFragment local = activity.localFragment;
		local.reloadAndSelect(second.getPath());
		shadowOf(Looper.getMainLooper()).idle();
		int other = local.wallpaperPaths.indexOf(first.getPath());
		assertEquals(local.wallpaperPaths.indexOf(second.getPath()), LockStyle.getInstance(activity).backgroundIndex);

		activity.editButton.performClick();
		assertTrue(local.deleteMode);
		GridView grid = (GridView) local.getView().findViewById(R.id.default_grid);
		View row = grid.getAdapter().getView(other, null, grid);
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete_image).getVisibility());
		row.findViewById(R.id.delete_image).performClick();

		assertFalse(first.exists());
		assertEquals(2, local.wallpaperPaths.size());
		assertEquals(local.wallpaperPaths.indexOf(second.getPath()), LockStyle.getInstance(activity).backgroundIndex);
		assertTrue(LockStyle.getInstance(activity).backgroundChanged);
	}
}

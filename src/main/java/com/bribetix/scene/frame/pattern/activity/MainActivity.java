/*
 * Runs the app's home screen for the lock screen. onCreate wires the menu buttons, builds the
 * share list from installed apps, starts LockScreenService and posts delayed runnables on one
 * Handler. onResume restores the default wallpaper, migrates the old password-style preference
 * once and reloads a native ad. Results from the password screen (request 2) either persist every
 * value of the inherited lockStyle into the inherited prefs through saveSettings, or roll the
 * chosen lock back to the stored one. saveSettings then renders the lock screen on a worker thread
 * and opens the recommend screen, or opens the MIUI guide instead.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetix.scene.frame.hearbeart.R;
import com.session.agent.AdSession;
import com.renbetix.ads.AdManager;
import com.renbetix.ads.ad.NativeAd;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;
import com.bribetix.scene.frame.pattern.lockstyle.PasswordStore;
import com.bribetix.scene.frame.pattern.service.LockScreenService;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.util.SystemUtils;
import com.bribetix.scene.frame.pattern.util.FileUtils;
import com.bribetix.scene.frame.pattern.wallpaper.BitmapCache;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperFiles;
import com.bribetix.scene.frame.pattern.widget.Titlebar;
import com.bribetix.scene.frame.pattern.lockview.AdDialog;
import com.bribetix.scene.frame.pattern.lockview.CardViewNativeAD;
import com.bribetix.scene.frame.pattern.lockview.CompletionCallback;
import com.bribetix.scene.frame.pattern.lockview.LuckyDialog;
import com.bribetix.scene.frame.pattern.lockview.MiuiHelper;
import com.bribetix.scene.frame.pattern.lockview.RecyclingImageView;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.lockview.SocialShareUtils;
import com.bribetix.scene.frame.pattern.lockview.WallpaperSetFinishedDialog;
import com.bribetix.scene.frame.pattern.lockview.ZTTextImage;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Serves as the click listener for every menu and dialog button, and as a CompletionCallback whose
 * onComplete reposts the load task.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, CompletionCallback {

	// Statistics
	EventTracker statistics;
	LayoutInflater inflater;
	PopupWindow warnPopup;
	PasswordStore passwordStore;
	/**
	 * Snapshot of lockStyle.unlockStyle taken on each resume after migration; showSetPasswordTip
	 * reads it.
	 */
	int unlockStyle;

	ImageView logoImage;
	ImageView bannerImage;
	Button actionButton;
	TextView titleText;
	TextView subtitleText;
	TextView footerText;

	View adCardView;
	private CardViewNativeAD adView;

	NativeAd nativeAd;
	/**
	 * Replaced by loadCardAd on every resume and by loadFullscreenAd; onDestroy releases whichever
	 * instance is current.
	 */
	AdManager interstitialAd;
	/**
	 * Static, so it is shared by all instances; loadFullscreenAd clears it before each load, and
	 * an ad_icon click opens the ad popup only while it is true and nativeAd is non-null.
	 */
	static boolean adReady = false;
	AdDialog adPopup;

	Dialog shortcutDialog;
	Dialog progressDialog;
	Dialog adDialog;

	private WallpaperSetFinishedDialog wallpaperSetDialog;
	private ZTTextImage selectImageButton;
	private ZTTextImage selectStyleButton;
	private ZTTextImage selectPasswordButton;
	private ZTTextImage selectTryButton;
	private ZTTextImage selectFeedbackButton;
	LinearLayout adLayout;
	RecyclingImageView adIconView;
	RecyclingImageView adDownloadView;
	TextView adTitleText;
	// Move App Dialog
	private Dialog moveDialog;
	private ImageView settingButton;
	// Share Grid
	private GridView shareGrid;
	private LuckyDialog recommendDialog;
	// Share Adapter
	private ShareAdapter shareAdapter;
	private Handler handler;
	ScreenConfig screenConfig;
	/**
	 * Set only by the back key; onDestroy then kills the whole process.
	 */
	private boolean exitRequested;
	private float scaleFactor = 1.0f;
	private ImageView likeButton;
	// Share Items
	ArrayList shareIcons = new ArrayList();
	ArrayList shareLabels = new ArrayList();
	PrefsStore settingsStore;
	/**
	 * Taken from the APPID extra; a move_download click opens the store page for it.
	 */
	private String appId;

	private Dialog unkillerDialog;

	/**
	 * Runs on every onCreate; starting a service that is already running delivers a new start
	 * command to it rather than creating a second instance.
	 */
	private void startLockService() {
		Intent lockerIntent = new Intent(MainActivity.this, LockScreenService.class);
		startService(lockerIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		settingsStore = new PrefsStore(this);
		Titlebar titlebar = (Titlebar) findViewById(R.id.titlebar);
		titlebar.setTitleIconVisibility(View.GONE);
		titlebar.setBackEnable(false);
		adView = (CardViewNativeAD) findViewById(R.id.facebookads_layout);
		// Statistics
		statistics = EventTracker.getInstance(this.getApplicationContext());
		LockerUtils.saveScreenSize(this);
		screenConfig = ScreenConfig.getInstance();
		// Counts only a non-empty extra as a launch from the status bar.
		if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("DIY_LOCKER_EXTRA_STATUSBAR_SCENE_DIGITPICTURE"))) {
			statistics.report("COMMON_CLICK", "CLICK_STATUSBAR", null, null);
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = new Handler();
		passwordStore = new PasswordStore(this.getApplicationContext());
		// Initialize Views
		this.likeButton = (ImageView) findViewById(R.id.menu_like);
		likeButton.setOnClickListener(this);
		this.settingButton = (ImageView) findViewById(R.id.menu_setting);
		settingButton.setOnClickListener(this);
		this.selectImageButton = (ZTTextImage) findViewById(R.id.select_image);
		this.selectStyleButton = (ZTTextImage) findViewById(R.id.select_style);
		this.selectPasswordButton = (ZTTextImage) findViewById(R.id.select_password);
		this.selectTryButton = (ZTTextImage) findViewById(R.id.select_try);
		this.selectFeedbackButton = (ZTTextImage) findViewById(R.id.select_feedback);

		this.adIconView = (RecyclingImageView) findViewById(R.id.ad_icon);
		this.adDownloadView = (RecyclingImageView) findViewById(R.id.ad_download);
		this.adTitleText = (TextView) findViewById(R.id.ad_title);
		this.shareGrid = (GridView) findViewById(R.id.default_grid);

		this.adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		this.shareAdapter = new ShareAdapter(this);
		this.shareGrid.setAdapter(this.shareAdapter);
		this.selectImageButton.setOnClickListener(this);
		this.selectStyleButton.setOnClickListener(this);
		this.selectPasswordButton.setOnClickListener(this);
		this.selectTryButton.setOnClickListener(this);
		this.selectFeedbackButton.setOnClickListener(this);
		this.adIconView.setOnClickListener(this);
		// Initialize Rate Stars Buttons
		if (prefs.getBoolean("STYLE_RATE_STAR", true)) {
			findViewById(R.id.rate_nope).setOnClickListener(this);
			findViewById(R.id.rate_star).setOnClickListener(this);
		}
		// The title link is shown and clickable only when that package is missing.
		if (!LockerUtils.isPackageInstalled(this, "com.ztapps.bribetix")) {
			findViewById(R.id.locker_title).setVisibility(View.VISIBLE);
			findViewById(R.id.locker_title).setOnClickListener(this);
		}
		// Each installed messenger adds its icon and label in the same step, which keeps the two
		// lists aligned.
		if (LockerUtils.isPackageInstalled(this, "com.facebook.orca")) {
			this.shareIcons.add(Integer.valueOf(R.drawable.share_mssenger));
			this.shareLabels.add(Integer.valueOf(R.string.message));
		}
		if (LockerUtils.isPackageInstalled(this, "com.whatsapp")) {
			this.shareIcons.add(Integer.valueOf(R.drawable.share_whatsapp));
			this.shareLabels.add(Integer.valueOf(R.string.share_whatsapp));
		}
		if (LockerUtils.isPackageInstalled(this, "com.tencent.mm")) {
			this.shareIcons.add(Integer.valueOf(R.drawable.share_weixin));
			this.shareLabels.add(Integer.valueOf(R.string.share_weixin));
		}
		if (LockerUtils.isPackageInstalled(this, "jp.naver.line.android")) {
			this.shareIcons.add(Integer.valueOf(R.drawable.share_line));
			this.shareLabels.add(Integer.valueOf(R.string.share_line));
		}
		// Add Facebook Share
		this.shareIcons.add(Integer.valueOf(R.drawable.share_facebook));
		this.shareLabels.add(Integer.valueOf(R.string.share_facebook));
		startLockService();
		// May show the move dialog right away when the launch intent carries an APPID.
		readAppIdExtra();
		if (LockerUtils.shouldShowKillerNotice(prefs)) {
			handler.postDelayed(new UnkillerDialogRunnable(this), 1000L);
		}
		// The flag is cleared immediately rather than inside the runnable, so the startup runnable
		// is scheduled at most once per install even if the activity dies within the 500 ms.
		if (prefs.getBoolean("FIRST_INSTALL", true)) {
			handler.postDelayed(new MainStartupRunnable(this), 500L);
			prefs.putBoolean("FIRST_INSTALL", false);
		}

		// The same MainLoadRunnable is posted again with no delay from onPause and onComplete.
		this.postDelayedTask(1000);
		// onDestroy drops this dialog, and showRecommendDialog rebuilds it if it is null.
		this.recommendDialog = new LuckyDialog(this);
	}

	private void postDelayedTask(int delayMillis) {
		this.handler.postDelayed(new MainLoadRunnable(this), delayMillis);
	}

	/**
	 * Builds the ad loader on the application context with 1060 by 1480 sizes. Any Exception or
	 * OutOfMemoryError during setup is caught and ignored, which leaves adReady false, so the ad
	 * icon does nothing.
	 */
	final void loadFullscreenAd() {
		try {
			adReady = false;
			interstitialAd = new AdManager(LockerApplication.getInstance(), 1060, 1480, "YOUR_PLACEMENT_ID", true);
			interstitialAd.setListener(new MainAdListener(this));
			interstitialAd.loadNextAd();
		} catch (Exception e) {
			;
		} catch (OutOfMemoryError e) {
			;
		}
	}

	/**
	 * Inflates a fresh card view on each call; showWallpaperAdDialog shows this view, so it works
	 * only after at least one resume.
	 */
	private void loadCardAd() {
		adCardView = LayoutInflater.from(this).inflate(R.layout.card_native_ad_pager_item, null);
		interstitialAd = new AdManager(this, 1060, 1480, "YOUR_PLACEMENT_ID", true);
		interstitialAd.setListener(new MainNativeAdListener(this));
		interstitialAd.loadNextAd();
	}

	/**
	 * Does nothing when the intent has no extras or when APPID is absent or empty.
	 */
	private void readAppIdExtra() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			appId = bundle.getString("APPID");
			if (!TextUtils.isEmpty(appId))
				showMoveDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs before the migration, and unlockStyle is read after it, because the migration may
		// reset lockStyle.unlockStyle to 0.
		ensureDefaultWallpaper();
		migratePasswordStyle();
		unlockStyle = lockStyle.unlockStyle;
		loadCardAd();
		statistics.trackResume(this);
		AdSession.onSessionResume(this);
	}

	/**
	 * Runs once, guarded by the FRIST_PASSWORD_STYLE key spelled as stored. Stored style 0, or
	 * style 6 with pattern 0, sets the past style to 0. Style 1 with pattern 1 keeps past style 1
	 * if a gesture is saved, and otherwise resets both the style and the past style to 0. Every
	 * other combination is left as it is, and the flag is cleared in all cases.
	 */
	private void migratePasswordStyle() {
		if( prefs.getBoolean("FRIST_PASSWORD_STYLE", true) ) {
			if( prefs.getInt("UNLOCK_STYLE", 0) != 0 && (prefs.getInt("UNLOCK_STYLE", 0) != 6 || lockStyle.unlockPattern != 0) ) {
				if( prefs.getInt("UNLOCK_STYLE", 0) == 1 && lockStyle.unlockPattern == 1 ) {
					if(passwordStore.isGestureSet()) {
						prefs.putInt("UNLOCK_PASSWORD_STYLE_PAST", 1);
						lockStyle.unlockPasswordStylePast = 1;
					} else {
						prefs.putInt("UNLOCK_STYLE", 0);
						lockStyle.unlockStyle =  0;
						prefs.putInt("UNLOCK_PASSWORD_STYLE_PAST", 0);
						lockStyle.unlockPasswordStylePast = 0;
					}
				}
			} else {
				prefs.putInt("UNLOCK_PASSWORD_STYLE_PAST", 0);
				lockStyle.unlockPasswordStylePast = 0;
			}
			prefs.putBoolean("FRIST_PASSWORD_STYLE", false);
		}
	}

	/**
	 * Shows the card ad at most once per time the flag is set, because the flag is cleared after
	 * showing. The no-title feature must be requested before show.
	 */
	final void showWallpaperAdDialog() {
		if (this.prefs.getBoolean("WALLPAPER_FACEBOOK_AD", false)) {
			adDialog = new AlertDialog.Builder(this).setView(adCardView).create();
			adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			adDialog.show();
			this.prefs.putBoolean("WALLPAPER_FACEBOOK_AD", false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		statistics.trackPause(this);
		AdSession.onSessionPause(this);
		// Dropping the popup makes the next showAdPopup build a new one. The load task is reposted
		// only on the other branch.
		if (adPopup != null) {
			adPopup.dismiss();
			adPopup = null;
		} else {
			// Hides the stale ad and reloads it at once.
			adLayout.setVisibility(View.INVISIBLE);
			postDelayedTask(0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View view) {
		// Screen launches are posted with a 50 ms delay rather than started inline.
		switch (view.getId()) {
			case R.id.rate_star:
				EventTracker.openRatePage(this);
				prefs.putBoolean("STYLE_RATE_STAR", false);
				break;
			case R.id.select_image:
				handler.postDelayed(new WallpaperLaunchRunnable(this), 50L);
				break;
			case R.id.menu_like:
				SocialShareUtils.shareToFacebook(this, statistics, 2);
				break;
			case R.id.menu_setting:
				startActivity(new Intent(this, SettingsFragment.class));
				break;
			case R.id.locker_title:
				LockerUtils.openBribeTixApp(this);
				break;
			case R.id.select_style:
				handler.postDelayed(new LockNameStyleLaunchRunnable(this), 50L);
				break;
			case R.id.select_password:
				handler.postDelayed(new PasswordLaunchRunnable(this), 50L);
				break;
			case R.id.select_feedback:
				// Feedback routes are tried in order: a messenger plus the Chinese locale, another
				// messenger plus the English locale, an installed mail app, and last a generic
				// mailto intent.
				if (LockerUtils.isPackageInstalled(this, "jp.naver.line.android") && SystemUtils.isChinese()) {
					startActivity(new Intent(this, LineFeedbackActivity.class));
					return;
				}
				if (LockerUtils.isPackageInstalled(this, "com.tencent.mm") && SystemUtils.isEnglish()) {
					startActivity(new Intent(this, WechatFeedbackActivity.class));
					return;
				}
				if(LockerUtils.isPackageInstalled(this, "com.google.android.gm")) {
					statistics.sendFeedbackMail(this);
					return;
				}
				try {
					// The subject carries the app version and the body the device model and OS
					// release. If no app handles mailto, the thrown exception is caught and the
					// click does nothing.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setData(Uri.parse("mailto:"));
					String message = getString(R.string.feedback_message, new Object[] {Build.MODEL, Build.VERSION.RELEASE});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, new Object[] {SystemUtils.getVersionName(this)}));
					emailIntent.putExtra(Intent.EXTRA_TEXT, message);
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
					startActivity(emailIntent);
				} catch (Exception e) {

				}
				break;
			case R.id.select_try:
				statistics.report("AD_CLICK", "AD_MENU_RECOMMEND", null, null);
				showRecommendDialog();
				break;
			case R.id.ad_icon:
				// Requires both a loaded native ad and the ready flag.
				if (this.nativeAd != null && adReady == true)
					showAdPopup();
				break;
			case R.id.rate_nope:
				SocialShareUtils.sendFeedback(this);
				prefs.putBoolean("STYLE_RATE_STAR", false);
				break;
			case R.id.move_download:
				prefs.putBoolean("HAD_NEW_VERSION", false);
				EventTracker.openStorePage(this, this.appId);
				break;
			case R.id.unkiller_cancel:
				if(this.unkillerDialog != null) {
					this.unkillerDialog.dismiss();
				}
				break;
			// The cleaner dialog opens even when no unkiller dialog exists.
			case R.id.unkiller_set:
				if(this.unkillerDialog != null) {
					this.unkillerDialog.dismiss();
				}
				LockerUtils.showCleanerDialog(this);
				break;
			default:
				break;
		}
	}

	private void showAdPopup() {
		// Created once and reused, but rebound on every show, so it always presents the current
		// nativeAd and loader.
		if(adPopup == null) {
			adPopup = new AdDialog(this);
			adPopup.setDismissListener(this);
		}
		adPopup.bindAd(nativeAd, interstitialAd, adLayout);
		adPopup.getWindow().setWindowAnimations(R.style.Theme_Dialog_Anim);
		adPopup.show();
	}

	public void showRecommendDialog() {
		if( this.recommendDialog == null ) {
			recommendDialog = new LuckyDialog(this);
		}
		recommendDialog.getWindow().setWindowAnimations(R.style.Theme_Dialog_Anim);
		recommendDialog.show();
	}

	/**
	 * Copies every lockStyle value into prefs first, then writes the pending pattern and password
	 * to PasswordStore. If any step throws, the keys already written stay written and only a
	 * save_failed toast shows.
	 */
	public void saveSettings() {
		try {
			// Sync Locker Style Values
			this.prefs.putInt("DIGIT_COLOR", this.lockStyle.digitColor);
			this.prefs.putInt("DIGIT_SHAPE_RESID", this.lockStyle.digitShapeResId);
			// Unlock Style
			this.prefs.putInt("UNLOCK_PASSWORD_STYLE_PAST", this.lockStyle.unlockPasswordStylePast);
			this.prefs.putInt("UNLOCK_STYLE", this.lockStyle.unlockStyle);
			// Calendar Plugins
			this.prefs.putBoolean("PLUGIN_CALENDAR", this.lockStyle.calendarEnabled);
			this.prefs.putFloat("PLUGIN_CALENDAR_TIME_SIZE_ONE", this.lockStyle.getCalendarTimeSize());
			this.prefs.putFloat("PLUGIN_CALENDAR_DATE_SIZE_ONE", this.lockStyle.getCalendarDateSize());
			this.prefs.putInt("PLUGIN_CALENDAR_COLOR", this.lockStyle.calendarColor);
			this.prefs.putInt("PLUGIN_CALENDAR_FONT", this.lockStyle.calendarFont);
			// Text Label Plugins
			this.prefs.putBoolean("PLUGIN_ONLY_TEXT", this.lockStyle.onlyTextEnabled);
			this.prefs.putString("PLUGIN_ONLY_TEXT_TEXT", this.lockStyle.getOnlyText());
			this.prefs.putInt("PLUGIN_ONLY_TEXT_COLOR", this.lockStyle.getOnlyTextColor());
			this.prefs.putFloat("PLUGIN_ONLY_TEXT_SIZE_ONE", this.lockStyle.getOnlyTextSize());
			// Countup Plugins
			this.prefs.putBoolean("PLUGIN_COUNT_UP", this.lockStyle.countUpEnabled);
			this.prefs.putString("PLUGIN_COUNT_UP_TEXT", this.lockStyle.getCountUpText());
			this.prefs.putLong("PLUGIN_COUNT_UP_TIME", this.lockStyle.getCountUpTime());
			this.prefs.putFloat("PLUGIN_COUNT_UP_TEXT_SIZE", this.lockStyle.getCountUpTextSize());
			this.prefs.putFloat("PLUGIN_COUNT_UP_TIME_SIZE", this.lockStyle.getCountUpTimeSize());
			this.prefs.putInt("PLUGIN_COUNT_UP_COLOR", this.lockStyle.getCountUpColor());
			// Countdown Plugins
			this.prefs.putBoolean("PLUGIN_COUNT_DOWN", this.lockStyle.countDownEnabled);
			this.prefs.putString("PLUGIN_COUNT_DOWN_TEXT", this.lockStyle.getCountDownText());
			this.prefs.putLong("PLUGIN_COUNT_DOWN_TIME", this.lockStyle.getCountDownTime());
			this.prefs.putFloat("PLUGIN_COUNT_DOWN_TEXT_SIZE", this.lockStyle.getCountDownTextSize());
			this.prefs.putFloat("PLUGIN_COUNT_DOWN_TIME_SIZE", this.lockStyle.getCountDownTimeSize());
			this.prefs.putInt("PLUGIN_COUNT_DOWN_COLOR", this.lockStyle.getCountDownColor());
			// Slider
			this.prefs.putInt("SLIDE_COLOR", this.lockStyle.slideColor);
			this.prefs.putString("SLIDE_TEXT", this.lockStyle.getSlideText());
			this.prefs.putInt("SLIDE_FONT", this.lockStyle.slideFont);
			this.prefs.putFloat("SLIDE_FONT_SIZE", this.lockStyle.getSlideFontSize());
			// Unlock Pattern and My Name
			this.prefs.putInt("UNLOCK_PATTERN", this.lockStyle.unlockPattern);
			this.prefs.putInt("MYNAME_COLOR", this.lockStyle.myNameColor);
			this.prefs.putString("MYNAME_TEXT", this.lockStyle.myNameText);
			this.prefs.putInt("MYNAME_FONT", this.lockStyle.myNameFont);
			// Default Settings
			this.prefs.putInt("CURRENT_BACKGROUND_INDEX", this.lockStyle.backgroundIndex);
			this.prefs.putBoolean("TIME_PASSCODE", this.lockStyle.timePasscode);
			this.prefs.putBoolean("NOT_SHOW_CAMERA", this.lockStyle.cameraHidden);
			// Plugin Styles
			this.prefs.putInt("PLUGIN_STYLE", this.lockStyle.getPluginStyle());
			// Store pending pattern and password
			if (lockStyle.getPatternList() != null) {
				passwordStore.saveGesture(this.lockStyle.getPatternList());
			}
			if (!TextUtils.isEmpty(lockStyle.pendingPassword)) {
				passwordStore.writePassword(this.lockStyle.pendingPassword, 0);
			}
			// Copies the custom wallpaper into the background path and selects the last wallpaper:
			// with 5 wallpapers listed, backgroundIndex becomes 4. CURRENT_BACKGROUND_INDEX was
			// written earlier, so prefs keep the previous index until the next save.
			if (this.lockStyle.backgroundChanged) {
				FileUtils.copyFile(WallpaperFiles.getCustomWallpaperFile(LockerApplication.getInstance()),
						LockerUtils.getBackgroundPath(LockerApplication.getInstance()));
				this.lockStyle.backgroundChanged = false;
				ArrayList arrayList = new ArrayList();
				this.lockStyle.backgroundIndex = WallpaperFiles.listWallpapers(arrayList, this) - 1;
			}
			// A hidden heartbeat app always shows the guide; MIUI V6 shows it only the first time.
			// When the guide shows, the render and the recommend screen are skipped.
			boolean showSetMiuiGuide = false;
			if (MiuiHelper.isHeartbeatAppHidden(this)) {
				showSetMiuiGuide = true;
			} else if (MiuiHelper.isMiuiV6()) {
				if (this.prefs.getBoolean("MIUIV6_FIRST_SHOW", true)) {
					showSetMiuiGuide = true;
					this.prefs.putBoolean("MIUIV6_FIRST_SHOW", false);
				}
			}
			if (showSetMiuiGuide) {
				openSetMiuiGuide(true);
			} else {
				runBackgroundTask();
				this.openRecommend();
			}
		} catch (Exception e) {
			Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
		}
	}

	private void openSetMiuiGuide(boolean showTitle) {
		Intent miuiIntent = new Intent(this, SetMIUIActivity.class);
		miuiIntent.putExtra("SHOW_TITLE", showTitle);
		this.startActivity(miuiIntent);
	}

	/**
	 * Uses the resume snapshot of unlockStyle. When no lock is chosen (style 0, or style 6 with
	 * pattern 0), the layout's text is replaced with need_set_style. The popup hangs below the
	 * password button and is dismissed by a task posted for one second later.
	 */
	final void showSetPasswordTip() {
		View setPasswordTipView = inflater.inflate(R.layout.view_warn_set_password, null);
		TextView setPasswordText = (TextView) setPasswordTipView.findViewById(R.id.warn_tip);
		if ((unlockStyle == 0) || (unlockStyle == 6 && lockStyle.unlockPattern == 0)) {
			setPasswordText.setText(R.string.need_set_style);
		}
		// The true makes the popup focusable, so it takes the touches.
		warnPopup = new PopupWindow(setPasswordTipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		warnPopup.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.transparent));
		warnPopup.setAnimationStyle(R.style.menushow);
		warnPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		warnPopup.setTouchable(true);
		warnPopup.setOutsideTouchable(true);
		setPasswordTipView.setFocusableInTouchMode(true);
		warnPopup.showAsDropDown(this.selectPasswordButton);
		warnPopup.update();
		handler.postDelayed(new DismissDialogTask(this), 1000L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Enables notification preview when the matching access is granted: the notification
		// listener from Jelly Bean MR2 on, the accessibility service before it. It never writes
		// false.
		if( requestCode == 33 ) {
			if(LockerUtils.isJellyBeanMr2OrLater()) {
				if(LockerUtils.isNotificationListenerEnabled(this)) new PrefsStore(LockerApplication.getInstance()).putBoolean("NOTIFICATION_PREVIEW", true);
			} else {
				if(LockerUtils.isAccessibilityServiceEnabled(this)) new PrefsStore(LockerApplication.getInstance()).putBoolean("NOTIFICATION_PREVIEW", true);
			}
		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// The question flag is written as true here, so it stays true. Settings are saved only
			// when the chosen lock matches the past style of a saved password.
			if( prefs.getBoolean("FIRST_UNLOCK_QUESTION", true) && prefs.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0) != 0 ) {
				prefs.putBoolean("FIRST_UNLOCK_QUESTION", true);
				UnlockQuestionDialogFragment.newInstance(1).show(getSupportFragmentManager(), "dialog");
			} else if(lockStyle.unlockPattern == lockStyle.unlockPasswordStylePast) {
				saveSettings();
			} else {
				// The chosen lock has no saved password of its kind (a pattern setup left unsaved):
				// the saved lock stays.
				lockStyle.unlockStyle = prefs.getInt("UNLOCK_STYLE", 0);
				lockStyle.unlockPattern = prefs.getInt("UNLOCK_PATTERN", 0);
			}
		} else if(requestCode == 3 && resultCode == RESULT_OK) {
			showWallpaperSetDialog();
		}
	}

	private void showWallpaperSetDialog() {
		// Built once and reused; onDestroy dismisses it and drops it.
		if( wallpaperSetDialog == null ) {
			wallpaperSetDialog = new WallpaperSetFinishedDialog(this);
		}
		wallpaperSetDialog.getWindow().setWindowAnimations(R.style.Theme_Dialog_Anim);
		wallpaperSetDialog.show();
	}

	// Back key finishes the activity and marks the process to be killed on destroy
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			exitRequested = true;
			// Returning true consumes the key, so the default back handling of the superclass does
			// not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		BitmapCache.clearBitmapCache(this);
		// interstitialAd is assigned by loadCardAd in onResume, so it is set here once the
		// activity has resumed.
		interstitialAd.release();
		if( wallpaperSetDialog != null ) {
			if( wallpaperSetDialog.isShowing() ) {
				wallpaperSetDialog.dismiss();
			}
			wallpaperSetDialog = null;
		}
		if( recommendDialog != null ) {
			if( recommendDialog.isShowing() ) {
				recommendDialog.dismiss();
			}
			recommendDialog = null;
		}
		if (adView != null) {
			adView.release();
			adView.destroy();
		}
		if(adDialog != null) {
			adDialog.dismiss();
		}

		// killProcess on the app's own pid ends the process, so the cleanup above has to come
		// first and super.onDestroy is not reached on this path.
		if (exitRequested) {
			Process.killProcess(Process.myPid());
		}
		super.onDestroy();
	}

	/**
	 * The preview broadcast runnable is posted 500 ms after the recommend screen starts.
	 */
	private void openRecommend() {
		startActivity(new Intent(this, RecommendActivity.class));
		handler.postDelayed(new LockerPreviewBroadcastRunnable(this), 500L);
	}

	private void showMoveDialog() {
		// Showing a dialog on a finishing activity can fail for lack of a window token, so the
		// dialog is skipped in that case.
		if (!this.isFinishing()) {
			View moveDialogView = inflater.inflate(R.layout.view_move_diylocker, null);
			moveDialogView.findViewById(R.id.move_download).setOnClickListener(this);
			moveDialog = new AlertDialog.Builder(this).setView(moveDialogView).create();
			moveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			moveDialog.show();
		}
	}

	final void showUnkillerDialog() {
		// Same finishing check as showMoveDialog; the cancel and set buttons route to onClick,
		// which dismisses this dialog.
		if(!this.isFinishing()) {
			View unkillerDialogView = this.inflater.inflate(R.layout.view_set_unkiller, null);
			unkillerDialogView.findViewById(R.id.unkiller_cancel).setOnClickListener(this);
			unkillerDialogView.findViewById(R.id.unkiller_set).setOnClickListener(this);
			unkillerDialog = new AlertDialog.Builder(this).setView(unkillerDialogView).create();
			unkillerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			unkillerDialog.show();
		}
	}

	/**
	 * The lock screen render runs on a new thread, not on the handler, so it must not touch views
	 * directly.
	 */
	private void runBackgroundTask() {
		// Started only by saveSettings, on the path without the MIUI guide.
		new Thread(new LockScreenRenderRunnable(this)).start();
	}

	public void ensureDefaultWallpaper() {
		try {
			String currentWallpaperPath = LockerUtils.getBackgroundPath(LockerApplication.getInstance());
			File currentWallpaperFile = new File(currentWallpaperPath);
			// Index 0 means the default wallpaper, so with that index the file is rewritten from
			// the asset on every resume, even when it exists.
			if (!currentWallpaperFile.exists() || prefs.getInt("CURRENT_BACKGROUND_INDEX", 0) == 0) {
				Bitmap defaultWallpaper = null;
				InputStream inputStream = null;
				try {
					// Strip the "assets/" prefix for the AssetManager
					inputStream = LockerApplication.getInstance().getAssets().open("assets/wallpaper/default_wallpaper2.jpg".substring(7));
					defaultWallpaper = BitmapFactory.decodeStream(inputStream);
					LockerUtils.saveBitmapJpeg(LockerUtils.getBackgroundPath(LockerApplication.getInstance()), defaultWallpaper);
					defaultWallpaper.recycle();
				} catch (Exception e) {

				} catch (OutOfMemoryError e) {

				} finally {
					// On success the bitmap is already recycled, so this check only frees it when
					// decoding or saving failed partway.
					if (defaultWallpaper != null && !defaultWallpaper.isRecycled()) {
						defaultWallpaper.recycle();
					}
					if (inputStream != null) {
						// An IOException from close escapes the inner try and is caught by the
						// outer one.
						inputStream.close();
					}
				}
			}
		} catch (Exception e) {

		}
	}

	final void showShortcutNotice() {
		if(!this.isFinishing()) {
			// Inflated with the application context; the cancel and ok buttons use dedicated
			// listeners rather than onClick.
			View shortcutDialogView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.view_notice_shortcut, null);
			shortcutDialogView.findViewById(R.id.btn_cancel).setOnClickListener(new MainDialogDismissListener(this));
			shortcutDialogView.findViewById(R.id.btn_ok).setOnClickListener(new MainDialogConfirmListener(this));
			shortcutDialog = new AlertDialog.Builder(this).setView(shortcutDialogView).create();
			shortcutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			shortcutDialog.show();
		}
	}

	void runWithProgress(String packageName, String className) {
		// The translucent progress dialog is created once and reused. The share work runs on a new
		// thread with the given package and class names, and this method does not dismiss the
		// dialog.
		if (progressDialog == null) {
			View progressDialogView = LayoutInflater.from(this).inflate(R.layout.view_progress, null);
			progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			progressDialog.setContentView(progressDialogView);
		}
		progressDialog.show();
		new Thread(new ShareRunnable(this, packageName, className)).start();
	}

	@Override
	public void onComplete() {
		// Reloads the ad at once when a dialog reports completion.
		postDelayedTask(0);
	}
}

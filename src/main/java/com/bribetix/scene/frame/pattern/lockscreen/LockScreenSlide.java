/*
 * Builds the slide-to-unlock screen when attached: it registers an update_time receiver, shows the
 * saved wallpaper or a bundled default, fills the pager with plugin pages plus indicator dots,
 * replays the stored battery status and loads a blurred wallpaper copy. It listens to SlidingLayer
 * and MessageWorkSpace: slide progress sets the blur alpha, slide end or onInteractTarget shows
 * the message area, and added or removed messages toggle messagesShown, which drives a 500 ms mask
 * fade. Screen on and off go to the unlock view. Detach unregisters the receiver and releases the
 * pager and adapter, so the next attach builds them again.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.preferences.BatteryPreferences;
import com.bribetix.scene.frame.pattern.receiver.BatteryStatus;
import com.bribetix.scene.frame.pattern.util.ImageLoader;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.wallpaper.BitmapUtilsFactory;
import com.bribetix.scene.frame.pattern.lockview.DotPageChangeListener;
import com.bribetix.scene.frame.pattern.lockview.LockPluginBatteryView;
import com.bribetix.scene.frame.pattern.lockview.LockPluginCalendarView;
import com.bribetix.scene.frame.pattern.lockview.MessageWorkSpace;
import com.bribetix.scene.frame.pattern.lockview.OnMessageChangedListener;
import com.bribetix.scene.frame.pattern.lockview.PageTransformer;
import com.bribetix.scene.frame.pattern.lockview.RecyclingImageView;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.lockview.SlideListener;
import com.bribetix.scene.frame.pattern.lockview.SlideUnlockView;
import com.bribetix.scene.frame.pattern.lockview.SlidingLayer;

import java.io.File;
import java.util.ArrayList;

/**
 * Lock-screen view with a single calendar/battery pager page, a blurred wallpaper layer and a mask
 * layer whose alphas follow slide progress and whether messages are shown.
 */
public class LockScreenSlide extends LockScreenBase implements OnMessageChangedListener, SlideListener
{
RecyclingImageView blurView;
/**
 * Null until onAttachedToWindow; its alpha and visibility follow messagesShown.
 */
private RecyclingImageView maskView;

private Animation slideAnimation;
private SlideUnlockView unlockView;
private ScreenConfig screenMetrics;
private RecyclingImageView backgroundView;
private LinearLayout numberLayout;
private ViewPager viewPager;
/**
 * Set to 0 or 1 by rebuildDots; one indicator dot is made per page.
 */
private int dotCount;
@SuppressWarnings("rawtypes")
private ArrayList pluginViews = new ArrayList();
private LockPagerAdapter pagerAdapter;
private MessageWorkSpace messageWorkspace;
Handler handler = new Handler();

private BasedPreferences prefs;
private BatteryPreferences appSettings;
LockPluginCalendarView calendarView;
private LayoutInflater inflater;
public final Interpolator interpolator;
private LockPluginBatteryView batteryView;
private RecyclingImageView selectedDot;
/**
 * Set by onMessageAdded and onMessageRemoved; read by setWallpaperAlpha and updateMaskVisibility.
 */
private boolean messagesShown;
/**
 * Non-null only while registered; detach nulls it so the next attach registers again.
 */
private TimeUpdateReceiver timeReceiver;
/**
 * Used for both registerReceiver and unregisterReceiver, so the pair goes through the same
 * context.
 */
Context appContext;

/**
 * The attribute set is not passed on; super(context) reaches the base three-argument
 * constructor with null attributes and style 0.
 */
public LockScreenSlide(Context context, AttributeSet attrs)
{
  super(context);
  this.interpolator = new LinearInterpolator();
  this.messagesShown = false;
  this.appContext = context.getApplicationContext();
  this.prefs = new BasedPreferences(LockerApplication.getInstance());
  this.appSettings = BatteryPreferences.getInstance(this.appContext);
  this.inflater = LayoutInflater.from(this.appContext);
  this.screenMetrics = ScreenConfig.getInstance();
  this.pagerAdapter = new LockPagerAdapter(this.pluginViews);
  this.slideAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_anim);
  this.slideAnimation.setInterpolator(this.interpolator);
}

@Override
public void onAttachedToWindow()
{
  // The null check stops repeated attaches from registering a second receiver.
  if (this.timeReceiver == null)
  {
    this.timeReceiver = new TimeUpdateReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("update_time");
    this.appContext.registerReceiver(this.timeReceiver, filter);
  }
  this.maskView = ((RecyclingImageView)findViewById(R.id.image_mask));
  this.backgroundView = ((RecyclingImageView)findViewById(R.id.background_bg));
  String str = LockerUtils.getBackgroundPath(LockerApplication.getInstance());
  // A saved wallpaper file is decoded scaled to screen size; otherwise the bundled default asset
  // is shown.
  if (new File(str).exists()) {
	ImageLoader.getInstance(getContext()).loadBitmap(LockerUtils.getBackgroundPath(LockerApplication.getInstance()),  this.backgroundView, this.screenMetrics.screenWidth, this.screenMetrics.screenHeight);
  }else{
	BitmapUtilsFactory.getBitmapUtils(appContext).display(this.backgroundView, "assets/wallpaper/default_wallpaper2.jpg");
  }
  this.numberLayout = ((LinearLayout)findViewById(R.id.number_linear));
  this.numberLayout.setVisibility(View.GONE);
  // Must run after numberLayout is found, because rebuildDots clears and refills it, and before
  // the adapter is set, so the pager sees the plugin pages. onDetachedFromWindow drops the
  // adapter, so a later attach makes a new one.
  if (this.pagerAdapter == null) {
    this.pagerAdapter = new LockPagerAdapter(this.pluginViews);
  }
  rebuildDots();
  this.viewPager = ((ViewPager)findViewById(R.id.viewpager));
  this.viewPager.setAdapter(this.pagerAdapter);
  // Keeps up to four pages on each side of the current one attached.
  this.viewPager.setOffscreenPageLimit(4);
  this.viewPager.setOnPageChangeListener(new DotPageChangeListener(this.prefs, this.numberLayout, this.selectedDot));
  // Reads the same SCREEN_TOP_CONTENT_INDEX key rebuildDots uses, so page and selected dot agree.
  this.viewPager.setCurrentItem(this.prefs.getInt("SCREEN_TOP_CONTENT_INDEX", 0));
  this.viewPager.setPageTransformer(true, new PageTransformer());
  if (this.prefs.getBoolean("NOT_SHOW_CAMERA", false)) {
    findViewById(R.id.shortcut_camera).setVisibility(View.GONE);
  }
	BatteryStatus batteryStatus = new BatteryStatus();
	// Must follow rebuildDots, since batteryView lives inside the calendar page; 70 and 1 are used
	// when nothing is stored.
	batteryStatus.level = appSettings.getInt("BATTERY_LEVEL", 70);
	batteryStatus.status = appSettings.getInt("BATTERY_STATUS", 1);
	onBatteryChanged(batteryStatus);
  this.messageWorkspace = ((MessageWorkSpace)findViewById(R.id.message_layout));
  this.blurView = ((RecyclingImageView)findViewById(R.id.background_blur));
  // Needs blurView, which is found on the line above.
  loadBlurredWallpaper();
  this.unlockView = ((SlideUnlockView)findViewById(R.id.slide_unlock_view));
  ((SlidingLayer)findViewById(R.id.slidinglayer)).setOnInteractListener(this);
  this.messageWorkspace.setOnMessageChangedListener(this);
  // The base then sets the black background and links the DragViewLayout camera callback.
  super.onAttachedToWindow();
}

private void rebuildDots()
{
  // Starting from empty keeps repeated attaches from piling up pages or dots.
  this.pluginViews.clear();
  this.dotCount = 0;
  this.numberLayout.removeAllViews();
  // PLUGIN_CALENDAR defaults to true; when it is false, dotCount stays 0 and batteryView keeps its
  // earlier value, null on first attach.
  if (this.prefs.getBoolean("PLUGIN_CALENDAR", true))
  {
    this.calendarView = (LockPluginCalendarView)this.inflater.inflate(R.layout.view_plugin_calendar, this, false);
    this.batteryView = ((LockPluginBatteryView)this.calendarView.findViewById(R.id.battery));
    this.pluginViews.add(this.calendarView);
    this.dotCount = (1 + this.dotCount);
  }
  for (int i = 0; i < this.dotCount; i++)
  {
    RecyclingImageView recyclingImageView = new RecyclingImageView(this.appContext);
    // 8 dp in pixels; at density 3.0 a dot is 24 px square with 15 px padding.
    int dotSize = (int)(8.0F * this.screenMetrics.density);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dotSize, dotSize);
    recyclingImageView.setLayoutParams(layoutParams);
    int savedIndex = prefs.getInt("SCREEN_TOP_CONTENT_INDEX", 0);
    // If the saved index matches no dot, selectedDot keeps its earlier value.
    if (savedIndex == i)
    {
      this.selectedDot = recyclingImageView;
      recyclingImageView.setBackgroundResource(R.drawable.dot_selected);
    }
    else
    {
      recyclingImageView.setBackgroundResource(R.drawable.dot_unselected);
    }
    int padding = (int)(5.0F * this.screenMetrics.density);
    recyclingImageView.setPadding(padding, padding, padding, padding);
    this.numberLayout.addView(recyclingImageView);
  }
  this.pagerAdapter.notifyDataSetChanged();
}

public void loadBlurredWallpaper()
{
  // A cached blur is shown at alpha 0 and revealed as the slide proceeds; without one,
  // SlideWallpaperBlurTask runs on a new thread.
  Bitmap bitmap = ImageLoader.getInstance(this.appContext).findBitmap("KEY_WALLPAPER_BLUR");
  if (bitmap != null)
  {
    this.blurView.setImageBitmap(bitmap);
    setWallpaperAlpha(0.0F);
  }
  else
  {
	  new Thread(new SlideWallpaperBlurTask(this)).start();
  }
}
@Override
public void onBatteryChanged(BatteryStatus batteryStatus){
  // Dropped when the calendar page is off or before attach, as batteryView is then null.
  if (batteryView != null) {
	  batteryView.onBatteryChanged(batteryStatus);
  }
}

@Override
public void onNotificationChanged(NotificationInfo notificationInfo){
  try {
    // Only notifications with a title or content are added; any exception, such as a null
    // messageWorkspace before attach, is swallowed.
    if ((!TextUtils.isEmpty(notificationInfo.title)) || (!TextUtils.isEmpty(notificationInfo.content))) {
      this.messageWorkspace.addMessage(notificationInfo);
    }
  }
  catch (Exception e) {}  
}

@Override
public void onInteractTarget(String str){
  showMessageWorkspace();
}

@Override
public void onScreenOff(){
  // Null before attach, so early screen events are ignored.
  if (this.unlockView != null) {
	  this.unlockView.stopAnimation();
  }
}

@Override
public void onScreenOn(){
  if (this.unlockView != null) {
	  this.unlockView.setScale(1.0F);
  }
}

@Override
public void onDetachedFromWindow(){
  if (this.timeReceiver != null) {
    appContext.unregisterReceiver(this.timeReceiver);
  }
  this.timeReceiver = null;
  // The adapter is detached from the pager before the pager reference is dropped; the next attach
  // looks the pager up again.
  this.backgroundView.setImageDrawable(null);
  this.pagerAdapter = null;
  this.viewPager.setAdapter(null);
  this.viewPager = null;
  super.onDetachedFromWindow();
}

@Override
public void onSlideStart(){
  try {
	  // A new slide starts with the blur hidden; exceptions are swallowed.
	  setWallpaperAlpha(0.0F);
  }
  catch (Exception e) {}
}

private void showMessageWorkspace(){
  try {
	  messageWorkspace.setVisibility(View.VISIBLE);
	  // Alpha 1 makes the blur opaque and, with messages shown, sets the mask to 1 - 1 = 0.
	  setWallpaperAlpha(1.0F);
  }
  catch (Exception e) {}
}

@Override
public void onSlideEnd(){
  showMessageWorkspace();
}

@Override
public void onSlideProgress(float f) {
  // Progress is used as the alpha directly; 0.25 gives blur 0.25 and, with messages shown, mask
  // 0.75.
  setWallpaperAlpha(f);
}


/**
 * The blur gets the given alpha; the mask shows the inverse only while messages are shown,
 * otherwise it is forced to 0.
 */
public void setWallpaperAlpha(float alpha){
  if (this.blurView != null) {
	  this.blurView.setAlpha(alpha);
  }
  if (this.maskView != null) {
    if (this.messagesShown)
    	this.maskView.setAlpha(1.0F - alpha);
    else if (this.maskView.getAlpha() > 0.0F)
    	this.maskView.setAlpha(0.0F);
  }
}

@Override
public void onMessageRemoved(int count, int pageHeight){
  // With no message left the mask goes off; onMessageAdded turns it on again.
  if (count == 0) {
    this.messagesShown = false;
  }
  updateMaskVisibility();
}

@Override
public void onMessageAdded(int count, int pageHeight){
  // A count of 0 leaves messagesShown unchanged.
  if (count > 0) {
    this.messagesShown = true;
  }
  updateMaskVisibility();
}

@Override
public void onPageChanged(int pageHeight){
	// Re-applies the mask state for the current messagesShown.
	updateMaskVisibility();
}

private void updateMaskVisibility(){
  // Relies on maskView being set; these callbacks are registered in onAttachedToWindow after
  // maskView is found.
  if (this.messagesShown)
  {
    this.maskView.setVisibility(View.VISIBLE);
    // VISIBLE comes first so the fade can be seen; fadeIn does nothing when alpha is already 1.
    fadeIn(this.maskView);
  }
  else
  {
    // fadeOut only starts when alpha is above 0.
    fadeOut(this.maskView);
    this.maskView.setVisibility(View.INVISIBLE);
  }
}

private void fadeIn(View view){
	if ((view != null) && (view.getAlpha() < 1.0F)) {
		// Starts from 0 whatever the current alpha, so a half-visible view first drops to 0; 500
		// ms, linear.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[] {  0.0F, 1.0F });
		animator.setDuration(500L);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}
}

private void fadeOut(View view){
	if ((view != null) && (view.getAlpha() > 0.0F)) {
		// Starts from 1 whatever the current alpha, over the same 500 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[] {1.0F, 0.0F });
		animator.setDuration(500L);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}
}

}

/*
 * Screen for choosing the pattern images of the my-name lock and a photo for it. A LockPatternDemo
 * previews the normal and pressed pair read from preferences. A ViewPager of ShapeGridFragment
 * pages lists the sets, and onStyleSelected swaps the preview when one is chosen. The photo button
 * runs an image pick and then a crop through onActivityResult. The apply button shows a progress
 * dialog, broadcasts the change, sets the style fields on LockStyle and saves on a new thread
 * through SaveStyleTask.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;
import com.bribetix.scene.frame.pattern.custom.CropPictureActivity;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PatternResources;
import com.bribetix.scene.frame.pattern.util.SystemUtils;
import com.bribetix.scene.frame.pattern.lockview.LockPatternDemo;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.lockview.TabPageIndicator;
import com.bribetix.scene.frame.pattern.lockview.WallpaperPagerAdapter;

import java.util.ArrayList;

public class LockMyNameStyleActivity  extends StyleSelectActivity implements View.OnClickListener {
  LockPatternDemo patternView;
  private ViewPager pager;
  private WallpaperPagerAdapter pagerAdapter;
  /**
   * Resource ids of the previewed normal and pressed images; onStyleSelected replaces both.
   */
  int pressedStyleId, styleId;
  LockStyle settings;
  BasedPreferences lockPrefs;
  Dialog  progressDialog;
  ScreenConfig screenConfig;
  /**
   * Fragments for the pager, in the order they are added in onCreate.
   */
  private final ArrayList patterns = new ArrayList();
  Handler handler=new Handler();


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lock_pattern_category);
    lockPrefs = new BasedPreferences(this);
    settings = LockStyle.getInstance(getApplicationContext());
    screenConfig = ScreenConfig.getInstance();

    patternView = (LockPatternDemo) findViewById(R.id.pattern);
    patternView.loadBitmaps(1.0f, screenConfig.cellInset, "PATTERN_IN_APP");
    styleId = lockPrefs.getInt("PATTERN_STYLE_ID", PatternResources.cartoonsNormalPatterns[0]);
    pressedStyleId = lockPrefs.getInt("PATTERN_STYLE_PRESSED_ID", PatternResources.cartoonsPressedPatterns[0]);
    // A stored -1 falls back to the first cartoon pair, which is loaded into the preview; any
    // other stored id only sets the fields here.
    if (styleId == -1) {
      styleId = PatternResources.cartoonsNormalPatterns[0];
      pressedStyleId = PatternResources.cartoonsPressedPatterns[0];
      patternView.loadBitmapsFromResources(styleId, pressedStyleId);
    }
    patternView.invalidate();

    // Pages are added in this order, so page 0 is built with 4 and page 7 with 1; the icon array
    // below has one entry for each of the eight pages.
    patterns.add(ShapeGridFragment.newInstance(4));
    patterns.add(ShapeGridFragment.newInstance(0));
    patterns.add(ShapeGridFragment.newInstance(7));
    patterns.add(ShapeGridFragment.newInstance(6));
    patterns.add(ShapeGridFragment.newInstance(3));
    patterns.add(ShapeGridFragment.newInstance(2));
    patterns.add(ShapeGridFragment.newInstance(5));
    patterns.add(ShapeGridFragment.newInstance(1));

    pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), patterns, new int[] {
      R.drawable.pattern_cartoons, R.drawable.pattern_christmas, R.drawable.pattern_colorful, R.drawable.pattern_fluorescent, R.drawable.pattern_lovely,
      R.drawable.pattern_queen,R.drawable.pattern_animals,R.drawable.pattern_halloween});
    pager = (ViewPager) findViewById(R.id.pager);
    // Keeps three pages on each side of the current one alive, so nearby grids are not rebuilt
    // when switching tabs.
    pager.setOffscreenPageLimit(3); 
    pager.setAdapter(pagerAdapter);
    TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
    indicator.setViewPager(pager, 2);

    settings = LockStyle.getInstance(getApplicationContext());
    lockPrefs = new BasedPreferences(LockerApplication.getInstance());

    int[] tabs = SystemUtils.isEnglish() ?
      new int[] {R.drawable.style_password_selector, R.drawable.style_font_selector, R.drawable.style_shape_selector, R.drawable.style_color_selector, R.drawable.style_setting_selector}
      : new int[] {R.drawable.style_password_selector, R.drawable.style_shape_selector, R.drawable.style_color_selector, R.drawable.style_setting_selector};
    pager = (ViewPager) findViewById(R.id.pager);
    ((Button) findViewById(R.id.button_apply)).setOnClickListener(this);
    // The shared layout hides the photo button; only this screen shows and handles it.
    View myName = findViewById(R.id.myname);
    myName.setVisibility(View.VISIBLE);
    myName.setOnClickListener(this);

    EventTracker.getInstance(LockerApplication.getInstance());

    View progressView = LayoutInflater.from(this).inflate(R.layout.view_progress, null);
    // A translucent dialog without a title, shown while the apply save runs.
    progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
    progressDialog.setContentView(progressView);
    // Returns the launching intent with RESULT_CANCELED until a later step sets OK.
    setResult(RESULT_CANCELED, getIntent());
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.myname:
        LockerUtils.pickImage(this);
      break;
      case R.id.button_apply:
        progressDialog.show();
        // The broadcast goes out before the style fields change and before the save thread starts.
        sendBroadcast(new Intent("ACTION_CHANGE_MYPHOTO_PATTERN"));
        settings.unlockPattern = 2;
        settings.unlockStyle = 1;
        // The new password style is set from the unlock pattern, so both hold 2 when the save starts.
        settings.newPasswordStyle = settings.unlockPattern;
        // The save runs on a new thread, off the UI thread, while the progress dialog is showing.
        new Thread(new SaveStyleTask(this)).start();
      break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 16 is the image pick started from the myname button; the picture is cropped
    // into the photo mask the lock screen draws, and request code 1 is the crop's result.
    if (resultCode == RESULT_OK && requestCode == 16 && data != null) {
      startActivityForResult(new Intent(this, CropPictureActivity.class).setData(data.getData())
          .putExtra("UNLOCK_BITMAP_PATH", "myphoto_mask.jpg"), 1);
    } else if (resultCode == RESULT_OK && requestCode == 1) {
      try {
        // An exception from finishing is swallowed; a canceled pick or crop falls through both
        // branches and leaves the screen open.
        finishWithResult();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Called with the chosen pair; it stores both ids and redraws the preview.
   */
  @Override public void onStyleSelected(int normalId, int pressedId) {
    this.styleId = normalId;
    this.pressedStyleId = pressedId;
    patternView.loadBitmapsFromResources(normalId, pressedId);
    patternView.invalidate();
  }

 




}

package com.bribetix.scene.frame.pattern.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribetix.scene.frame.hearbeart.R;

class TimeUpdateReceiver   extends  BroadcastReceiver  {
  final LockScreenSlide slide;
  TimeUpdateReceiver (LockScreenSlide slide) {
    this.slide = slide;
  }
  
  @Override
  public void onReceive(Context cxt, Intent intent) {
    // Falls back to the good-morning string when the intent carries no "update_time" extra.
    // The calendar page exists only while PLUGIN_CALENDAR is on.
    if (slide.calendarView != null)
      slide.calendarView.showHelloText(intent.getIntExtra("update_time", R.string.good_morning));
  };
}

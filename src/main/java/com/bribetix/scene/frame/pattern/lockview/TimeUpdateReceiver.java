package com.bribetix.scene.frame.pattern.lockview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribetix.scene.frame.hearbeart.R;

/**
 * Passes the string resource id from the update_time extra to the owner's calendar view greeting.
 * The id defaults to good_morning when the extra is absent, and nothing happens when the calendar
 * view is null.
 */
class TimeUpdateReceiver extends BroadcastReceiver {
    final FixedWidthScrollView owner;

    TimeUpdateReceiver(FixedWidthScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner.calendarView != null) {
            owner.calendarView.showHelloText(intent.getIntExtra("update_time", R.string.good_morning));
        }
    }
}

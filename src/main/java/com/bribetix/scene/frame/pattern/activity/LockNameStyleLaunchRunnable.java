/*
 * Reports an unlock-style statistics event, then opens LockMyNameStyleActivity for a result.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;

import com.bribetix.scene.frame.pattern.lockstyle.LockMyNameStyleActivity;

class LockNameStyleLaunchRunnable implements Runnable {
    final MainActivity activity;

    LockNameStyleLaunchRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.statistics.report("APP_UNLOCK", "UNLOCK_STYLE", "PPICTURE", null);
        Intent intent = new Intent(this.activity, LockMyNameStyleActivity.class);
        // Request code 2 separates this result from others MainActivity starts, such as 3 for
        // WallpaperActivity.
        this.activity.startActivityForResult(intent, 2);
    }
}

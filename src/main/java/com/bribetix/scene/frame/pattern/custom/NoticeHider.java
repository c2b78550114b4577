/*
 * Runnable form of the notice dismissal: it hides noticeLayout and writes false for
 * SHOW_CROP_NOTICE, so it must run on the main thread.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.view.View;

class NoticeHider implements Runnable {
    final CropBackgroundActivity activity;

    NoticeHider(CropBackgroundActivity cropBackgroundActivity) {
        activity = cropBackgroundActivity;
    }

    @Override
    public void run() {
        activity.noticeLayout.setVisibility(View.GONE);
        activity.lockPrefs.putBoolean("SHOW_CROP_NOTICE", false);
    }
}

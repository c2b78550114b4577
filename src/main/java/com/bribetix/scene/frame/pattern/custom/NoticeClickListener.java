/*
 * On click, hides the crop notice layout and stores false under SHOW_CROP_NOTICE in the activity's
 * lockPrefs; NoticeHider does the same thing as a Runnable.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    final CropBackgroundActivity activity;

    NoticeClickListener(CropBackgroundActivity cropBackgroundActivity) {
        activity = cropBackgroundActivity;
    }

    @Override
    public void onClick(View v) {
        activity.noticeLayout.setVisibility(View.GONE);
        activity.lockPrefs.putBoolean("SHOW_CROP_NOTICE", false);
    }
}

/*
 * Launches the app with the given package name through LockerUtils.launchPackage whenever the
 * attached view is clicked.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

import com.bribetix.scene.frame.pattern.util.LockerUtils;

class LineOpenClickListener implements View.OnClickListener {
    final LineFeedbackActivity activity;

    LineOpenClickListener(LineFeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LockerUtils.launchPackage(this.activity, "jp.naver.line.android");
    }
}

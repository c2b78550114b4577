/*
 * Launches the com.tencent.mm package through LockerUtils.launchPackage whenever the attached view
 * is clicked. ShareRunnable checks for the same package.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

import com.bribetix.scene.frame.pattern.util.LockerUtils;

class WechatOpenClickListener implements View.OnClickListener {
    final WechatFeedbackActivity activity;

    WechatOpenClickListener(WechatFeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LockerUtils.launchPackage(this.activity, "com.tencent.mm");
    }
}

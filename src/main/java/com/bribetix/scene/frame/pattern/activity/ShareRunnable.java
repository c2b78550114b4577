/*
 * Renders the lock screen image, posts the progress dialog's dismissal to the main thread, reports
 * a social event, then shares the image file to the target app. The WeChat package gets a timeline
 * share through its own helper; any other package gets a generic image share.
 */
package com.bribetix.scene.frame.pattern.activity;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockview.LockScreenRenderer;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.lockview.SocialShareUtils;

class ShareRunnable implements Runnable {
    final MainActivity activity;
    private final String socialType;
    private final String targetPackage;

    ShareRunnable(MainActivity activity, String socialType, String targetPackage) {
        super();
        this.activity = activity;
        this.socialType = socialType;
        this.targetPackage = targetPackage;
    }

    @Override
    public void run() {
        LockScreenRenderer.renderLockScreen(LockerApplication.getInstance(), this.activity.lockStyle, this.activity.screenConfig, 1.0F);
        // Posting through mainHandler keeps the dismissal on the main thread, and placing it after
        // rendering keeps the dialog up while the image is made.
        LockerApplication.mainHandler.post(new ShareDismissRunnable(this));
        this.activity.statistics.report("APP_SOCIAL", this.socialType, null, null);
        String imagePath = LockerUtils.getTattooLockerPath(this.activity);
        if("com.tencent.mm".equals(this.targetPackage)) {
            SocialShareUtils.shareToWeChatTimeline(this.activity, this.activity.statistics, imagePath);
        }
        else {
            SocialShareUtils.shareImageTo(this.activity, this.targetPackage, imagePath);
        }
    }
}

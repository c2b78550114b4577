/*
 * Runnable that renders the lock screen image and posts the loading dismissal to the main thread.
 * It then reports the share event, sends the image file to the chosen app, and finally tells the
 * owner to dismiss.
 */
package com.bribetix.scene.frame.pattern.lockview;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

class ShareTask implements Runnable {
    final LinearLayoutShare owner;

    ShareTask(LinearLayoutShare owner, String channel, String packageName) {
        this.owner = owner;
        this.channel = channel;
        this.packageName = packageName;
    }

    private final String channel;
    private final String packageName;

    @Override
    public void run() {

        LockScreenRenderer.renderLockScreen(LockerApplication.getAppContext(), owner.settings, owner.config, 1f);
        // The loading indicator is dismissed right after rendering, before the share itself
        // starts.
        LockerApplication.mainHandler.post(new ShareFinishTask(this));

        owner.tracker.report("APP_SOCIAL", channel, null, null);
        String path = LockerUtils.getTattooLockerPath(LockerApplication.getAppContext());

        // One package goes through the timeline helper; every other package gets a generic image
        // share aimed at its package name.
        if ("com.tencent.mm".equals(packageName)) {
            SocialShareUtils.shareToWeChatTimeline(owner.getContext(), owner.tracker, path);
        } else {
            SocialShareUtils.shareImageTo(owner.getContext(), packageName, path);
        }

        owner.notifyDismiss();
    }
}

/*
 * Broadcasts a pattern-preview request that carries the stored unlock question and unlock position
 * from the settings store.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;

class LockerPreviewBroadcastRunnable implements Runnable {
    final MainActivity activity;

    LockerPreviewBroadcastRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_PREVIEW_LOCKER_PATTERN");
        // Setting the package limits delivery to this app's own receivers.
        intent.setPackage(this.activity.getPackageName());
        intent.putExtra("unlockAnswer", this.activity.settingsStore.getUnlockQuestion());
        intent.putExtra("unlockPosition", this.activity.settingsStore.getUnlockPosition());
        this.activity.sendBroadcast(intent);
    }
}

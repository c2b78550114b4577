/*
 * Renders the lock screen from MainActivity's current lockStyle and screenConfig through the
 * application instance. It is the same call ShareRunnable makes before sharing.
 */
package com.bribetix.scene.frame.pattern.activity;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockview.LockScreenRenderer;

class LockScreenRenderRunnable implements Runnable {
    final MainActivity activity;

    LockScreenRenderRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        LockScreenRenderer.renderLockScreen(LockerApplication.getInstance(), this.activity.lockStyle, this.activity.screenConfig, 1.0F);
    }
}

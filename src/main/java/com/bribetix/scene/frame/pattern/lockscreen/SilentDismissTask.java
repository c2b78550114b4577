/*
 * Posted 100 ms after the screen turns on with the lock shown. In ringtone mode it hides the lock
 * and starts the scheduler's polling; in any other mode the lock stays.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import com.bribetix.scene.frame.pattern.util.AudioReturnScheduler;

class SilentDismissTask implements Runnable {
    final LockScreenManager lockScreen;

    SilentDismissTask(LockScreenManager lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void run() {
        if (AudioReturnScheduler.isRingtoneMode(this.lockScreen.audioManager.getMode())) {
            this.lockScreen.dismissLock();
            this.lockScreen.audioModeHelper.startPolling();
        }
    }
}

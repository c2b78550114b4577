/*
 * Posted 100 ms after the screen turns on while no lock is shown. In ringtone mode it only starts
 * the scheduler's polling.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import com.bribetix.scene.frame.pattern.util.AudioReturnScheduler;

class SilentRelockTask implements Runnable {
    final LockScreenManager lockScreen;

    SilentRelockTask(LockScreenManager lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void run() {
        if (AudioReturnScheduler.isRingtoneMode(this.lockScreen.audioManager.getMode())) {
            this.lockScreen.audioModeHelper.startPolling();
        } else if (!this.lockScreen.inCall && !this.lockScreen.audioModeHelper.isModeActive()) {
            this.lockScreen.showLock();
        }
    }
}

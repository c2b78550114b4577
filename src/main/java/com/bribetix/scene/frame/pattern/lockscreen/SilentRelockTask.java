package com.bribetix.scene.frame.pattern.lockscreen;

import com.bribetix.scene.frame.pattern.util.AudioReturnScheduler;

class SilentRelockTask implements Runnable {
    final LockScreenManager lockScreen;

    SilentRelockTask(LockScreenManager lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void run() {
        if (AudioReturnScheduler.isTypeOne(this.lockScreen.audioManager.getMode())) {
            this.lockScreen.audioModeHelper.start2();
        } else if (!this.lockScreen.inCall && !this.lockScreen.audioModeHelper.isModeActive()) {
            this.lockScreen.showLock();
        }
    }
}

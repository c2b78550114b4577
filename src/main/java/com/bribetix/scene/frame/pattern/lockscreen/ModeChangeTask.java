/*
 * Posted 100 ms after the screen turns off. It passes AudioManager's current mode to
 * AudioReturnScheduler, which the screen-on logic and the silent tasks then query.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

class ModeChangeTask implements Runnable {
    final LockScreenManager lockScreen;

    ModeChangeTask(LockScreenManager lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void run() {
        int mode = this.lockScreen.audioManager.getMode();
        this.lockScreen.audioModeHelper.setMode(mode);
    }
}

/*
 * Runnable that dismisses the lock screen when it runs. LockScreenManager.unlockAfterDelay posts
 * it with a delay, and it has no effect if the lock is already gone by then.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

class DelayedUnlockTask implements Runnable {
    final LockScreenManager lockScreen;

    DelayedUnlockTask(LockScreenManager lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void run() {
        this.lockScreen.dismissLock();
    }
}

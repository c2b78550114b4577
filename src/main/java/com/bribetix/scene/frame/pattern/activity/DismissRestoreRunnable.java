/*
 * Runs on the activity's handler 800 ms after a successful credential confirmation, hiding the
 * lock screen and then unlocking.
 */
package com.bribetix.scene.frame.pattern.activity;

class DismissRestoreRunnable implements Runnable {
    final AccountCredentialCallback callback;

    DismissRestoreRunnable(AccountCredentialCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.receiver.activity.hideLockScreen();
        this.callback.receiver.activity.unlock();
    }
}

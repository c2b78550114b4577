/*
 * Shows MainActivity's shortcut notice when run, on the thread that runs it.
 */
package com.bribetix.scene.frame.pattern.activity;

class MainStartupRunnable implements Runnable {
    final MainActivity activity;

    MainStartupRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showShortcutNotice();
    }
}

/*
 * Shows MainActivity's unkiller dialog when run, on the thread that runs it.
 */
package com.bribetix.scene.frame.pattern.activity;

class UnkillerDialogRunnable implements Runnable {
    final MainActivity activity;

    UnkillerDialogRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showUnkillerDialog();
    }
}

package com.bribetix.scene.frame.pattern.activity;

/**
 * Posted task that shows the unkiller dialog.
 */
class MainRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showUnkillerDialog();
    }
}

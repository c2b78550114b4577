/*
 * Calls MainActivity.loadFullscreenAd when run, on whatever thread runs it.
 */
package com.bribetix.scene.frame.pattern.activity;

class MainLoadRunnable implements Runnable {
    final MainActivity activity;

    MainLoadRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadFullscreenAd();
    }
}

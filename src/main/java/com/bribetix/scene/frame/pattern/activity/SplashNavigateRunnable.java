package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;

/**
 * Opens the main activity with FLAG_ACTIVITY_CLEAR_TOP and finishes the splash.
 */
class SplashNavigateRunnable implements Runnable {
    final SplashInitTask splashTask;

    SplashNavigateRunnable(SplashInitTask splashTask) {
        super();
        this.splashTask = splashTask;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.splashTask.activity, MainActivity.class);
        // A running main activity is reused and any activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.splashTask.activity.startActivity(intent);
        this.splashTask.activity.finish();
    }
}

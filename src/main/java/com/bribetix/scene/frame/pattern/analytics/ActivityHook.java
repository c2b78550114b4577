/*
 * Forwards activity start and stop to the AdSession SDK's onStart and onStop; report has an empty
 * body, so reported events go nowhere.
 */
package com.bribetix.scene.frame.pattern.analytics;

import android.app.Activity;

import com.stats.sdk.AdSession;

public class ActivityHook extends EventTracker {
    @Override
    public void start(Activity activity) {
        AdSession.onStart(activity);
    }

    @Override
    public void stop(Activity activity) {
        AdSession.onStop(activity);
    }

    @Override
    public void report(String category, String action, String label, Long value) {

    }
}

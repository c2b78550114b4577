// Stand-in for an analytics SDK's activity tracker (com.stats.sdk.AdSession): logs what it is given.
package com.stats.sdk;

import android.app.Activity;
import android.util.Log;

public class AdSession {
    public static void onStart(Activity activity) {
        Log.i("AdSession", "start " + activity.getClass().getName());
    }

    public static void onStop(Activity activity) {
        Log.i("AdSession", "stop " + activity.getClass().getName());
    }
}

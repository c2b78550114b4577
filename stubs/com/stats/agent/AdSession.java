// Stand-in for an analytics SDK's event logger (com.stats.agent.AdSession): logs what it is given.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public class AdSession {
    public static void logEvent(Context context, String event) {
        Log.i("AdSession", "event " + event);
    }
}

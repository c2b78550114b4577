// Stand-in for an analytics SDK's session class (com.session.agent.AdSession): logs what it is given.
package com.session.agent;

import android.content.Context;
import android.util.Log;

public class AdSession {
    public static void onSessionResume(Context context) {
        Log.i("AdSession", "session resume " + context.getClass().getName());
    }

    public static void onSessionPause(Context context) {
        Log.i("AdSession", "session pause " + context.getClass().getName());
    }
}

/*
 * On message 0, starts MainActivity from the held activity with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes that activity. Any other message is ignored.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainLaunchHandler extends Handler {
    /**
     * The activity is held weakly, so a pending delayed message does not keep a destroyed activity
     * in memory.
     */
    private final WeakReference activityRef;

    public MainLaunchHandler(Activity activity) {
        super();
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the activity has already been collected, the message is dropped and nothing starts.
        if(this.activityRef.get() != null) {
            switch(msg.what) {
                case 0: {
                    Intent intent = new Intent(((Context)this.activityRef.get()), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((Activity)this.activityRef.get()).startActivity(intent);
                    ((Activity)this.activityRef.get()).finish();
                    return;
                }
                default: {
                    return;
                }
            }

        }
    }
}

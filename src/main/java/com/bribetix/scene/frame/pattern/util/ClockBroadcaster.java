/*
 * Sends the ACTION_CLOCK_RETURN_LOCKER_PATTERN broadcast about every 150 ms while
 * LockerUtils.alarmActive stays true. An interrupt during the sleep is only logged and does not
 * end the loop.
 */
package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.content.Intent;

class ClockBroadcaster implements Runnable {
    ClockBroadcaster(Context context) {
        appContext = context;
    }

    @Override
    public void run() {
        while (LockerUtils.alarmActive) {
            try {
                Thread.sleep(150L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            Intent intent = new Intent("ACTION_CLOCK_RETURN_LOCKER_PATTERN");
            appContext.sendBroadcast(intent);
        }
    }

    private final Context appContext;
}

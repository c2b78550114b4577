package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.content.Intent;

class ReturnTimerRunnable implements Runnable {
    final CameraLauncher launcher;
    private final int delay;
    private final Context context;

    ReturnTimerRunnable(CameraLauncher launcher, int delay, Context context) {
        this.launcher = launcher;
        this.delay = delay;
        this.context = context;
    }

    @Override
    public void run() {
        // The first wait is delay plus 150 ms; after that, sleep is reset to 0 and each wait is
        // 150 ms. For example, delay 500 gives broadcasts at about 650, 800 and 950 ms.
        int sleep = delay;
        // The loop ends only when CameraLauncher.repeating is cleared, and is checked once per
        // broadcast.
        while (CameraLauncher.repeating) {
            try {
                sleep += 150;
                // An interrupt does not stop the loop; a broadcast is still sent.
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Intent intentLocker = new Intent("ACTION_CAMERA_RETURN_LOCKER_PATTERN");
            context.sendBroadcast(intentLocker);
            sleep = 0;
        }
    }
}

/*
 * Started on a worker thread by message 1000000. It reads missed-call info, then posts
 * MissedCallShowTask onto LockScreenManager's queue to display it.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import com.bribetix.scene.frame.pattern.util.MessageUtils;

class MissedCallLoadTask implements Runnable {
    final LockScreenManager lockScreen;

    MissedCallLoadTask(LockScreenManager lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void run() {
        NotificationInfo info = MessageUtils.getMissedCall(lockScreen.context);
        lockScreen.post(new MissedCallShowTask(this, info));
    }
}

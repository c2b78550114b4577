package com.bribetix.scene.frame.pattern.lockscreen;

import com.bribetix.scene.frame.pattern.util.MessageUtils;

class WallpaperLoadTask implements Runnable {
    final LockScreenManager lockScreen;

    WallpaperLoadTask(LockScreenManager lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void run() {
        NotificationInfo info = MessageUtils.getMissedCall(lockScreen.context);
        lockScreen.post(new WallpaperApplyTask(this, info));
    }
}

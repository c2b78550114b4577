package com.bribetix.scene.frame.pattern.lockscreen;

import com.bribetix.scene.frame.hearbeart.R;

class MissedCallShowTask implements Runnable {
    final MissedCallLoadTask loader;
    private final NotificationInfo missedCall;

    MissedCallShowTask(MissedCallLoadTask loader, NotificationInfo missedCall) {
        this.loader = loader;
        this.missedCall = missedCall;
    }

    @Override
    public void run() {
        if (this.missedCall != null) {
            if (this.loader.lockScreen.lockView != null) {
                try {
                    missedCall.icon = loader.lockScreen.context.getResources().getDrawable(R.drawable.android_phone);
                    this.loader.lockScreen.lockView.onNotificationChanged(missedCall);
                } catch (Exception ignored) {
                }
            }
        }
    }
}

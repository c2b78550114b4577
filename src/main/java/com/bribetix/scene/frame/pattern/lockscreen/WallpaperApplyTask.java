package com.bribetix.scene.frame.pattern.lockscreen;

import com.bribetix.scene.frame.hearbeart.R;

class WallpaperApplyTask implements Runnable {
    final WallpaperLoadTask loader;
    private final NotificationInfo wallpaper;

    WallpaperApplyTask(WallpaperLoadTask loader, NotificationInfo wallpaper) {
        this.loader = loader;
        this.wallpaper = wallpaper;
    }

    @Override
    public void run() {
        if (this.wallpaper != null) {
            if (this.loader.lockScreen.lockView != null) {
                try {
                    wallpaper.icon = loader.lockScreen.context.getResources().getDrawable(R.drawable.android_phone);
                    this.loader.lockScreen.lockView.onNotificationChanged(wallpaper);
                } catch (Exception ignored) {
                }
            }
        }
    }
}

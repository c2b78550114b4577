/*
 * Saves the given bitmap as the JPEG background, then marks the shared LockStyle as coming from a
 * plugin. It overrides the style's unlock style and calendar color with intent extras, keeping the
 * current values when an extra is absent. The resulting calendar color is also stored under
 * PLUGIN_CALENDAR_COLOR.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;

class SplashStyleLoader implements Runnable {
    final SplashActivity activity;
    private final Bitmap bitmap;
    private final Intent intent;
    private final ScreenConfig pluginParams;

    SplashStyleLoader(SplashActivity activity, Bitmap bitmap, Intent intent, ScreenConfig pluginParams) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
        this.intent = intent;
        this.pluginParams = pluginParams;
    }

    @Override
    public void run() {
        // Any exception, such as a null bitmap, intent or pluginParams, silently stops the load at
        // that step and leaves earlier changes in place.
        try {
            LockerUtils.saveBitmapJpeg(LockerUtils.getBackgroundPath(LockerApplication.getInstance()), this.bitmap);
            this.activity.lockStyle = LockStyle.getInstance(LockerApplication.getInstance());
            this.activity.lockStyle.fromPlugin = true;
            // The bitmap is recycled right after saving, so the caller must not draw it
            // afterwards.
            this.bitmap.recycle();
            this.activity.lockStyle.unlockStyle = this.intent.getIntExtra("UNLOCK_STYLE", this.activity.lockStyle.unlockStyle);
            this.activity.lockStyle.calendarColor = this.intent.getIntExtra("CALENDAR_COLOR", this.activity.lockStyle.calendarColor);
            this.activity.prefs.putInt("PLUGIN_CALENDAR_COLOR", this.activity.lockStyle.calendarColor);
            int pitch = this.pluginParams.cellPitch;
            switch(this.activity.lockStyle.unlockStyle) {
                default: {
                    break;
                }
            }
        }
        catch(Exception e) {
        }
    }
}

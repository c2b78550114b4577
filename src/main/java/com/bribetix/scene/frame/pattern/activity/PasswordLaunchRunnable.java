/*
 * Chooses which password screen MainActivity opens by comparing lockStyle.newPasswordStyle with
 * the style stored under UNLOCK_PASSWORD_STYLE_PAST. When they differ, it opens
 * LockNumberPasswordActivity for style 1 or LockPatternPasswordActivity for style 2 with
 * startActivityForResult and request code 2. When they match, it verifies an existing password,
 * shows a tip or opens PasswordSettingActivity. Each launch first writes the verify_password and
 * app_verify_password flags into prefs for the opened screen.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.Intent;

import com.bribetix.scene.frame.pattern.lockstyle.LockNumberPasswordActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockPatternPasswordActivity;

class PasswordLaunchRunnable implements Runnable {

    final MainActivity activity;

    PasswordLaunchRunnable(MainActivity mainActivity) {
        super();
        activity = mainActivity;

    }

    public void run() {
        // The stored past style is read with default 0. In this branch, a past or new value
        // outside 0 to 2 launches nothing.
        if (activity.lockStyle.newPasswordStyle != activity.prefs.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0)) {
            // With no past style, the new style picks the screen and verify_password is written as
            // false.
            if (activity.prefs.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0) == 0) {
                if (activity.lockStyle.newPasswordStyle == 1) {
                    Intent intent = new Intent(activity, LockNumberPasswordActivity.class);
                    activity.prefs.putBoolean("verify_password", false);
                    activity.prefs.putBoolean("app_verify_password", true);
                    activity.startActivityForResult(intent, 2);
                } else if (activity.lockStyle.newPasswordStyle == 2) {
                    Intent intent = new Intent(activity, LockPatternPasswordActivity.class);
                    activity.prefs.putBoolean("verify_password", false);
                    activity.prefs.putBoolean("app_verify_password", true);
                    activity.startActivityForResult(intent, 2);
                }
            } else if (activity.prefs.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0) == 1) {
                Intent intent = new Intent(activity, LockNumberPasswordActivity.class);
                activity.prefs.putBoolean("verify_password", true);
                activity.prefs.putBoolean("app_verify_password", true);
                activity.startActivityForResult(intent, 2);
            } else if (activity.prefs.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0) == 2) {
                Intent intent = new Intent(activity, LockPatternPasswordActivity.class);
                activity.prefs.putBoolean("verify_password", true);
                activity.prefs.putBoolean("app_verify_password", false);
                activity.startActivityForResult(intent, 2);
            }
        } else {
            // Same style: these two branches start without a result and need unlockStyle 1, a
            // matching lockStyle.unlockPasswordStylePast and a stored gesture or password.
            if (activity.unlockStyle == 1 && activity.lockStyle.unlockPasswordStylePast == 2 && activity.passwordStore.isGestureSet()) {
                Intent intent = new Intent(activity, LockPatternPasswordActivity.class);
                activity.prefs.putBoolean("verify_password", true);
                activity.prefs.putBoolean("app_verify_password", false);
                activity.startActivity(intent);
            } else if (activity.unlockStyle == 1 && activity.lockStyle.unlockPasswordStylePast == 1 && activity.passwordStore.isPasswordSet()) {
                Intent intent = new Intent(activity, LockNumberPasswordActivity.class);
                activity.prefs.putBoolean("verify_password", true);
                activity.prefs.putBoolean("app_verify_password", false);
                activity.startActivity(intent);
            } else {
                // Otherwise, unlockStyle 0 or an unlockPasswordStylePast of 0 shows the tip, and
                // every other case opens PasswordSettingActivity.
                if (activity.unlockStyle == 0 || (activity.unlockStyle == 1 && activity.lockStyle.unlockPasswordStylePast == 0)) {
                    activity.showSetPasswordTip();
                } else {
                    Intent intent = new Intent(activity, PasswordSettingActivity.class);
                    activity.startActivity(intent);
                }

            }

        }
    }

}

/*
 * Confirm button of MainActivity's shortcut dialog: adds the shortcut through LockerUtils, then
 * dismisses the dialog.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

class MainDialogConfirmListener implements View.OnClickListener {
    final MainActivity activity;

    MainDialogConfirmListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LockerUtils.addShortcut(LockerApplication.getInstance());
        // Dismissal follows the shortcut call, so the dialog stays up if addShortcut throws.
        this.activity.shortcutDialog.dismiss();
    }
}

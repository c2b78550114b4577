/*
 * Dismiss button of MainActivity's shortcut dialog: closes shortcutDialog without adding a
 * shortcut.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

class MainDialogDismissListener implements View.OnClickListener {
    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shortcutDialog.dismiss();
    }
}

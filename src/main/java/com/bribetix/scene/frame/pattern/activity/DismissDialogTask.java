/*
 * Runnable that dismisses MainActivity's warnPopup when run, and does nothing if the popup is no
 * longer showing.
 */
package com.bribetix.scene.frame.pattern.activity;

class DismissDialogTask implements Runnable {

    final MainActivity activity;

    DismissDialogTask(MainActivity mainActivity) {
        super();
        activity = mainActivity;

    }

    public void run() {
        if (activity.warnPopup.isShowing()) {
            activity.warnPopup.dismiss();
        }
    }
}

/*
 * Dismisses MainActivity's progress dialog; ShareRunnable posts it to the main handler after
 * rendering.
 */
package com.bribetix.scene.frame.pattern.activity;

class ShareDismissRunnable implements Runnable {
    final ShareRunnable shareTask;

    ShareDismissRunnable(ShareRunnable shareTask) {
        super();
        this.shareTask = shareTask;
    }

    @Override
    public void run() {
        this.shareTask.activity.progressDialog.dismiss();
    }
}

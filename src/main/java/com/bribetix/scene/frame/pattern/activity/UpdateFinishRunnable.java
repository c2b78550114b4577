/*
 * Finishes the UpdateActivity when run, for example when posted to a handler.
 */
package com.bribetix.scene.frame.pattern.activity;

class UpdateFinishRunnable implements Runnable {
    final UpdateActivity activity;

    UpdateFinishRunnable(UpdateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}

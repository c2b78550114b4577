package com.bribetix.scene.frame.pattern.lockview;

/**
 * Posted to the main handler by ShareTask to dismiss the owner's loading indicator.
 */
class ShareFinishTask implements Runnable {
    final ShareTask task;

    ShareFinishTask(ShareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.dismissLoading();
    }
}

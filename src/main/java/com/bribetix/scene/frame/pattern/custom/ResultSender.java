/*
 * Main-thread end of TempFileCopier: it frees the activity's sourceBitmap unless that is null or
 * already recycled, then returns RESULT_OK with the thumbnail path under "final_path" and closes
 * the activity.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.app.Activity;
import android.content.Intent;

class ResultSender implements Runnable {
    final TempFileCopier owner;
    private final String path;

    ResultSender(TempFileCopier tempFileCopier, String path) {
        owner = tempFileCopier;
        this.path = path;
    }

    @Override
    public void run() {
        if (owner.activity.sourceBitmap != null && !owner.activity.sourceBitmap.isRecycled()) {
            owner.activity.sourceBitmap.recycle();
        }
        Intent intent = new Intent();
        intent.putExtra("final_path", path);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}

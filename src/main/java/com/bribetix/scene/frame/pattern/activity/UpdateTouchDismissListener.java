/*
 * Finishes the UpdateActivity on any touch event and returns true, consuming the event so no other
 * touch handling follows.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.MotionEvent;
import android.view.View;

class UpdateTouchDismissListener implements View.OnTouchListener {
    final UpdateActivity activity;

    UpdateTouchDismissListener(UpdateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.finish();
        return true;
    }
}

/*
 * Finishes the DismissActivity on any touch event, down or up, and returns true so the event is
 * consumed.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final DismissActivity activity;

    DismissTouchListener(DismissActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.finish();
        return true;
    }
}

/*
 * Click handler that finishes the given NoticeActivity, so any click on its view closes the notice
 * screen.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
    final NoticeActivity activity;

    NoticeCloseListener(NoticeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

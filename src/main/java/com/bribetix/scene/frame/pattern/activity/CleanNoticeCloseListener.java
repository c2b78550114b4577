/*
 * Closes the owning CleanNoticeActivity whenever the attached view is clicked; the clicked view
 * itself is not used.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

class CleanNoticeCloseListener implements View.OnClickListener {
    final CleanNoticeActivity activity;

    CleanNoticeCloseListener(CleanNoticeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

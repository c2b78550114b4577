/*
 * Calls LockerUtils.openBribeTixApp with the RecommendActivity whenever the attached view is
 * clicked; the view itself is not used.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

import com.bribetix.scene.frame.pattern.util.LockerUtils;

class RecommendClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendClickListener(RecommendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LockerUtils.openBribeTixApp(this.activity);
    }
}

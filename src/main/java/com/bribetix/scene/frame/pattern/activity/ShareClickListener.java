/*
 * Click handler for one share row: it reads the icon resource at its position and maps each known
 * icon to MainActivity.runWithProgress with a channel tag and an app package name.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockview.SocialShareUtils;

class ShareClickListener implements android.view.View.OnClickListener {

    final ShareAdapter adapter;
    private final int position;

    ShareClickListener(ShareAdapter shareAdapter, int position) {
        super();
        adapter = shareAdapter;

        this.position = position;
    }

    public void onClick(View view) {
        // The icon list is read again on each click, so the action follows whatever icon is stored
        // at this position when the click happens.
        if (((Integer) adapter.activity.shareIcons.get(position)).intValue() == R.drawable.share_mssenger) {
            adapter.activity.runWithProgress("MESSAGE", "com.facebook.orca");
        } else if (((Integer) adapter.activity.shareIcons.get(position)).intValue() == R.drawable.share_whatsapp) {
            adapter.activity.runWithProgress("WHATSAPP", "com.whatsapp");
        } else if (((Integer) adapter.activity.shareIcons.get(position)).intValue() == R.drawable.share_line) {
            adapter.activity.runWithProgress("LINE", "jp.naver.line.android");
        } else if (((Integer) adapter.activity.shareIcons.get(position)).intValue() == R.drawable.share_weixin) {
            adapter.activity.runWithProgress("WEIXIN", "com.tencent.mm");
        } else {
            // Any icon not matched above takes this branch: it reports an APP_SOCIAL event and
            // then calls the SocialShareUtils share method with the activity's statistics.
            adapter.activity.statistics.report("APP_SOCIAL", "FACEBOOK", null, null);
            SocialShareUtils.shareToFacebook(adapter.activity, adapter.activity.statistics, 0);
        }
    }
}

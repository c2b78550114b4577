/*
 * Copies a fixed feedback id to the clipboard as an unlabeled plain-text clip, then shows a short
 * toast confirming the copy.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bribetix.scene.frame.hearbeart.R;

class LineCopyClickListener implements View.OnClickListener {
    final LineFeedbackActivity activity;

    LineCopyClickListener(LineFeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "sample_feedback_id"));
        // The toast text comes from a string resource, so it follows the device language.
        Toast.makeText(this.activity, this.activity.getString(R.string.feedback_line_copyed), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Finishes the UpdateActivity when an action.hide.dismissact broadcast arrives; other actions are
 * ignored. DismissAccountReceiver handles the same action for its own activity.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateDismissReceiver extends BroadcastReceiver {
    final UpdateActivity activity;

    UpdateDismissReceiver(UpdateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("action.hide.dismissact".equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}

/*
 * Serves a DismissActivity through two broadcast actions. "ACTION_GOOGLE" asks the account manager
 * to confirm credentials for the Google account that GoogleAccountHelper finds, and
 * AccountCredentialCallback handles the result. "action.hide.dismissact" finishes the activity.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribetix.scene.frame.pattern.util.GoogleAccountHelper;

class DismissAccountReceiver extends BroadcastReceiver {
    final DismissActivity activity;

    DismissAccountReceiver(DismissActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("ACTION_GOOGLE".equals(intent.getAction())) {
            AccountManager manager = AccountManager.get(this.activity);
            Account account = GoogleAccountHelper.getGoogleAccount(this.activity);
            AccountCredentialCallback callback = new AccountCredentialCallback(this);
            // With no Google account the action does nothing, so the lock screen stays as it was.
            if(account != null) {
                manager.confirmCredentials(account, null, this.activity, callback, null);
                GoogleAccountHelper.startLoginWatcher(context);
                // The lock screen is hidden while confirmation runs; AccountCredentialCallback
                // shows it again on failure.
                this.activity.hideLockScreen();
            }
        }

        if("action.hide.dismissact".equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}

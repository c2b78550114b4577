/*
 * Handles the outcome of the credential confirmation that DismissAccountReceiver starts. On
 * success it stops the login watcher and, 800 ms later on the activity's handler, runs
 * DismissRestoreRunnable to hide the lock screen and unlock. On failure it shows the lock screen
 * again and stops the watcher.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import com.bribetix.scene.frame.pattern.util.GoogleAccountHelper;

import java.io.IOException;

class AccountCredentialCallback implements AccountManagerCallback {
    final DismissAccountReceiver receiver;

    AccountCredentialCallback(DismissAccountReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void run(AccountManagerFuture future) {
        try {
            // run is called after the future completes, so getResult returns the finished result
            // here instead of waiting.
            Bundle result = ((Bundle)future.getResult());
            // A null result or false booleanResult counts as failure, as does a cancelled or failed
            // check below.
            if(result == null || !result.getBoolean("booleanResult")) {
                this.receiver.activity.showLockScreen();
                GoogleAccountHelper.stopLoginWatcher(this.receiver.activity);
                return;
            }

            // The watcher is stopped on every path, so it never outlives this check.
            GoogleAccountHelper.stopLoginWatcher(this.receiver.activity);
            this.receiver.activity.handler.postDelayed(new DismissRestoreRunnable(this), 800L);
        }catch(OperationCanceledException | AuthenticatorException | IOException e) {
            this.receiver.activity.showLockScreen();
            GoogleAccountHelper.stopLoginWatcher(this.receiver.activity);
        }
    }
}

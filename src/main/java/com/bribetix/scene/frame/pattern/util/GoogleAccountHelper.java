package com.bribetix.scene.frame.pattern.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GoogleAccountHelper {
   public static List whitelist = new ArrayList();
   static boolean syncing;

   static {
      whitelist.add("com.google.android.gsf.login");
      whitelist.add("com.google.android.gms");
   }

   /**
    * Returns the first account whose name and type are both non-empty. If no account qualifies,
    * the last one examined is returned. With no accounts it returns null.
    */
   public static Account getGoogleAccount(Context context) {
      AccountManager accountManager = AccountManager.get(context);
      Account account = null;
      Account[] accounts = accountManager.getAccountsByType("com.google");
      if(accounts != null) {
         int count = accounts.length;

         for(int i = 0; i < count; ++i) {
            account = accounts[i];
            if(!TextUtils.isEmpty(account.name) && !TextUtils.isEmpty(account.type)) {
               break;
            }
         }
      }

      return account;
   }

   /**
    * True only when the foreground package is one of the two whitelisted packages.
    */
   public static boolean isTrustedApp(Context context) {
      String key = LockerUtils.getForegroundPackage(context);
      return whitelist.contains(key);
   }

   public static void startLoginWatcher(Context context) {
      // On API 21 and above, a thread broadcasts every 150 ms until stopLoginWatcher clears
      // syncing. Older versions instead use a repeating RTC alarm that starts 500 ms from now with
      // a 150 ms interval.
      if(Build.VERSION.SDK_INT >= 21) {
         syncing = true;
         (new Thread(new LoginBroadcastRunnable(context))).start();
      } else {
         PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent("ACTION_GOOGLELOGIN_RETURN_LOCKER_PATTERN"), 0);
         ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC, System.currentTimeMillis()+500, 150, intent);
      }

   }

   public static void stopLoginWatcher(Context context) {
      syncing = false;
      // The alarm is cancelled by building an equal PendingIntent with the same action and request
      // code 0. Clearing syncing ends the thread loop.
      PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent("ACTION_GOOGLELOGIN_RETURN_LOCKER_PATTERN"), 0);
      ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(intent);
   }
}

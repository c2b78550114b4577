package com.bribetix.scene.frame.pattern.util;

import android.content.Context;
import android.content.Intent;

class LoginBroadcastRunnable implements Runnable {
   private final Context context;

   LoginBroadcastRunnable(Context context) {
      this.context = context;
   }

   /**
    * Sleeps before each broadcast, so one more broadcast can go out after syncing is cleared.
    */
   public void run() {
      while(GoogleAccountHelper.syncing) {
         try {
            Thread.sleep(150L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         Intent intent = new Intent("ACTION_GOOGLELOGIN_RETURN_LOCKER_PATTERN");
         this.context.sendBroadcast(intent);
      }

   }
}

/*
 * Sets up the home-screen widget so that tapping it opens MainActivity. On each update, every
 * widget id gets a fresh RemoteViews from widget_locker_view with a click PendingIntent attached
 * to widget_locker.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.MainActivity;

public class LockerWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TOP
            // reuses an existing MainActivity by removing activities above it.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                    Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Request code 0 and an identical intent for every widget yield the same
            // PendingIntent, shared by all widget instances.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_locker_view);
            remoteViews.setOnClickPendingIntent(R.id.widget_locker, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        
    }

}

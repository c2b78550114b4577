package com.bribetix.scene.frame.pattern.lockscreen;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for notification fields; copyFrom copies every field by reference, including the
 * icon Drawable.
 */
public class NotificationInfo
{
	public int count;
	public Drawable icon;
	public String label;
	public String extra;
	public String title;
	public String content;
	public String action;
	public long timestamp;
	
	public void copyFrom(NotificationInfo paramNotificationInfo){
	    this.title = paramNotificationInfo.title;
	    this.content = paramNotificationInfo.content;
	    this.action = paramNotificationInfo.action;
	    this.label = paramNotificationInfo.label;
	    this.icon = paramNotificationInfo.icon;
	    this.extra = paramNotificationInfo.extra;
	    this.timestamp = paramNotificationInfo.timestamp;
	    this.count = paramNotificationInfo.count;
	 }
}

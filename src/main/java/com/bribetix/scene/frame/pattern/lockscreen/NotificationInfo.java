/*
 * Plain holder for one notification's display data; copyFrom overwrites all eight fields from
 * another instance, sharing its icon Drawable and string references rather than cloning them.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.graphics.drawable.Drawable;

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
	
	public void copyFrom(NotificationInfo other){
	    this.title = other.title;
	    this.content = other.content;
	    this.action = other.action;
	    this.label = other.label;
	    this.icon = other.icon;
	    this.extra = other.extra;
	    this.timestamp = other.timestamp;
	    this.count = other.count;
	 }
}

/*
 * Hosts one content child, measuring itself to that child within the parent's limits and laying it
 * at the origin. Content is swapped through setContentLayout, which removes the old child first
 * because addView refuses a second one. On attach it paints a black background and routes the
 * camera callback of a DragViewLayout found in its subtree to onCameraOpened, which sends an app
 * broadcast. The battery, notification, interaction and screen hooks are empty here;
 * LockScreenSlide overrides them.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.receiver.BatteryStatus;

public class LockScreenBase extends ViewGroup implements OnCameraOpenedListener
{
	private Context context;

	public LockScreenBase(Context context)
	{
		this(context, null);
	}

	public LockScreenBase(Context context, AttributeSet attrs)
	{
		this(context, attrs,0);
	}

	public LockScreenBase(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params){
		// Throws as soon as any child exists, so replacing content must remove the old child
		// first.
		if (getChildCount() > 0) {
			throw new IllegalStateException("Can't add more than 2 views to a "+ getClass().getName());
		}
		super.addView(child, index, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int resolveWidth = 0;
		int resolveHeight = 0;
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		View child = getChildAt(0);
		if (child != null) {
			resolveWidth = child.getMeasuredWidth();
			resolveHeight = child.getMeasuredHeight();
		}
		// resolveSize lets an EXACTLY spec override the child's size and caps it under AT_MOST;
		// with no child both start at 0.
		setMeasuredDimension(resolveSize(resolveWidth, widthMeasureSpec),resolveSize(resolveHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		// Lays out the child on every pass, so layout requests from inside the content reach it.
		View child = getChildAt(0);
		if (child != null) {
			child.layout(0, 0, child.getMeasuredWidth(),child.getMeasuredHeight());
		}
	}

	@Override
	protected void onAttachedToWindow(){
		setBackgroundColor(Color.BLACK);
		// Searched in the whole subtree; if absent, no camera callback is wired.
		DragViewLayout layout = (DragViewLayout) findViewById(R.id.dragview);
		if (layout != null) {
			layout.setOnCameraOpenedListener(this);
		}
		super.onAttachedToWindow();
	}

	public void setContentView(int layoutId){
		setContentView(inflate(this.context, layoutId, null));
	}

	public void setContentView(View view){
		setContentLayout(view, null);
	}

	public void setContentLayout(View view,ViewGroup.LayoutParams params){
		if (view != null) {
			removeAllViews();
			// Null params fall back to generateDefaultLayoutParams; a null view leaves the current
			// content in place.
			addView(view, params != null ? params : generateDefaultLayoutParams());
		}
	}
	
	/**
	 * Empty hook, as are the ones below; subclasses override them.
	 */
	public void onBatteryChanged(BatteryStatus batteryStatus){
		
	}
	
	public void onNotificationChanged(NotificationInfo notificationInfo){
		
	}
	
	public void onInteractTarget(String str){
		
	}
	
	public void onScreenOff(){
		
	}
	
	public void onScreenOn(){
		
	}

	@Override
	public void onCameraOpened(){
		// Only an action string is set, so the broadcast carries no extras or explicit target.
		Intent intent = new Intent("ACTION_CILICK_CAMERA_PATTERN");
		context.sendBroadcast(intent);
	}
}

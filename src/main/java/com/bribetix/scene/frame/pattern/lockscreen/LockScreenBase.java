package com.bribetix.scene.frame.pattern.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.receiver.BatteryStatus;

/**
 * Host for exactly one content child, sized and placed at its measured size; callback methods are
 * empty defaults for subclasses.
 */
public class LockScreenBase extends ViewGroup implements OnCameraOpenedListener
{
	private Context context;

	public LockScreenBase(Context paramContext)
	{
		this(paramContext, null);
	}

	public LockScreenBase(Context paramContext, AttributeSet paramAttributeSet)
	{
		this(paramContext, paramAttributeSet,0);
	}

	public LockScreenBase(Context paramContext, AttributeSet paramAttributeSet,int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		this.context = paramContext;
	}
	
	@Override
	public void addView(View paramView, int paramInt, ViewGroup.LayoutParams paramLayoutParams){
		// Any add after the first child throws; setContentLayout removes all views first so
		// replacing content works.
		if (getChildCount() > 0) {
			throw new IllegalStateException("Can't add more than 2 views to a "+ getClass().getName());
		}
		super.addView(paramView, paramInt, paramLayoutParams);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int resolveWidth = 0;
		int resolveHeight = 0;
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		View localView = getChildAt(0);
		if (localView != null) {
			resolveWidth = localView.getMeasuredWidth();
			resolveHeight = localView.getMeasuredHeight();
		}
		setMeasuredDimension(resolveSize(resolveWidth, widthMeasureSpec),resolveSize(resolveHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		// Lays out the child on every pass, so layout requests from inside the content reach it.
		View localView = getChildAt(0);
		if (localView != null) {
			localView.layout(0, 0, localView.getMeasuredWidth(),localView.getMeasuredHeight());
		}
	}

	@Override
	protected void onAttachedToWindow(){
		setBackgroundColor(Color.BLACK);
		DragViewLayout layout = (DragViewLayout) findViewById(R.id.dragview);
		if (layout != null) {
			layout.setOnCameraOpenedListener(this);
		}
		super.onAttachedToWindow();
	}

	public void setContentView(int paramInt){
		setContentView(inflate(this.context, paramInt, null));
	}

	public void setContentView(View paramView){
		setContentLayout(paramView, null);
	}

	public void setContentLayout(View paramView,ViewGroup.LayoutParams paramLayoutParams){
		if (paramView != null) {
			removeAllViews();
			addView(paramView, paramLayoutParams != null ? paramLayoutParams : generateDefaultLayoutParams());
		}
	}
	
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
		// The camera open is broadcast as an intent rather than handled in this view.
		Intent localIntent = new Intent("ACTION_CILICK_CAMERA_PATTERN");
		context.sendBroadcast(localIntent);
	}
}

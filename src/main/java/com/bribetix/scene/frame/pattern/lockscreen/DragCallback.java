/*
 * Runs DragViewLayout's drag gesture through ViewDragHelper, reading and writing the owner's
 * fields directly. Only the owner's dragView can be grabbed, and its top is clamped between the
 * top padding and the bottom edge. Each position change recomputes dragOffset and dragPercent,
 * then lays out the drag view, content view and camera hint again from them. On release the view
 * settles either back down or above the top, and reaching top 0 fires the camera listener.
 */
package com.bribetix.scene.frame.pattern.lockscreen;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragCallback extends ViewDragHelper.Callback{
	final DragViewLayout owner;

	DragCallback(DragViewLayout dragViewlayout){
		super();
		owner = dragViewlayout;
	}
	
	@Override
	public boolean tryCaptureView(View v, int id){
		return v == owner.dragView;
	}

	@Override
	public void onViewPositionChanged(View v,int left, int top, int dx, int dy){
		// dragOffset is how far the view has risen from rest; with height 1920, dragViewHeight 200
		// and top 1000 it is 720.
		owner.dragOffset = (owner.getHeight() - top - owner.dragViewHeight);
		owner.dragPercent = (((float) top / owner.dragRange));
		// A top above 0 gives a positive fraction; anything negative is floored to 0.
		owner.dragPercent = owner.dragPercent > 0.0F ? owner.dragPercent: 0.0F;
		owner.dragView.setPivotX(owner.dragViewWidth);
		owner.dragView.setPivotY(owner.dragViewHeight);
		owner.cameraHintView.setVisibility(View.VISIBLE);
		// Alpha is 1 - min(percent, 0.5), so it stays between 0.5 and 1; percent 0.3 gives 0.7.
		owner.cameraHintView.setAlpha(1.0f - (owner.dragPercent > 0.5f?0.5f:owner.dragPercent));
		owner.dragView.layout(owner.layoutWidth - owner.dragViewWidth, owner.dragRange - owner.dragOffset, owner.layoutWidth, owner.layoutHeight - owner.dragOffset);
		owner.contentView.layout(0, -owner.dragOffset, owner.layoutWidth, owner.layoutHeight - owner.dragOffset);
		// With layoutHeight 1920 and percent 0.5 the offset is (960-80)*0.5 = 440, so the 160 px
		// hint spans 1260 to 1420.
		int offset = (int) ((owner.layoutHeight / 2 - 80) * (1.0f - owner.dragPercent));
		owner.cameraHintView.layout(owner.layoutWidth / 2 - 80,  owner.layoutHeight - 220 - offset, owner.layoutWidth/2 + 80, owner.layoutHeight - 60 - offset);
		// Dragged all the way up: notify once that the camera is being opened
		if (top <= 0 && !owner.cameraOpened && owner.onCameraOpenedListener != null) {
			owner.cameraOpened = true;
			owner.onCameraOpenedListener.onCameraOpened();
		}
	}

	@Override
	public void onViewReleased(View v, float xvel, float yvel){
		super.onViewReleased(v, xvel, yvel);
		int i = owner.getPaddingTop();
		// Snap back down unless dragged far enough up or flung upward fast enough
		if (owner.dragPercent > 0.6F && yvel > -owner.minFlingVelocity)
			i += owner.dragRange;
		else
			i -= owner.dragViewHeight * 2;
		owner.dragHelper.settleCapturedViewAt(v.getLeft(), i);
		owner.invalidate();
	}
	
	@Override
	public int getViewVerticalDragRange(View child){
		return owner.dragRange;
	}
	
	@Override
	public int clampViewPositionVertical(View child, int top, int dy){
		int paddingTop = owner.getPaddingTop();
		int bounds = owner.getHeight() - owner.dragViewHeight - owner.dragView.getPaddingBottom();
		return Math.min(Math.max(top, paddingTop), bounds);
	}
}

/*
 * Shows a wheel-of-luck dialog whose go button spins the wheel image; the animation listener then
 * shows an ad dialog or an error and dismisses this one. onCreate must run first: it inflates the
 * layout, wires the views and listeners, and creates the event tracker and the ad dialog that
 * onShow and the listeners use. Showing the dialog starts the light frames and loads an ad;
 * dismissing it stops the lights.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;
import com.bribetix.scene.frame.pattern.util.AnimationPlayer;

import java.util.ArrayList;
import java.util.List;

public class LuckyDialog extends AlertDialog implements DialogInterface.OnDismissListener,
		DialogInterface.OnShowListener {

	Context context;

	/**
	 * Created with no looper argument, so it posts to the thread that built the dialog; the spin
	 * listener schedules the dismissal on it.
	 */
	Handler handler = new Handler();

	ImageView luckyImage;

	Button goButton;

	TextView titleView;

	private AnimationPlayer lightAnimator;

	private ImageView lightImage;

	EventTracker adTracker;

	AdDialog marketDialog;

	public LuckyDialog(Context context, int theme) {
		super(context, R.style.Theme_Custom_Dialog);
		this.context = context;
	}

	public LuckyDialog(Context context) {
		this(context, R.style.Theme_Custom_Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lucky_table);
		initViews();
		adTracker = EventTracker.getInstance(context);
		marketDialog = new AdDialog(context);
	}

	private void initViews() {
		setOnDismissListener(this);
		setOnShowListener(this);

		luckyImage = (ImageView) findViewById(R.id.image);
		lightAnimator = new AnimationPlayer();
		lightImage = (ImageView) findViewById(R.id.luck_light);
		// The light image is bound to two frames, which onShow starts and onDismiss stops.
		List list = new ArrayList();
		list.add(R.drawable.lucky_light_1);
		list.add(R.drawable.lucky_light_2);
		lightAnimator.bind(lightImage, list);
		goButton = (Button) findViewById(R.id.lucky_go);
		bindPressFeedback(goButton, R.drawable.lucky_go_normal,
				R.drawable.lucky_go_pressed);
		goButton.setOnClickListener(new LuckyClickListener(this));
		titleView = (TextView) findViewById(R.id.lucky_title);
	}

	public void startSpin() {
		// sector is 0, 1 or 2, so the wheel ends after ten full turns plus 0, 120 or 240 degrees.
		// For example, sector 2 gives 3840 degrees.
		int sector = (int) (3.0D * Math.random());
		ObjectAnimator animator = ObjectAnimator.ofFloat(luckyImage,
				"rotation", new float[] { 0, 3600 + 120 * sector }).setDuration(5000);
		animator.setInterpolator(new CircularInterpolator());
		animator.addListener(new LuckyAnimatorListener(this));
		animator.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus restores the normal title, replacing the luck text set when the spin
		// starts.
		if (hasFocus) {
			titleView.setText(R.string.lucky_title);
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {

		if (lightAnimator != null) {
			lightAnimator.start(true, 120);
		}

		marketDialog.loadAd();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Undoes the spin's changes so the dialog can be used again: cancelable, with the go
		// button enabled.
		setCancelable(true);
		goButton.setEnabled(true);
		if (lightAnimator != null) {
			lightAnimator.stop();
		}
	}

	/**
	 * PressFeedbackListener takes the pressed id before the normal one.
	 */
	private void bindPressFeedback(View view, final int normalBgId,
			final int pressedBgId) {
		view.setOnTouchListener(new PressFeedbackListener(this,
				pressedBgId, normalBgId));
	}

}

package com.bribetix.scene.frame.pattern.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.resource.AppStyleables;

/**
 * Title row of the screens: back button, app icon, title and an optional right button
 * (attributes title and rightIcon).
 */
public class Titlebar extends LinearLayout implements View.OnClickListener {

	private final TextView backView;
	private final ImageView iconView;
	private final TextView titleView;
	private final ImageView rightView;
	private TitleBarClickListener listener;

	public Titlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.Titlebar);
		String title = a.getString(AppStyleables.Titlebar_title);
		Drawable rightIcon = a.getDrawable(AppStyleables.Titlebar_rightIcon);
		a.recycle();

		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		backView = new TextView(context);
		backView.setText(R.string.titlebar_back);
		backView.setTextColor(0xFFFFFFFF);
		backView.setPadding(pad, pad, pad, pad);
		backView.setOnClickListener(this);
		addView(backView);

		iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.icon);
		iconView.setPadding(pad, pad, pad, pad);
		addView(iconView);

		titleView = new TextView(context);
		titleView.setTextColor(0xFFFFFFFF);
		titleView.setTextSize(18);
		titleView.setSingleLine(true);
		titleView.setPadding(pad, pad, pad, pad);
		titleView.setText(title);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		rightView = new ImageView(context);
		rightView.setPadding(pad, pad, pad, pad);
		rightView.setImageDrawable(rightIcon);
		rightView.setVisibility(rightIcon == null ? GONE : VISIBLE);
		rightView.setOnClickListener(this);
		addView(rightView);
	}

	@Override
	public void onClick(View v) {
		if (listener == null)
			return;
		if (v == backView) {
			listener.onBackClick();
		} else if (v == rightView) {
			listener.onRightClick();
		}
	}

	public void setOnTitleBarClickListener(TitleBarClickListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleIconVisibility(int visibility) {
		iconView.setVisibility(visibility);
	}

	public void setBackEnable(boolean enable) {
		backView.setVisibility(enable ? VISIBLE : GONE);
	}
}

/*
 * Compound view that inflates widget_text_image into itself and shows an icon next to a title. The
 * attribute constructor reads the icon, text size, text and color from AppStyleables.TextImage and
 * applies them once through setValue; after that, the setters replace the icon or title. The
 * setters need that constructor, because the one-argument constructor inflates nothing and leaves
 * both views null.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.resource.AppStyleables;
import com.bribetix.scene.frame.hearbeart.R;

public class ZTTextImage extends FrameLayout {

	protected RecyclingImageView iconView;
	protected TextView titleView;

	private LayoutInflater inflater;

	//icon resource
	private int iconResId;
	//text size
	private float textSize;
	//text
	private String text = "";
	//text color
	private int textColor;

	public ZTTextImage(Context context) {
		super(context);
	}

	public ZTTextImage(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.TextImage, 0, 0);
		iconResId = a.getResourceId(0, iconResId);
		// Attribute indices 0 to 3 must match the order of AppStyleables.TextImage. The size is
		// turned from pixels into sp, which setTextSize later reads; it defaults to 5 and is capped
		// at 12.
		float sp = context.getResources().getDisplayMetrics().scaledDensity;
		textSize = a.getDimension(1, 5 * sp) / sp;
		// For example, with scaledDensity 3, a 30px attribute gives 10sp and is kept, while 48px
		// gives 16 and is cut to 12.
		if(textSize > 12){
			textSize = 12;
		}
		// getString returns null when the attribute is absent, and setValue then leaves the
		// title's text, size and color at the layout's values.
		text = a.getString(2);
		textColor = a.getInteger(3, Color.WHITE);
		this.setClickable(true);
		a.recycle();

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated widgets its children, so v is this view itself
		// and the lookups search them.
		View v = inflater.inflate(R.layout.widget_text_image, this, true);

		iconView = (RecyclingImageView)v.findViewById(R.id.iv_icon);
		titleView = (TextView)v.findViewById(R.id.tv_title);

		setValue(context);
	}

	private void setValue(Context context) {
		if(text != null){
			titleView.setText(text);
			titleView.setTextSize(textSize);
			titleView.setTextColor(textColor);
		}
		// An OutOfMemoryError while loading the icon gets one retry; a second failure, or any
		// Exception, leaves the icon unset.
		try {
			iconView.setImageResource(iconResId);
		} catch (Exception e) {
			// ignore
		} catch (OutOfMemoryError e) {
			try {
				iconView.setImageResource(iconResId);
			} catch (OutOfMemoryError retryError) {}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	/**
	 * The id is also stored, so iconResId always names the most recent resource icon.
	 */
	public void setIcon(final int resId) {
		iconResId = resId;
		iconView.setImageResource(iconResId);
	}

	public void setIcon(final Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	public void setTitle(final int resId) {
		titleView.setText(resId);
	}

	public void setTitle(final CharSequence text) {
		titleView.setText(text);
	}
}

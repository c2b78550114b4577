/*
 * Bar of two card-wrapped buttons whose labels come from XML attributes. The constructor reads
 * indexes 9 and 10 of AppStyleables.ZTPref and inflates zt_bottom_btns into itself.
 * onFinishInflate then finds the buttons and their CardView wrappers, and makes a wrapper visible
 * only when its label is non-empty. Attaching a click listener also makes its wrapper visible, so
 * a button can be shown from code without a label.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bribetix.scene.frame.resource.AppStyleables;
import com.bribetix.scene.frame.hearbeart.R;

public class ZTBottomBtns extends LinearLayout {
    private String positiveText;
    private String cancelText;
    private Button positiveButton;
    private Button cancelButton;
    private CardView positiveLayout;
    private CardView cancelLayout;

    public ZTBottomBtns(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.ZTPref);
        positiveText = ta.getString(9);
        cancelText = ta.getString(10);
        // Recycling releases the TypedArray, so both labels are read into fields first.
        ta.recycle();
        inflate(getContext(), R.layout.zt_bottom_btns, this);
    }

    @Override
    protected void onFinishInflate() {
        positiveButton = (Button) findViewById(R.id.positive_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        positiveLayout = (CardView) findViewById(R.id.layout_positive);
        cancelLayout = (CardView) findViewById(R.id.layout_cancel);

        if (!TextUtils.isEmpty(positiveText)) {
            positiveLayout.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelLayout.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
        setGravity(Gravity.CENTER);
    }

    /**
     * Returns the CardView wrapper rather than the Button, so visibility or layout changes affect
     * the whole card.
     */
    public View getPositiviBtn() {
        return positiveLayout;
    }

    public View getCancelBtn() {
        return cancelLayout;
    }

    /**
     * Needs onFinishInflate to have run, since the fields are null until then; the listener goes
     * on the inner Button while the wrapper is shown.
     */
    public void setPositiveBtnClickListener(OnClickListener onClickListener) {
        positiveLayout.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(onClickListener);
    }

    public void setCancelBtnClickListener(OnClickListener onClickListener) {
        cancelLayout.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(onClickListener);
    }
}

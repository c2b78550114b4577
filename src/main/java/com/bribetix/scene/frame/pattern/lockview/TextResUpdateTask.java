package com.bribetix.scene.frame.pattern.lockview;

import android.widget.TextView;

/**
 * Runnable that sets a string resource on a given TextView, so that a text change can be posted to
 * a handler and applied later.
 */
class TextResUpdateTask implements Runnable {
    final FixedWidthScrollView owner;

    TextResUpdateTask(FixedWidthScrollView owner, TextView txt, int resId) {
        this.owner = owner;
        textView = txt;
        textResId = resId;
    }

    private final TextView textView;
    private final int textResId;

    @Override
    public void run() {
        textView.setText(textResId);
    }
}

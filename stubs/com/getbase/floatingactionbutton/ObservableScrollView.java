// Stand-in for the getbase fork's ObservableScrollView (com.getbase.floatingactionbutton.ObservableScrollView),
// which the served floatingactionbutton artifact lacks: a ScrollView that reports its scroll changes.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    interface OnScrollChangedListener {
        void onScrollChanged(int top, int oldTop);
    }

    private OnScrollChangedListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(t, oldt);
        }
    }
}

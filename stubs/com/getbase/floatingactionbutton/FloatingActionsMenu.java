// Stand-in for the getbase fork's FloatingActionsMenu (com.getbase.floatingactionbutton.FloatingActionsMenu)
// with attachToScrollView, which the served floatingactionbutton artifact lacks. A vertical column: a "+"
// button that expands or collapses the action buttons placed in it, hidden while a scroll view scrolls down.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FloatingActionsMenu extends LinearLayout {
    private final Button addButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addButton = new Button(context);
        addButton.setText("+");
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(addButton);
        showActions(false);
    }

    private void showActions(boolean show) {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child != addButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
        expanded = show;
    }

    public void expand() {
        showActions(true);
    }

    public void collapse() {
        showActions(false);
    }

    public void attachToScrollView(ObservableScrollView scrollView) {
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int top, int oldTop) {
                if (top > oldTop) {
                    collapse();
                    setVisibility(INVISIBLE);
                } else if (top < oldTop) {
                    setVisibility(VISIBLE);
                }
            }
        });
    }
}

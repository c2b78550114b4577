// Stand-in for the support-v7 CardView (android.support.v7.widget.CardView), which no registry here serves:
// a plain FrameLayout.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

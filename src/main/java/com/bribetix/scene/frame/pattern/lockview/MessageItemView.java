/*
 * A swipeable row that shows one NotificationInfo with an icon, title, text and a time or ad
 * label. The constructor inflates item_message_layout into this view and looks up its children.
 * setMessage fills them, taking an image-loading path for entries whose count is 3 or 4 and a
 * local drawable otherwise. When a swipe settles, the base layout calls onSwipeSettled, which
 * reports an open or close with the current message to the registered listener.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockscreen.NotificationInfo;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.wallpaper.BitmapUtilsFactory;
import com.bribetix.scene.frame.pattern.wallpaper.FadeBitmapDisplayer;

public class MessageItemView extends SwipeItemLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private View divider;
    private BitmapUtils bitmapUtils;
    private OnMessageOpenCloseListener listener;
    private NotificationInfo message;

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);

    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_message_layout,
                this, true);

        bitmapUtils = BitmapUtilsFactory.createBitmapUtils(context, 1);
        iconView = (ImageView) findViewById(R.id.message_icon);

        titleView = (TextView) findViewById(R.id.message_contenttitle);
        contentView = (TextView) findViewById(R.id.message_contenttext);
        timeView = (TextView) findViewById(R.id.message_time);
        divider = findViewById(R.id.top_divider);
        // Called last, once the layout's children have been inflated into this view.
        super.bindViews();
    }

    public void setOnMessageOpenOrClose(OnMessageOpenCloseListener listener) {
        this.listener = listener;
    }

    public void setMessage(NotificationInfo message) {
        this.message = message;
        titleView.setText(message.title);
        contentView.setText(message.content);
        // For count 3 or 4 the time slot shows the ad string at 30% opacity and the icon is loaded
        // from label with a fade. With an empty label, the time and icon views keep their previous
        // contents.
        if (message.count == 4 || message.count == 3) {
            if (!TextUtils.isEmpty(message.label)) {
                timeView.setText(getResources().getString(R.string.type_ad));
                timeView.setAlpha(0.3f);
                bitmapUtils.display(iconView,
                        message.label,
                        new FadeBitmapDisplayer());
            }
        } else {
            // With a null icon the time text, its alpha and the icon are left as they were, so a
            // reused row can still show the previous message's values.
            if (message.icon != null) {
                timeView.setText(LockerUtils.formatTime(message.timestamp));
                timeView.setAlpha(1f);
                iconView.setImageDrawable(message.icon);
            }

        }
    }

    public void stopScroll() {
        divider.setVisibility(INVISIBLE);
    }

    @Override
    public void onSwipeSettled(boolean isOpened) {
        if (listener != null) {
            if (isOpened) {
                listener.onMessageOpen(message);
            } else {
                listener.onMessageClose(message);
            }
        }
    }
}

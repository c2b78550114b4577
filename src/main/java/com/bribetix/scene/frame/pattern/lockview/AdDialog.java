/*
 * Shows one native ad inside a dialog. The ad comes from either of two places: loadAd creates an
 * AdManager with a DialogAdListener, or bindAd stores a ready ad, its manager and a host view and
 * sets hasAd. Whenever the dialog appears, onShow cancels any pending dismiss message. With an ad,
 * it fills the title, description, button text and cover image and reports an impression; without
 * one, it schedules a delayed dismiss through DialogHandler. onDismiss undoes the showing: it
 * hides the image, releases the manager, hides the host view, notifies the CompletionCallback and
 * clears hasAd.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.wallpaper.BitmapUtilsFactory;
import com.renbetix.ads.AdManager;
import com.renbetix.ads.ad.NativeAd;

public class AdDialog extends AlertDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    AdManager adManager;
    NativeAd adInfo;
    private Button applyButton;
    private ImageView closeButton;
    private TextView titleView, contentView;
    private CompletionCallback dismissListener;
    private DialogHandler handler;
    private ImageView adImage;
    private LinearLayout adLayout;
    private Context context;
    /**
     * Only bindAd or setHasAd set this to true, and loadAd and onDismiss clear it; showAdContent
     * and onAdAction read it to choose between filling in the ad and closing the dialog.
     */
    boolean hasAd = false;
    private View hostView;
    private BitmapUtils bitmapUtils;

    public AdDialog(Context context) {
        this(context, R.style.Theme_Custom_Dialog);
    }

    public AdDialog(final Context context, int theme) {
        super(context, R.style.Theme_Custom_Dialog);
        this.context = context;
        bitmapUtils = BitmapUtilsFactory.createBitmapUtils(this.context, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ad_dialog);
        // The handler must exist before the show listener is registered below, because onShow uses
        // it on every show.
        handler = new DialogHandler(this);
        initViews();
    }

    private void initViews() {
        // The dialog listens to its own events, so onShow and onDismiss below run for every show
        // and dismissal.
        setOnDismissListener(this);
        setOnShowListener(this);

        adLayout = (LinearLayout) findViewById(R.id.layout_ad);
        adImage = (ImageView) findViewById(R.id.ad_image);
        closeButton = (ImageView) findViewById(R.id.ad_close);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        applyButton = (Button) findViewById(R.id.button_apply);
        // This default label stays only until showAdContent replaces it with the ad's
        // call-to-action.
        applyButton.setText(R.string.adbutton_text);
        closeButton.setOnClickListener(new DismissClickListener(this));
    }

    public void loadAd() {
        try {
            // hasAd is cleared first, so until an ad is bound, a show schedules the auto-dismiss;
            // any failure below is dropped and leaves hasAd false.
            hasAd = false;
            adManager = new AdManager(context, 1060, 1480,
                    "YOUR_PLACEMENT_ID", true);
            adManager.setListener(new DialogAdListener(this));
            adManager.loadNextAd();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {}
    }

    /**
     * Replaces any manager that loadAd created with the one given; hostView is kept so onDismiss
     * can hide it and then drop the reference.
     */
    public void bindAd(NativeAd adInfo, AdManager adManager, View hostView) {
        this.adInfo = adInfo;
        this.adManager = adManager;
        this.hasAd = true;
        this.hostView = hostView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Removing the message first keeps a dismiss scheduled by an earlier, ad-less show from
        // closing this one.
        handler.removeMessages(DialogHandler.MESSAGE_DISMISS);
        showAdContent();
    }

    private void showAdContent() {
        try {
            if (hasAd) {
                String title = adInfo.getTitle();
                String callToAction = adInfo.getCallToAction();
                String content = adInfo.getDescription();
                titleView.setText(title);
                contentView.setText(content);
                applyButton.setText(callToAction);
                adImage.setVisibility(View.VISIBLE);
                adInfo.loadCover(adImage);
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The impression is reported against applyButton only after all the ad fields are
                // on screen.
                adManager.onImpression(applyButton);
            } else {
                Message message = new Message();
                message.what = DialogHandler.MESSAGE_DISMISS;
                // With no ad, MESSAGE_DISMISS is posted after 1500 ms to DialogHandler, and onShow
                // removes it.
                handler.sendMessageDelayed(message, 1500);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {

        }
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public boolean isHasAd() {
        return hasAd;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleanup runs in a fixed order: image, manager, host view, callback, and then hasAd.
        // Clearing hasAd last means the next show without a new bindAd call auto-dismisses.
        if (adImage != null) {
            adImage.setVisibility(View.GONE);
            Bitmap bitmap = adImage.getDrawingCache();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        if (adManager != null) {
            adManager.release();
        }
        if (hostView != null) {
            hostView.setVisibility(View.INVISIBLE);
            // The reference is cleared so that a later dismissal leaves this view alone.
            hostView = null;
        }
        if (dismissListener != null) {
            dismissListener.onComplete();
        }
        hasAd = false;
    }

    /**
     * With an ad bound, this refills the content; otherwise it closes the dialog and shows the
     * error_market toast.
     */
    final void onAdAction() {
        if (hasAd) {
            showAdContent();
        } else {
            dismiss();
            Toast.makeText(context, R.string.error_market, Toast.LENGTH_SHORT).show();
        }
    }

    public void setDismissListener(CompletionCallback dismissListener) {
        this.dismissListener = dismissListener;
    }
}

/*
 * Share panel whose grid of targets is built from which messaging packages are installed, plus one
 * entry that is always added last. Once inflation finishes, the parallel icon and label lists are
 * filled and the adapter and click handler are attached to the share_grid child. A click maps the
 * position back to its icon resource. It then either hands the channel name and package to a
 * registered ShareListener or, with none set, shows a loading dialog and runs a ShareTask on a new
 * thread. The dialog is closed when the view leaves the window.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.analytics.EventTracker;
import com.bribetix.scene.frame.pattern.lockstyle.LockStyle;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.util.ArrayList;

public class LinearLayoutShare extends RelativeLayout implements AdapterView.OnItemClickListener {
    private GridView shareGrid;
    private ShareGridAdapter shareAdapter;
    LayoutInflater inflater;
    EventTracker tracker;
    LockStyle settings;
    ScreenConfig config;
    /**
     * Index-aligned with labelIds: each option adds its icon and its label together, and
     * onItemClick reads a grid position back from this list.
     */
    ArrayList iconIds = new ArrayList();
    ArrayList labelIds = new ArrayList();
    private ShareListener shareListener;
    private ActionListener dismissListener;
    private Dialog loadingDialog;

    public LinearLayoutShare(Context context) {
        this(context, null);
    }

    public LinearLayoutShare(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutShare(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflater = LayoutInflater.from(context);
        this.tracker = EventTracker.getInstance(LockerApplication.getInstance());
        this.settings = LockStyle.getInstance(LockerApplication.getInstance());
        this.config = ScreenConfig.getInstance();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addShareOptions();
        initGrid();
    }

    /**
     * The order of the checks fixes the grid order. A package that is not installed adds nothing,
     * so on a device with none of them the grid holds only the final entry at position 0.
     */
    private void addShareOptions() {
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "com.facebook.orca")) {
            this.iconIds.add(Integer.valueOf(R.drawable.share_mssenger));
            this.labelIds.add(Integer.valueOf(R.string.message));
        }
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "com.whatsapp")) {
            this.iconIds.add(Integer.valueOf(R.drawable.share_whatsapp));
            this.labelIds.add(Integer.valueOf(R.string.share_whatsapp));
        }
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "jp.naver.line.android")) {
            this.iconIds.add(Integer.valueOf(R.drawable.share_line));
            this.labelIds.add(Integer.valueOf(R.string.share_line));
        }
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "com.kakao.talk")) {
            this.iconIds.add(Integer.valueOf(R.drawable.share_talk));
            this.labelIds.add(Integer.valueOf(R.string.share_talk));
        }
        if (LockerUtils.isPackageInstalled(LockerApplication.getInstance(), "com.tencent.mm")) {
            this.iconIds.add(Integer.valueOf(R.drawable.share_weixin));
            this.labelIds.add(Integer.valueOf(R.string.share_weixin));
        }

        // Added unconditionally, so neither list is ever empty.
        this.iconIds.add(Integer.valueOf(R.drawable.share_facebook));
        this.labelIds.add(Integer.valueOf(R.string.share_facebook));
    }

    private void initGrid() {
        this.shareGrid = ((GridView) findViewById(R.id.share_grid));
        this.shareAdapter = new ShareGridAdapter(this);
        this.shareGrid.setAdapter(this.shareAdapter);
        this.shareGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        int icon = ((Integer) this.iconIds.get(position)).intValue();

        switch (icon) {
            case R.drawable.share_line:
                share("LINE", "jp.naver.line.android");
                break;
            case R.drawable.share_mssenger:
                share("MESSAGE", "com.facebook.orca");
                break;
            case R.drawable.share_whatsapp:
                share("WHATSAPP", "com.whatsapp");
                break;
            case R.drawable.share_talk:
                share("KAKAOTALK", "com.kakao.talk");
                break;
            case R.drawable.share_weixin:
                share("WEIXIN", "com.tencent.mm");
                break;
            // The only branch that calls notifyDismiss. With a ShareListener set it reports
            // cancellation instead of sharing; otherwise it logs an event and calls
            // SocialShareUtils itself rather than going through ShareTask.
            case R.drawable.share_facebook:
                if (this.shareListener != null) {
                    this.shareListener.onShareCancelled();
                } else {
                    this.tracker.report("APP_SOCIAL", "FACEBOOK", null, null);
                    SocialShareUtils.shareToFacebook(getContext(), this.tracker, 0);
                }

                notifyDismiss();
        }
    }

    /**
     * A registered ShareListener takes over entirely; only without one does the share run in the
     * background here.
     */
    private void share(String channel, String packageName) {
        if (this.shareListener != null) {
            this.shareListener.onShare(channel, packageName);
        } else {
            shareInBackground(channel, packageName);
        }
    }

    public void setOnClickShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public void setNotifyDismissDialogListener(ActionListener listener) {
        this.dismissListener = listener;
    }

    private void shareInBackground(String channel, String packageName) {
        // The dialog is built lazily and reused across shares; dismissLoading drops it, so the
        // next share inflates a fresh one.
        if (this.loadingDialog == null) {
            View view = this.inflater.inflate(R.layout.layout_loading_large2, null);
            this.loadingDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            this.loadingDialog.setContentView(view);
        }

        // Show is skipped while the dialog is already up, but each tap still starts another
        // ShareTask thread.
        if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
            this.loadingDialog.show();
        }
        // The share work runs off the UI thread; ShareTask receives this view, the channel name
        // and the package name.
        new Thread(new ShareTask(this, channel, packageName)).start();
    }

    /**
     * Package-level and final, so other classes in this package can trigger it; does nothing when
     * no dismiss listener is set.
     */
    final void notifyDismiss() {
        if (this.dismissListener != null)
            this.dismissListener.onAction();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissLoading();
    }

    /**
     * Only a showing dialog is dismissed and cleared; a built but hidden one is kept for reuse.
     */
    final void dismissLoading() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }
}

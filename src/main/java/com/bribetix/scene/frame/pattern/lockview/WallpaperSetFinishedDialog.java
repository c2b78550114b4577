package com.bribetix.scene.frame.pattern.lockview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.renbetix.ads.AdManager;

/**
 * Shows a confirmation after a wallpaper is set, flips its icon, then either slides up to reveal a
 * loaded native ad or dismisses itself after a delay.
 */
public class WallpaperSetFinishedDialog extends AlertDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
	WallpaperHandler handler;
	private Context context;

	private LinearLayout contentLayout;
	private ImageView iconView;
	LinearLayout adLayout;
	ImageView adImage;
	private ImageView closeButton;
	TextView titleView;
	TextView contentView;
	Button applyButton;
	private ScreenConfig screenConfig;
	AdManager interstitial;
	boolean adLoaded = false;

	public WallpaperSetFinishedDialog(Context context) {
		this(context, R.style.Theme_Custom_Dialog);
	}

	public WallpaperSetFinishedDialog(Context context, int theme) {
		// The theme argument is ignored; both constructors always use the custom dialog style.
		super(context, R.style.Theme_Custom_Dialog);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wallpaper_set_finished_dialog);
		// The handler only weakly holds this dialog, so a delayed dismiss message does not keep it
		// alive.
		handler = new WallpaperHandler(this);
		screenConfig = ScreenConfig.getInstance();
		initViews();
	}

	private void initViews() {
		setOnDismissListener(this);
		setOnShowListener(this);
		contentLayout = (LinearLayout) this.findViewById(R.id.layout_wallpaper_set_finished);
		iconView = (ImageView) this.findViewById(R.id.imageview);
		adLayout = (LinearLayout) this.findViewById(R.id.layout_ad);
		adImage = (ImageView) this.findViewById(R.id.ad_image);
		closeButton = (ImageView) this.findViewById(R.id.ad_close);
		titleView = (TextView) this.findViewById(R.id.title);
		contentView = (TextView) this.findViewById(R.id.content);
		applyButton = (Button) this.findViewById(R.id.button_apply);
		applyButton.setText(R.string.adbutton_text);
		closeButton.setOnClickListener(new WallpaperDialogCloseListener(this));
	}

	private void loadAd() {
		// Ad loading failures, including out of memory, are swallowed so the dialog still shows
		// without an ad.
		try {
			interstitial = new AdManager(LockerApplication.getInstance(), 1060, 1480, "YOUR_FACEBOOK_PLACEMENT_ID", true);
			interstitial.setListener(new AdLoadCallback(this));
			interstitial.loadNextAd();
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The dialog cannot be cancelled by back press; it closes through the close button, an ad
		// tap or the timed dismiss.
		setCancelable(false);
		// Drops a dismiss left pending from an earlier showing so a reshown dialog is not closed
		// early.
		handler.removeMessages(WallpaperHandler.MESSAGE_DISMISS);
		// Resets the slide out from a previous showing so the content is visible again.
		contentLayout.setTranslationY(0);
		loadAd();
		startIconAnimation();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Cleared so a later showing waits for a fresh ad load before sliding.
		adLoaded = false;
		if (adImage != null) {
			Bitmap bitmap = adImage.getDrawingCache();
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		// Releases the ad on every dismiss; loadAd creates a new manager on the next show.
		releaseAd();
	}

	private void releaseAd() {
		if (interstitial != null) {
			interstitial.release();
		}
	}

	private void startIconAnimation() {
		// The flip starts after 600 ms and takes 600 ms; the shake follows, so the whole sequence
		// ends about 1.7 s after showing.
		ObjectAnimator flip = ObjectAnimator.ofFloat(iconView, "rotationX", 0f, 360f);
		flip.setDuration(600);
		flip.setStartDelay(600);
		flip.setInterpolator(new LinearInterpolator());
		ObjectAnimator shake = ObjectAnimator.ofFloat(iconView, "rotationX", 0f, 35.0f, -20.0f, 5.0f, 0.0f);
		shake.setInterpolator(new LinearInterpolator());
		shake.setDuration(500);
		shake.addListener(new DialogAnimatorListener(this));
		AnimatorSet set = new AnimatorSet();
		set.playSequentially(flip, shake);
		set.start();
	}

	final void slideOutAd() {
		// Moving up by the full screen height takes the content completely off screen.
		ObjectAnimator translateY = ObjectAnimator.ofFloat(contentLayout, "translationY", 0f, -screenConfig.screenHeight);
		translateY.setDuration(600);
		translateY.addListener(new SlideOutAnimatorListener(this));
		translateY.start();
	}

	/**
	 * Called by the delayed dismiss message: slides out if an ad loaded meanwhile, otherwise
	 * closes.
	 */
	final void dismissWhenReady() {
		if (adLoaded) {
			slideOutAd();
		} else {
			this.dismiss();
		}
	}

}

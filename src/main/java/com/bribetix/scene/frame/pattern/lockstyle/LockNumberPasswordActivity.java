/*
 * Activity for four-digit passcodes, working in one of two modes chosen by verify_password. In
 * verify mode, onKeyPressed collects digits in passcode. onReleased checks four of them against
 * PasswordStore, or against the current time when TIME_PASSCODE is on, and verifyAndFinish then
 * finishes or opens a further screen. Otherwise processInput steps through NONE, NeedToInput,
 * NeedToConfirm and Over. The positive button then stores the matched code and sets the style
 * fields on LockStyle. fillDots mirrors the typed length in the four dot views.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.pattern.activity.PasswordSettingActivity;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.lockview.InputImageView;
import com.bribetix.scene.frame.pattern.lockview.LockNumberDemo;
import com.bribetix.scene.frame.pattern.lockview.OnDigitListener;
import com.bribetix.scene.frame.pattern.lockview.ZTBottomBtns;

public class LockNumberPasswordActivity extends BaseActivity implements View.OnClickListener, OnDigitListener {

  private int dotColor;
  LinearLayout digitLayout;
  private LockNumberDemo numberDemo;
  Animation translateAnimation;
  private BasedPreferences lockPrefs;
  private PasswordStore passwordStore;
  private TextView tipView;
  private String password = "";
  private String confirmPassword = "";
  private View cancelButton;
  private View positiveButton;
  private LockStyle settings;
  private Handler handler = new Handler();
  private boolean verifyPassword;
  String passcode = "";
  private boolean timePasscode = true;
  private LockStage stage = LockStage.NONE;
  private final Interpolator interpolator = new LinearInterpolator();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lock_digit_password);
    settings = LockStyle.getInstance(getApplicationContext());
    passwordStore = new PasswordStore(getApplicationContext());
    lockPrefs = new BasedPreferences(LockerApplication.getInstance());
    // Defaults to true, so without a stored value the screen asks for the existing passcode.
    verifyPassword = lockPrefs.getBoolean("verify_password", true);
    timePasscode = lockPrefs.getBoolean("TIME_PASSCODE",false);
    dotColor = getApplicationContext().getResources().getColor(R.color.number_passcode);
    numberDemo = (LockNumberDemo) findViewById(R.id.ldigit_locker);
    numberDemo.setTintColor(getResources().getColor(R.color.number_passcode));
    numberDemo.setOnDigitListener(this);
    digitLayout = (LinearLayout) findViewById(R.id.digit_linear);
    translateAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_anim);
    translateAnimation.setInterpolator(interpolator);
    ZTBottomBtns btnBar = (ZTBottomBtns) findViewById(R.id.button_linear);
    btnBar.setPositiveBtnClickListener(this);
    btnBar.setCancelBtnClickListener(this);
    positiveButton = btnBar.getPositiviBtn();
    cancelButton = btnBar.getCancelBtn();
    tipView = (TextView) findViewById(R.id.number_tip);
    if (verifyPassword) {
      // In verify mode both buttons are hidden, and success comes only through onReleased.
      positiveButton.setVisibility(View.GONE);
      cancelButton.setVisibility(View.GONE);
    } else {
      if (lockPrefs.getBoolean("PASSWORD_SET_TITLE", false)) {
        setTitle(R.string.change_password);
        // The title flag is used once, so only this opening shows the change-password title.
        lockPrefs.putBoolean("PASSWORD_SET_TITLE", false);
      }
    }

    // Both branches of this check show the number view the same way, so every unlock style ends up in
    // the same state.
    if (settings.unlockStyle == 0 || (settings.unlockStyle == 6 && settings.unlockPattern == 0)) {
      showDigitView();
    } else {
      if (settings.unlockStyle == 6) {
        showDigitView();
      } else {
        numberDemo.setMyView(0.8f);
        numberDemo.setVisibility(View.VISIBLE);
      }
    }
    // With stage NONE and an empty password, this hides the positive button, moves to NeedToInput
    // and sets the tip for the mode.
    processInput(null);
    fillDots(0);
  }

  private void showDigitView() {
    numberDemo.setMyView(0.8f);
    numberDemo.setVisibility(View.VISIBLE);
  }

  /**
   * Expects digitLayout to hold at least four InputImageView children. Example: count 2 fills dots
   * 0 and 1 and clears 2 and 3; any count of 4 or more fills all four.
   */
  void fillDots(int count) {
    for (int i = 0; i < 4; i++) {
      InputImageView img = (InputImageView) digitLayout.getChildAt(i);
      img.setTintColor(dotColor);
      if (i < count) {
        img.setHasPut(true);
      } else {
        img.setHasPut(false);
      }
    }
  }

  private void processInput(String num) {
    if (stage == LockStage.NONE) {//无密码
      if (num == null) {
        positiveButton.setVisibility(View.GONE);
      } else {
        // A digit arriving in NONE is not stored; this branch only moves the stage to NeedToInput.
        cancelButton.setVisibility(View.VISIBLE);
      }

      if (TextUtils.isEmpty(password)) {
        stage = LockStage.NeedToInput;
        if (verifyPassword) {
          tipView.setText(R.string.type_original_passcode);
        } else {
          tipView.setText(R.string.type_new_passcode);
        }
      }
    } else if (stage == LockStage.NeedToInput) {
      if (!TextUtils.isEmpty(num)) {
        // The key "Cancel" works as backspace: "12" becomes "1", and an empty code stays empty.
        if ("Cancel".equals(num)) {
          if (password.length() > 0) {
            password = password.substring(0, password.length() - 1);
          } else {
            password = "";
          }
        } else {
          password = password + num;
        }

      }
      numberDemo.resetPress();
      fillDots(password.length());
      // The fourth digit moves to confirmation, hides cancel and posts ResetPasswordRunnable after
      // 200 ms.
      if (password.length() == 4) {
        cancelButton.setVisibility(View.GONE);
        stage = LockStage.NeedToConfirm;
        tipView.setText(R.string.type_passcode_again);
        handler.postDelayed(new ResetPasswordRunnable(LockNumberPasswordActivity.this), 200);
      } else {
        fillDots(password.length());
      }
    } else if (stage == LockStage.NeedToConfirm) {
      if (!TextUtils.isEmpty(num)) {
        if ("Cancel".equals(num)) {
          if (confirmPassword.length() > 0) {
            confirmPassword = confirmPassword.substring(0, confirmPassword.length() - 1);
          } else {
            confirmPassword = "";
          }
        } else {
          confirmPassword = confirmPassword + num;
        }

      }
      numberDemo.resetPress();
      // Example: a first entry of "1234" confirmed with "1234" reaches Over and shows both
      // buttons. "1243" clears only the confirmation and posts ShakeAnimationRunnable after 200
      // ms.
      if (confirmPassword.length() == 4) {
        if (password.equals(confirmPassword)) {
          stage = LockStage.Over;
          cancelButton.setVisibility(View.VISIBLE);
          positiveButton.setVisibility(View.VISIBLE);
          tipView.setText(R.string.type_passcode_confirmed);
          fillDots(4);
        } else {
          confirmPassword = "";
          tipView.setText(R.string.draw_pattern_wrong);
          fillDots(0);
          handler.postDelayed(new ShakeAnimationRunnable(LockNumberPasswordActivity.this), 200);
        }
      } else {
        cancelButton.setVisibility(View.VISIBLE);
        fillDots(confirmPassword.length());
      }
    } else if (stage == LockStage.Over) {
      // Any key after Over discards the confirmed code, the key included, and restarts the entry,
      // so the positive button has to be pressed before typing again.
      positiveButton.setVisibility(View.GONE);
      cancelButton.setVisibility(View.VISIBLE);
      this.password = "";
      this.confirmPassword = "";
      stage = LockStage.NeedToInput;
      tipView.setText(R.string.type_passcode);
      fillDots(0);
    }
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_button:
        // Clears both entries and goes back through NONE, so the tip and buttons are set as on
        // first open.
        password = "";
        confirmPassword = "";
        stage = LockStage.NONE;
        fillDots(0);
        processInput(null);
        break;
      case R.id.positive_button:
        // password holds the matched code here, because the positive button only becomes visible
        // again in Over; an empty code is not written.
        settings.pendingPassword = password;
        lockPrefs.putInt("UNLOCK_PASSWORD_STYLE_PAST", 1);
        settings.unlockPasswordStylePast = 1;
        // As the style screen does for the pattern: the my-name lock, asking for the digits.
        settings.unlockStyle = 1;
        settings.unlockPattern = 1;
        if (!TextUtils.isEmpty(settings.pendingPassword))
          passwordStore.writePassword(settings.pendingPassword, 0);
        setResult(RESULT_OK, getIntent());
        finish();
        break;
    }
  }

  /**
   * Runs after a successful check; whether to finish or open the next screen depends on the unlock style,
   * the unlock pattern and flags.
   */
  private void verifyAndFinish() {
    // Style 0, or style 6 with pattern 0, ends with OK. Otherwise, with app_verify_password on
    // (the default), it opens a further screen for request 2: the pattern screen for style 6 with
    // pattern 2, otherwise this same intent again. Either way it then sets verify_password to
    // false.
    if (settings.unlockStyle == 0 || (settings.unlockStyle == 6 && settings.unlockPattern == 0)) {
      setResult(RESULT_OK);
      finish();
    } else {
      if (lockPrefs.getBoolean("app_verify_password", true)) { 
        if (settings.unlockStyle == 6 && settings.unlockPattern == 2) {
          startActivityForResult(new Intent(this, LockPatternPasswordActivity.class), 2);
          lockPrefs.putBoolean("verify_password", false);
        } else {
          startActivityForResult(getIntent(), 2);
          lockPrefs.putBoolean("verify_password", false);
        }   
      } else {
        //go to the password settings  
        if (lockPrefs.getBoolean("CLOSE_DIYLOCKER", false)) {
          // CLOSE_DIYLOCKER is used once: it ends this screen with OK and is then reset to false.
          setResult(RESULT_OK, getIntent());
          finish();
          lockPrefs.putBoolean("CLOSE_DIYLOCKER", false);
        } else {
          startActivity(new Intent(this, PasswordSettingActivity.class));
          finish();
          lockPrefs.putBoolean("verify_password", false); 
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Whatever the further screen returns ends this one; only an OK is passed back, otherwise the
    // result set before stands.
    if (resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    } else {
      finish();
    }
  }

  @Override
  public void onKeyPressed(String key) {
    // In verify mode the digits only collect in passcode; they are checked in onReleased.
    if (verifyPassword) {
      if (!TextUtils.isEmpty(key)) {
        if ("Cancel".equals(key)) {
          if (passcode.length() > 0) {
            passcode = passcode.substring(0, passcode.length() - 1);
          } else {
            passcode = "";
          }
        } else {
          passcode = passcode + key;
        }
      }
      fillDots(passcode.length()); //更新密码点显示
    } else {
      processInput(key);
    }
  }

  @Override
  public void onReleased() {
    // Example: a stored "1234" typed as "1234" passes. With TIME_PASSCODE on, a code that
    // LockerUtils.isCurrentTime accepts also passes. Any other code posts ClearInputRunnable after
    // 100 ms.
    if (passcode.length() == 4) {
      if (passwordStore.verifyPassword(passcode) || (timePasscode&&LockerUtils.isCurrentTime(this, passcode))) {
        verifyAndFinish();
      } else {
        handler.postDelayed(new ClearInputRunnable(LockNumberPasswordActivity.this), 100);
      }
    } else if (passcode.length() > 4) {
      passcode = "";
      fillDots(0);
    }
  }

}

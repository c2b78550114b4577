/*
 * Activity that sets a backup password in two entries. The user types it and confirms it; on a
 * match it is written through PasswordStore, AUTO_START_DIY is set, and a dialog offers to mail
 * it. The text watcher calls updateButtons on every edit, and submitPassword moves step from
 * Introduction to NeedToConfirm, or to ConfirmWrong on a mismatch. The result stays
 * RESULT_CANCELED unless one of the dialog's two buttons closes the screen.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.activity.BaseActivity;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.lockview.ScreenConfig;
import com.bribetix.scene.frame.pattern.ztui.materialdesign.SwitchButton;

public class ChooseLockBackup extends BaseActivity implements
    View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

  /**
   * Length limits for the first entry, set in onCreate to 4 and 12: 3 characters shows the
   * too-short header, 13 the too-long one, and 4 to 12 enables the button.
   */
  private int minLength;
  private int maxLength;
  private TextView headerText;
  private TextView passwordEntry;
  private Button cancelButton;
  private Button positiveButton;
  /**
   * Keep track internally of where the user is in choosing a backup password.
   */
  private SetupStep step = SetupStep.Introduction;
  private PasswordStore store;
  private SwitchButton timeBackupSwitch;
  private Dialog dialog;
  private TextView emailView;
  /**
   * First entry, kept for comparison with the confirmation and later put into the mailed text.
   */
  private String password;
  BasedPreferences lockPrefs;
  ScreenConfig screenConfig;
  RelativeLayout timePasscodePick;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.choose_lock_backup);
    minLength = 4;
    maxLength = 12;
    screenConfig = ScreenConfig.getInstance();
    store = new PasswordStore(this);
    lockPrefs = new BasedPreferences(this);
    cancelButton = (Button) findViewById(R.id.cancel_button);
    cancelButton.setOnClickListener(this);
    positiveButton = (Button) findViewById(R.id.positive_button);
    positiveButton.setOnClickListener(this);
    // Starts grey and disabled; updateButtons enables it once the text fits the limits.
    positiveButton.setBackgroundResource(R.color.btn_cancel_normal);
    positiveButton.setEnabled(false);
    passwordEntry = (TextView) findViewById(R.id.password_entry);
    passwordEntry.setOnEditorActionListener(this);
    passwordEntry.addTextChangedListener(this);
    headerText = (TextView) findViewById(R.id.headerText);
    timeBackupSwitch = (SwitchButton) findViewById(R.id.time_backup);
    // Shows the saved TIME_BACKUP flag; toggling is handled by TimeBackupListener.
    timeBackupSwitch.setChecked(lockPrefs.getBoolean("TIME_BACKUP", false));
    timeBackupSwitch.setOnCheckedChangeListener(new TimeBackupListener(this));
    timePasscodePick = (RelativeLayout) findViewById(R.id.time_passcode_pick);
    View rootView = findViewById(R.id.root);
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootView));
    // Default result, so leaving by the cancel button or back reports RESULT_CANCELED.
    setResult(RESULT_CANCELED);
  }

  /**
   * Changing step always refreshes the buttons, so their state matches the new step.
   */
  protected void setStep(SetupStep step) {
    this.step = step;
    updateButtons();
  }


  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_button:
        finish();
      break;
      case R.id.positive_button:
        submitPassword();
      break;
      case R.id.btn_no_send:
        // Declining the mail still reports OK, because the password was already stored before the
        // dialog opened.
        setResult(RESULT_OK);
        dialog.dismiss();
        finish();
      break;
      // With an empty address nothing is sent, but the dialog is dismissed, the result is still OK
      // and the activity finishes.
      case R.id.btn_send:
        if (!TextUtils.isEmpty(emailView.getText())) {
          try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setData(Uri.parse("mailto:" + emailView.getText()));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.backup_subject));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.backup_text, password));
            new PrefsStore(this).putString("BACKUP_EMAIL", emailView.getText().toString());
            dialog.dismiss();
            // The dialog is dismissed before the mail app starts; an exception anywhere in this
            // block is swallowed, and the activity still reports OK and finishes.
            startActivity(sendIntent);
          } catch (Exception e) {
          }
        } else {
          dialog.dismiss();
        }
        setResult(RESULT_OK);
        finish();
      break;
    }
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    switch (actionId) {
      // IME_NULL also covers the hardware Enter key, so Enter submits just like the soft keyboard
      // action, and like the positive button only while the length limits let it.
      case EditorInfo.IME_NULL:
      case EditorInfo.IME_ACTION_DONE:
      case EditorInfo.IME_ACTION_NEXT:
        if (positiveButton.isEnabled())
          submitPassword();
      return true;
    }
    return false;
  }

  private void submitPassword() {
    // Empty text does nothing. Example: "abcd" is kept and the field is cleared for confirmation;
    // "abcd" again writes it, while "abce" switches to ConfirmWrong.
    String entered = passwordEntry.getText().toString();
    if (!TextUtils.isEmpty(entered)) {
      if (step == SetupStep.Introduction) { // first entry
        password = entered;
        setStep(SetupStep.NeedToConfirm);
        // Clearing fires afterTextChanged, so updateButtons runs with NeedToConfirm and disables
        // the button for the empty field.
        passwordEntry.setText("");
        positiveButton.setText(R.string.btn_ok);
        positiveButton.setBackgroundResource(R.color.btn_ok_normal);
        headerText.setText(R.string.lockbackup_confirm_your_backup_header);
      } else if (step == SetupStep.NeedToConfirm) { // second entry
        if (password.equals(entered)) {
          store.writeBackup(entered);
          // With a backup password the lock screen offers it next to the security question.
          new PrefsStore(this).putBoolean("AUTO_START_DIY", true);
          Toast.makeText(this, R.string.lockbackup_password_set_toast, Toast.LENGTH_LONG).show();
          showBackupDialog();
        } else {
          setStep(SetupStep.ConfirmWrong);
          headerText.setText(R.string.lockbackup_confirm_passwords_dont_match);
          CharSequence str = passwordEntry.getText();
          if (str != null) {
            // Selecting the whole entry lets the next typed character replace the wrong
            // confirmation.
            Selection.setSelection((Spannable) str, 0, str.length());
          }
        }
      }
    }
  }

  private void updateButtons() {
    // Example in Introduction: length 0 shows the set-password header, 2 the too-short message,
    // and 6 enables the button with the continue header.
    int length = passwordEntry.getText().toString().length();
    if (step == SetupStep.Introduction) {
      if (length > 0) {
        if (length < minLength) {
          headerText.setText(getString(R.string.lockbackup_too_short, minLength));
          positiveButton.setBackgroundResource(R.color.btn_cancel_normal);
          positiveButton.setEnabled(false);
        } else if (length > maxLength) {
          headerText.setText(getString(R.string.lockbackup_too_long, maxLength));
          positiveButton.setBackgroundResource(R.color.btn_cancel_normal);
          positiveButton.setEnabled(false);
        } else {
          headerText.setText(R.string.lockbackup_press_continue);
          positiveButton.setBackgroundResource(R.color.btn_ok_normal);
          positiveButton.setEnabled(true);
        }
      } else {
        headerText.setText(R.string.set_backup_password);
        positiveButton.setBackgroundResource(R.color.btn_cancel_normal);
        positiveButton.setEnabled(false);
      }
    } else { // enabled unless the length is 0
      // After the first entry any non-empty text enables submit; the confirmation is not
      // length-checked, and a wrong length fails the equality test instead.
      positiveButton.setEnabled(length > 0);
    }
    // Runs after every edit in NeedToConfirm, so the confirm header replaces any earlier message.
    if (step == SetupStep.NeedToConfirm) {
      headerText.setText(R.string.lockbackup_confirm_your_backup_header);
    }
  }

  @Override public void afterTextChanged(Editable s) {
    // The first edit after a mismatch goes back to NeedToConfirm, so updateButtons replaces the
    // mismatch header.
    if (step == SetupStep.ConfirmWrong) {
      step = SetupStep.NeedToConfirm;
    }
    updateButtons();
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}


  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}


  private void showBackupDialog() {
    // If the activity is already finishing, no dialog appears and the result stays RESULT_CANCELED
    // even though the password was written.
    if (isFinishing())
      return;
    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_send_backup, null);
    // Both dialog buttons route back to onClick, which sets OK and finishes.
    dialogView.findViewById(R.id.btn_send).setOnClickListener(this);
    dialogView.findViewById(R.id.btn_no_send).setOnClickListener(this);
    emailView = (TextView) dialogView.findViewById(R.id.send_email);
    // Pre-fills the address saved by the last send, or an empty string.
    emailView.setText(new PrefsStore(this).getString("BACKUP_EMAIL", ""));
    dialog = new AlertDialog.Builder(this).setView(dialogView).create();
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.show();
  }
}

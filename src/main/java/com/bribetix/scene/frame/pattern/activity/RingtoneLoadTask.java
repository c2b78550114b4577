/*
 * Shows the loading dialog, loads the ringtone list on a background thread if it is null or empty,
 * then hides the dialog and opens the sound choice dialog on the UI thread. The list is kept in
 * the fragment, so later runs skip loading once it has entries.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.os.AsyncTask;

class RingtoneLoadTask extends AsyncTask<Void, Void, Void> {
    final PersonSettingsFragment fragment;

    RingtoneLoadTask(PersonSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (fragment.ringtoneNames == null || (fragment.ringtoneNames != null && fragment.ringtoneNames.length <= 0)) {
            fragment.loadRingtoneList();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void e) {
        super.onPostExecute(e);
        fragment.loadingDialog.dismiss();
        fragment.showSoundChoiceDialog(fragment);
    }
}

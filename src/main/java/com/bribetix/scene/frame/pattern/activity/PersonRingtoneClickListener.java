/*
 * Click handler that starts a new RingtoneLoadTask on every click, because an AsyncTask instance
 * can execute only once.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.view.View;

class PersonRingtoneClickListener implements View.OnClickListener {
    final PersonSettingsFragment fragment;

    PersonRingtoneClickListener(PersonSettingsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new RingtoneLoadTask(fragment).execute();
    }
}

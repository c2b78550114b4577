/*
 * Dismisses the AdDialog passed in at construction on every click of the view it is attached to.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final AdDialog dialog;
	
    DismissClickListener(AdDialog ad) {
    	dialog = ad;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

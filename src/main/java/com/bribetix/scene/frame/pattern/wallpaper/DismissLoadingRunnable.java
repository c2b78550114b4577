/*
 * Dismisses the loading dialog of the detail activity held by the given SaveAndShareRunnable.
 */
package com.bribetix.scene.frame.pattern.wallpaper;

class DismissLoadingRunnable implements Runnable {

	final SaveAndShareRunnable saveTask;
	
	DismissLoadingRunnable(final SaveAndShareRunnable saveTask) {
		this.saveTask = saveTask;
	}
	
	@Override
	public void run() {
		saveTask.activity.loadingDialog.dismiss();
	}

}

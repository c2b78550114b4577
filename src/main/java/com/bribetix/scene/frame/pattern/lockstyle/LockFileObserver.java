/*
 * Keeps PasswordStore's shared key-file flags current. For each event in the watched directory
 * whose name matches one of the three key files, it sets that file's flag to whether the file now
 * holds any bytes.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;

class LockFileObserver extends FileObserver {

	public LockFileObserver(String path, int mask) {
		super(path, mask);
	}

	@Override
	public void onEvent(int event, String path) {
		if ("gesture.key".equals(path)) {
			Log.d("LockPatternUtil", "lock pattern file changed");
			// A deleted file reports length 0, so a DELETE event clears the flag just as emptying
			// the file does.
			PasswordStore.gestureSet.set(new File(PasswordStore.gestureKeyPath).length() > 0);
		} else if ("password.key".equals(path)) {
			Log.d("LockPatternUtil", "lock password file changed");
			PasswordStore.passwordSet.set(new File(PasswordStore.passwordKeyPath).length() > 0);
		}else if ("backup.key".equals(path)) {
			Log.d("LockPatternUtil", "lock backup file changed");
			PasswordStore.backupSet.set(new File(PasswordStore.backupKeyPath).length() > 0);
		}
	}
}

/*
 * Stores and checks the lock pattern, password and backup secret as hashes in three key files
 * under the app's data directory. The first constructor call sets the paths, records in shared
 * flags whether each file has content, and starts a LockFileObserver so later changes keep those
 * flags current. The write methods hash with a fresh 16-byte salt through PBKDF2 and replace the
 * file content. The verify methods accept either an older unsalted digest or the salted form,
 * whose first 16 bytes are the salt. An empty or absent file accepts any input.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.content.Context;
import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Log;

import com.bribetix.scene.frame.pattern.lockview.Cell;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PasswordStore {

	/**
	 * Shared with LockFileObserver, which updates them from its event callbacks; AtomicBoolean
	 * makes each update visible to the threads that read them.
	 */
	static final AtomicBoolean gestureSet = new AtomicBoolean(false);
	static final AtomicBoolean passwordSet = new AtomicBoolean(false);
	static final AtomicBoolean backupSet = new AtomicBoolean(false);

	/**
	 * Held in a static field so the observer stays reachable and keeps delivering events for as
	 * long as this class is loaded.
	 */
	private static FileObserver keyObserver;

	static String gestureKeyPath;
	static String passwordKeyPath;
	static String backupKeyPath;

	public PasswordStore(Context context) {
		// The null check makes path setup, the initial flag reads and the observer start happen
		// only on the first construction.
		if (gestureKeyPath == null) {
			String filesDir = context.getApplicationInfo().dataDir
					+ File.separator;
			gestureKeyPath = filesDir + "gesture.key";
			passwordKeyPath = filesDir + "password.key";
			backupKeyPath = filesDir + "backup.key";
			gestureSet.set(new File(gestureKeyPath).length() > 0);
			passwordSet.set(new File(passwordKeyPath).length() > 0);
			backupSet.set(new File(backupKeyPath).length() > 0);
			// Watches the directory rather than the files, so a key file that did not exist yet is
			// still seen when created, rewritten, moved in or deleted.
			keyObserver = new LockFileObserver(filesDir, FileObserver.CLOSE_WRITE
					| FileObserver.MOVED_TO | FileObserver.CREATE | FileObserver.DELETE);
			keyObserver.startWatching();
		}
	}

	public boolean verifyGesture(List pattern) {
		boolean result = false;
		try {
			RandomAccessFile raf = new RandomAccessFile(gestureKeyPath, "r");
			// A zero-length file reads 0 bytes, which takes the else branch and accepts any
			// pattern.
			byte[] stored = new byte[(int) raf.length()];
			int got = raf.read(stored, 0, stored.length);
			raf.close();
			// Salted keys are 36 bytes: the 16 salt bytes, then the 20-byte PBKDF2 output. The
			// salt is recovered from the first 16 stored bytes and the input rehashed with it.
			if (got > 0) {
				// A key stored before salting holds the plain digest and still verifies.
				result = Arrays.equals(stored, hashPattern(pattern, null))
						|| Arrays.equals(stored, hashPattern(pattern, Arrays.copyOf(stored, 16)));
			} else {
				result = true;
			}
		} catch (FileNotFoundException fnfe) {
			// A missing file means no gesture was ever saved, so any pattern passes; a file that
			// exists but cannot be opened fails.
			result = !new File(gestureKeyPath).exists();
		} catch (IOException ioe) {
			result = false;
		}
		return result;
	}


	public boolean verifyPassword(String enteredPassword) {
		boolean result = false;
		try {
			RandomAccessFile raf = new RandomAccessFile(passwordKeyPath, "r");
			byte[] stored = new byte[(int) raf.length()];
			int got = raf.read(stored, 0, stored.length);
			raf.close();
			if (got > 0) {
				// An unsalted string key is 72 bytes of hex text (40 from SHA-1, 32 from MD5), so
				// it can never collide with a 36-byte salted one.
				result = Arrays.equals(stored, hashString(enteredPassword, null))
						|| Arrays.equals(stored, hashString(enteredPassword, Arrays.copyOf(stored, 16)));
			} else {
				result = true;
			}
		} catch (FileNotFoundException fnfe) {
			result = !new File(passwordKeyPath).exists();
		} catch (IOException ioe) {
			result = false;
		}
		return result;
	}

	public boolean verifyBackup(String enteredBackup) {
		boolean result = false;
		try {
			RandomAccessFile raf = new RandomAccessFile(backupKeyPath, "r");
			byte[] stored = new byte[(int) raf.length()];
			int got = raf.read(stored, 0, stored.length);
			raf.close();
			if (got > 0) {
				result = Arrays.equals(stored, hashString(enteredBackup, null))
						|| Arrays.equals(stored, hashString(enteredBackup, Arrays.copyOf(stored, 16)));
			} else {
				result = true;
			}
		} catch (FileNotFoundException fnfe) {
			result = !new File(backupKeyPath).exists();
		} catch (IOException ioe) {
			result = false;
		}
		return result;
	}


	public boolean isGestureSet() {
		return gestureSet.get();
	}

	public boolean isPasswordSet() {
		return passwordSet.get();
	}

	public void saveGesture(List pattern) {
		writeGesture(pattern,false);
	}

	/**
	 * A null pattern hashes to null and empties the file; otherwise the salted bytes replace the
	 * file's content.
	 */
	public void writeGesture(List pattern,boolean clear) {
		byte[] bytes = hashPattern(pattern, newSalt());
		writeKeyFile(gestureKeyPath, pattern == null, bytes);
	}


	/**
	 * A null password empties the key file, which makes verifyPassword accept anything afterwards.
	 */
	public void writePassword(String password,int passwordType) {
		byte[] bytes = hashString(password, newSalt());
		writeKeyFile(passwordKeyPath, password == null, bytes);
	}

	public void writeBackup(String backup) {
		byte[] bytes = hashString(backup, newSalt());
		writeKeyFile(backupKeyPath, backup == null, bytes);
	}

	// Empties the key file when there is no key, or writes the hash over it.
	private static void writeKeyFile(String keyPath, boolean clear, byte[] bytes) {
		try {
			RandomAccessFile raf = new RandomAccessFile(keyPath, "rw");
			try {
				if (clear) {
					raf.setLength(0);
				} else {
					raf.write(bytes, 0, bytes.length);
					// A salted key differs in length from an older one, whose end must not stay behind.
					raf.setLength(bytes.length);
				}
			} finally {
				raf.close();
			}
		} catch (FileNotFoundException fnfe) {
			// Failures are only logged; the caller is not told the key was not saved.
			Log.e("LockPatternUtil", "Unable to save lock pattern to " + keyPath);
		} catch (IOException ioe) {
			Log.e("LockPatternUtil", "Unable to save lock pattern to " + keyPath);
		}
	}

	public static List toPatternList(String pattern) {
		List result = new ArrayList();
		if (!TextUtils.isEmpty(pattern)) {
			byte[] bytes = pattern.getBytes();
			for (int i = 0; i < bytes.length; i++) {
				byte b = bytes[i];
				// Reverses patternToString: byte 7 becomes Cell.of(7/3, 7%3), which is row 2,
				// column 1.
				result.add(Cell.of(b / 3, b % 3));
			}
		}
		return result;
	}

	public static String patternToString(List pattern) {
		if (pattern == null) {
			return "";
		}
		final int patternSize = pattern.size();

		byte[] res = new byte[patternSize];
		for (int i = 0; i < patternSize; i++) {
			Cell cell = (Cell) pattern.get(i);
			// Packs each cell into one byte as row*3+column, e.g. row 2, column 1 gives 7.
			res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		return new String(res);
	}

	/**
	 * Without a salt, this returns the SHA-1 of the cell bytes, the unsalted key form. With a
	 * salt, it passes the cell bytes, widened to chars, to PBKDF2. If the algorithm is missing, it
	 * returns the raw cell bytes.
	 */
	public static byte[] hashPattern(List pattern, byte[] salt) {
		if (pattern == null) {
			return null;
		}
		final int patternSize = pattern.size();

		byte[] res = new byte[patternSize];
		for (int i = 0; i < patternSize; i++) {
			Cell cell = (Cell) pattern.get(i);
			res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		try {
			if (salt != null)
				return salted(salt, new String(res).toCharArray());
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			return md.digest(res);
		} catch (GeneralSecurityException e) {
			// fall back to the unhashed cell bytes
		}
		return res;
	}

	/**
	 * Without a salt, this returns the hex text of SHA-1 followed by MD5 as bytes. algo records
	 * which digest was being fetched so the warning can name it, and a missing algorithm yields
	 * null.
	 */
	public byte[] hashString(String str, byte[] salt) {
		if (null == str) {
			return null;
		}
		byte[] renew = null;
		String algo = null;
		try {
			if (salt != null)
				return salted(salt, str.toCharArray());
			byte[] bytes = str.getBytes();
			algo = "SHA-1";
			byte[] sha1 = MessageDigest.getInstance(algo).digest(bytes);
			algo = "MD5";
			byte[] md5 = MessageDigest.getInstance(algo).digest(bytes);
			renew = (toHex(sha1) + toHex(md5)).getBytes();
		} catch (GeneralSecurityException e) {
			Log.w("LockPatternUtil", "Failed to encode string because of missing algorithm: " + algo);
		}
		return renew;
	}

	// New keys: a random salt followed by its slow PBKDF2 digest, so no table or quick search fits.
	private static byte[] salted(byte[] salt, char[] secret) throws GeneralSecurityException {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(secret, salt, 10000, 160)).getEncoded();
		// Lays out the salt first and the derived key after it, the order verify methods rely on
		// when they take the first 16 bytes as salt.
		byte[] res = Arrays.copyOf(salt, salt.length + key.length);
		System.arraycopy(key, 0, res, salt.length, key.length);
		return res;
	}

	private static byte[] newSalt() {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return salt;
	}

	private static String toHex(byte[] bytes) {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			// Masking after the shift drops sign extension: byte 0xAF (-81) >> 4 is -6, & 0x0f
			// gives 10, so 'A', then 0xAF & 0x0f gives 'F'.
			result = result + "0123456789ABCDEF".charAt((bytes[i] >> 4) & 0x0f) + "0123456789ABCDEF".charAt(bytes[i] & 0x0f);
		}
		return result;
	}

}

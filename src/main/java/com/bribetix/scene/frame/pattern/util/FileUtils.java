package com.bribetix.scene.frame.pattern.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Copies in 4096-byte chunks and does nothing if either path is null or empty. Errors are only
     * printed, so the caller gets no signal and a partly written target can remain.
     */
    public static void copyFile(String fromFile, String toFile) {
        if (!TextUtils.isEmpty(fromFile) && !TextUtils.isEmpty(toFile)) {
            FileInputStream fromFileIs = null;
            FileOutputStream toFileOs = null;
            byte[] buf = new byte[4096];
            try {
                fromFileIs = new FileInputStream(new File(fromFile));
                toFileOs = new FileOutputStream(new File(toFile));
                while (true) {
                    int count = fromFileIs.read(buf, 0, buf.length);
                    // read returns -1 at end of stream, and a count of 0 also ends the copy.
                    if (count <= 0) {
                        break;
                    }
                    toFileOs.write(buf, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fromFileIs != null) {
                    try {
                        fromFileIs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (toFileOs != null) {
                    try {
                        toFileOs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Both streams are closed in every case, including failure, so callers must not reuse them.
     */
    public static void copyStream(InputStream fromFile, FileOutputStream toFile) {
        byte[] buf = new byte[4096];
        try {
            while (true) {
                int count = fromFile.read(buf, 0, buf.length);
                if (count <= 0) {
                    break;
                }
                toFile.write(buf, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fromFile != null) {
                try {
                    fromFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (toFile != null) {
                try {
                    toFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing if the stream is null or the path is empty. Otherwise readStream is always
     * closed. An existing target is truncated, and a missing one is created first.
     */
    public static void writeStreamToFile(InputStream readStream, String toFile) {
        if (readStream != null && !TextUtils.isEmpty(toFile)) {
            OutputStream outStream = null;
            byte[] buf = new byte[4096];
            try {
                File tgtFile = new File(toFile);
                if (!tgtFile.exists()) {
                    tgtFile.createNewFile();
                }
                outStream = new FileOutputStream(tgtFile);
                while (true) {
                    int count = readStream.read(buf, 0, buf.length);
                    if (count <= 0) {
                        break;
                    }
                    outStream.write(buf, 0, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (readStream != null) {
                    try {
                        readStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Closes both streams afterwards, so callers must not write to outStream again.
     */
    public static void pipeStream(InputStream readStream, OutputStream outStream) {
        if (readStream != null && outStream != null) {
            byte[] buf = new byte[4096];
            try {
                while (true) {
                    int count = readStream.read(buf, 0, buf.length);
                    if (count <= 0) {
                        break;
                    }
                    outStream.write(buf, 0, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (readStream != null) {
                    try {
                        readStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Deletes the files in a directory first, then the directory itself. It returns true whether
     * or not any deletion succeeded.
     */
    public static boolean deleteRecursively(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            file.delete();
        } else if (file.isDirectory()) {
            String[] files = file.list();
            for (int j = 0; j < files.length; j++) {
                File temp = new File(path + File.separator + files[j]);
                if (!temp.isDirectory()) {
                    temp.delete();
                } else if (temp.isDirectory()) {
                    deleteRecursively(path + File.separator + files[j]);
                }
            }
            file.delete();
        }
        return true;
    }

    /**
     * Each matching file is copied and then deleted once copyStream returns. Nothing happens
     * unless both paths are existing directories.
     */
    public static void moveFilesWithPrefix(String sourceFolder, String targetFolder, String prefix) {
        File sourceFolderFile = new File(sourceFolder);
        File targetFolderFile = new File(targetFolder);
        if (sourceFolderFile.isDirectory() && targetFolderFile.isDirectory()) {
            File[] logFiles = sourceFolderFile.listFiles(new PrefixFilenameFilter(prefix));
            int length = logFiles.length;
            for (int i = 0; i < length; i++) {
                File logFile = logFiles[i];
                // Subdirectories whose names match the prefix are skipped.
                if (logFile.isFile()) {
                    try {
                        copyStream(new FileInputStream(logFile), new FileOutputStream(targetFolderFile.getAbsolutePath() + File.separator + logFile.getName()));
                        logFile.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

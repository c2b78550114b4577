/*
 * Gathers small static helpers: a cache directory path that prefers external storage, free space
 * on a file system, a fixed-depth stack frame for log callers, and a TLS socket factory built once
 * and installed as the default for HttpsURLConnection.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 获得系统相关状态信息的工具类
 */
public class OtherUtils {

    /**
     * @param name    缓存文件夹名称
     * @return 返回缓存文件夹的路径
     */
    public static String getDiskCacheDir(Context context, String name) {
        String diskCachePath = null;
        // The external cache is tried only when storage is mounted; otherwise, or if it returns
        // null, the internal cache directory is used if it exists.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                diskCachePath = cacheDir.getPath();
            }
        }
        if (diskCachePath == null) {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                diskCachePath = cacheDir.getPath();
            }
        }
        return diskCachePath + File.separator + name;
    }

    public static long getAvailableSpace(File fileDir) {
        long availableSpace = -1L;
        try {
            StatFs statFs = new StatFs(fileDir.getPath());
            long blockSize = statFs.getBlockSize();
            // blockSize is a long, so the product is computed in long: 4096-byte blocks times
            // 1,000,000 blocks gives 4,096,000,000, beyond int range. Any failure leaves -1.
            availableSpace = statFs.getAvailableBlocks() * blockSize;
        } catch (Throwable e) {
            LogUtils.e(e.getMessage(), e);
        }
        return availableSpace;
    }

    // 第4帧是调用日志方法的位置
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    private static SSLSocketFactory sslSocketFactory;

    public static void useDefaultHttpsSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null arguments make SSLContext use the default key managers, trust managers and
                // random source; a failure leaves the field null, so the next call tries again.
                sslContext.init(null, null, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Throwable e) {
                LogUtils.e(e.getMessage(), e);
            }
        }

        if (sslSocketFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        }
    }
}

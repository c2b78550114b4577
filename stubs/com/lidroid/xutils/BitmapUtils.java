// Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils.BitmapUtils). Loads an http(s) url, an "assets/" path
// or a file path into a view off the main thread, keeping bitmaps in a memory cache and downloads in a disk cache,
// both shared per cache folder so that any instance can clear them.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.task.PriorityExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final Map<String, LruCache<String, Bitmap>> memoryCaches = new HashMap<String, LruCache<String, Bitmap>>();
    private static final Executor defaultExecutor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Context context;
    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache;
    private final Map<View, String> pending = new WeakHashMap<View, String>();
    final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
    private Executor executor = defaultExecutor;
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;

    public BitmapUtils(Context context) {
        this(context, null);
    }

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (diskCachePath == null) {
            diskCachePath = new File(this.context.getCacheDir(), "xBitmapCache").getAbsolutePath();
        }
        diskCacheDir = new File(diskCachePath);
        synchronized (memoryCaches) {
            LruCache<String, Bitmap> cache = memoryCaches.get(diskCachePath);
            if (cache == null) {
                cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getByteCount();
                    }
                };
                memoryCaches.put(diskCachePath, cache);
            }
            memoryCache = cache;
        }
    }

    /** With the default callback. */
    public void display(View view, String uri) {
        display(view, uri, new DefaultBitmapLoadCallBack());
    }

    public void display(final View view, final String uri, final BitmapLoadCallBack callBack) {
        if (view == null) {
            return;
        }
        Bitmap cached = memoryCacheEnabled && uri != null ? memoryCache.get(uri) : null;
        if (cached != null) {
            pending.remove(view);
            callBack.onLoadCompleted(view, uri, cached, displayConfig, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        pending.put(view, uri);
        if (uri == null) {
            callBack.onLoadFailed(view, uri, null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapLoadFrom[] from = new BitmapLoadFrom[1];
                final Bitmap bitmap = loadBitmap(uri, from);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view that was given another uri meanwhile keeps that one.
                        if (!uri.equals(pending.get(view))) {
                            return;
                        }
                        pending.remove(view);
                        if (bitmap == null) {
                            callBack.onLoadFailed(view, uri, null);
                        } else {
                            callBack.onLoadCompleted(view, uri, bitmap, displayConfig, from[0]);
                        }
                    }
                });
            }
        });
    }

    private Bitmap loadBitmap(String uri, BitmapLoadFrom[] from) {
        try {
            Bitmap bitmap;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                File file = diskFile(uri);
                from[0] = BitmapLoadFrom.DISK_CACHE;
                if (!diskCacheEnabled || !file.exists()) {
                    from[0] = BitmapLoadFrom.URI;
                    file = download(uri, diskCacheEnabled ? file : File.createTempFile("xbitmap", null, context.getCacheDir()));
                }
                bitmap = decode(new FileInputStream(file));
                if (!diskCacheEnabled) {
                    file.delete();
                }
            } else if (uri.startsWith("assets/")) {
                from[0] = BitmapLoadFrom.URI;
                bitmap = decode(context.getAssets().open(uri.substring("assets/".length())));
            } else {
                from[0] = BitmapLoadFrom.URI;
                bitmap = decode(new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri));
            }
            if (bitmap != null && memoryCacheEnabled) {
                memoryCache.put(uri, bitmap);
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private Bitmap decode(InputStream in) throws IOException {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = displayConfig.bitmapConfig;
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private File download(String uri, File target) throws IOException {
        diskCacheDir.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        File temp = new File(target.getPath() + ".tmp");
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
        return target;
    }

    private File diskFile(String uri) {
        return new File(diskCacheDir, Integer.toHexString(uri.hashCode()) + "_" + uri.length());
    }

    /** Drops one uri from the memory and disk caches. */
    public void clearCache(String uri) {
        if (uri == null) {
            return;
        }
        memoryCache.remove(uri);
        diskFile(uri).delete();
    }

    /** Empties the memory and disk caches. */
    public void clearCache() {
        memoryCache.evictAll();
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void configDefaultShowOriginal(boolean showOriginal) {
        displayConfig.showOriginal = showOriginal;
    }

    public void configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    public void configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    /** null keeps the default pool. */
    public void configThreadPool(PriorityExecutor pool) {
        if (pool != null) {
            executor = pool;
        }
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        displayConfig.bitmapConfig = config;
    }
}

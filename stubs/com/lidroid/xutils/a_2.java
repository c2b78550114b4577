// Stand-in for xUtils 2's BitmapUtils core (com.lidroid.xutils.a_2, the name the code's obfuscated callers use;
// BitmapUtils extends it). Loads an http(s) url, an "assets/" path or a file path into a view off the main
// thread, keeping bitmaps in a memory cache and downloads in a disk cache, both shared per cache folder so that
// any instance can clear them.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.a.a.b;
import com.lidroid.xutils.a.a.d;
import com.lidroid.xutils.a.c_2;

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

public class a_2 {
    private static final Map<String, LruCache<String, Bitmap>> memoryCaches = new HashMap<String, LruCache<String, Bitmap>>();
    private static final Executor defaultExecutor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Context context;
    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache;
    private final Map<View, String> pending = new WeakHashMap<View, String>();
    final c_2 displayConfig = new c_2();
    private Executor executor = defaultExecutor;
    private boolean memoryCacheEnabled = true;
    private boolean diskCacheEnabled = true;

    a_2(Context context, String diskCachePath) {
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

    /** display(view, uri) with the default callback. */
    public void a(View view, String uri) {
        a(view, uri, new d());
    }

    /** display(view, uri, callBack) */
    public void a(final View view, final String uri, final com.lidroid.xutils.a.a.a callBack) {
        if (view == null) {
            return;
        }
        Bitmap cached = memoryCacheEnabled && uri != null ? memoryCache.get(uri) : null;
        if (cached != null) {
            pending.remove(view);
            callBack.a(view, uri, cached, displayConfig, b.MEMORY_CACHE);
            return;
        }
        pending.put(view, uri);
        if (uri == null) {
            callBack.a(view, uri, null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final b[] from = new b[1];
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
                            callBack.a(view, uri, null);
                        } else {
                            callBack.a(view, uri, bitmap, displayConfig, from[0]);
                        }
                    }
                });
            }
        });
    }

    private Bitmap loadBitmap(String uri, b[] from) {
        try {
            Bitmap bitmap;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                File file = diskFile(uri);
                from[0] = b.DISK_CACHE;
                if (!diskCacheEnabled || !file.exists()) {
                    from[0] = b.URI;
                    file = download(uri, diskCacheEnabled ? file : File.createTempFile("xbitmap", null, context.getCacheDir()));
                }
                bitmap = decode(new FileInputStream(file));
                if (!diskCacheEnabled) {
                    file.delete();
                }
            } else if (uri.startsWith("assets/")) {
                from[0] = b.URI;
                bitmap = decode(context.getAssets().open(uri.substring("assets/".length())));
            } else {
                from[0] = b.URI;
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

    /** clearCache(uri): drops one uri from the memory and disk caches. */
    public void a(String uri) {
        if (uri == null) {
            return;
        }
        memoryCache.remove(uri);
        diskFile(uri).delete();
    }

    /** clearCache(): empties the memory and disk caches. */
    public void a() {
        memoryCache.evictAll();
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** configDefaultShowOriginal */
    public void a(boolean showOriginal) {
        displayConfig.showOriginal = showOriginal;
    }

    /** configDiskCacheEnabled */
    public void b(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    /** configMemoryCacheEnabled */
    public void c(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    /** configThreadPool: null keeps the default pool. */
    public void a(com.lidroid.xutils.c.i pool) {
        if (pool != null) {
            executor = pool;
        }
    }
}

// Stand-in for xUtils 2's BitmapLoadFrom (obfuscated com.lidroid.xutils.a.a.b): where a loaded bitmap came from.
package com.lidroid.xutils.a.a;

public enum b {
    MEMORY_CACHE, DISK_CACHE, URI
}

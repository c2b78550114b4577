package com.lidroid.xutils.d;

import android.text.TextUtils;
import android.util.Log;

public class b {

    // 日志tag的前缀
    public static String a = "";

    // 控制是否输出debug日志的开关
    public static boolean b = true;

    // 控制是否输出error日志的开关
    public static boolean c = true;

    public static boolean d_3 = true;
    public static boolean e = true;
    public static boolean f = true;
    public static boolean g = true;

    private static String a(StackTraceElement caller) {
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(a)) {
            tag = a + ":" + tag;
        }
        return tag;
    }

    // 设置后日志交给它输出，否则使用Log
    public static c h;

    public static void a(String message) {
        if (b) {
            String tag = a(d.a());
            if (h != null) {
                h.a(tag, message);
            } else {
                Log.d(tag, message);
            }
        }
    }

    public static void a(String message, Throwable t) {
        if (c) {
            String tag = a(d.a());
            if (h != null) {
                h.a(tag, message, t);
            } else {
                Log.e(tag, message, t);
            }
        }
    }
}

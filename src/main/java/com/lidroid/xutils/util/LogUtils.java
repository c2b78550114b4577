package com.lidroid.xutils.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    // 日志tag的前缀
    public static String customTagPrefix = "";

    // 控制是否输出debug日志的开关
    public static boolean allowD = true;

    // 控制是否输出error日志的开关
    public static boolean allowE = true;

    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    private static String generateTag(StackTraceElement caller) {
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(customTagPrefix)) {
            tag = customTagPrefix + ":" + tag;
        }
        return tag;
    }

    // 设置后日志交给它输出，否则使用Log
    public static CustomLogger customLogger;

    public static void d(String message) {
        if (allowD) {
            String tag = generateTag(OtherUtils.getCallerStackTraceElement());
            if (customLogger != null) {
                customLogger.d(tag, message);
            } else {
                Log.d(tag, message);
            }
        }
    }

    public static void e(String message, Throwable t) {
        if (allowE) {
            String tag = generateTag(OtherUtils.getCallerStackTraceElement());
            if (customLogger != null) {
                customLogger.e(tag, message, t);
            } else {
                Log.e(tag, message, t);
            }
        }
    }
}

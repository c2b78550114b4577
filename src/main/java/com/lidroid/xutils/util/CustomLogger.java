package com.lidroid.xutils.util;

public interface CustomLogger {
    void d(String tag, String message);
    void e(String tag, String message, Throwable t);
}

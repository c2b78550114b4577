package com.lidroid.xutils.d;

public interface c {
    void a(String tag, String message);
    void a(String tag, String message, Throwable t);
}

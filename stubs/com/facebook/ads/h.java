// Stand-in for Facebook Audience Network's AdError (obfuscated com.facebook.ads.h): carries the error message.
package com.facebook.ads;

public class h {
    private final String message;

    public h(String message) {
        this.message = message;
    }

    /** getErrorMessage */
    public String a() {
        return message;
    }
}

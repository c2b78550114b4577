// Stand-in for Facebook Audience Network's AdError (com.facebook.ads.AdError): carries the error message.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}

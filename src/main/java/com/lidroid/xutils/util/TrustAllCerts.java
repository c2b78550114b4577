/*
 * Implements X509TrustManager with check methods that return without throwing, so no chain is
 * rejected, and returns a null accepted-issuer list.
 */
package com.lidroid.xutils.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllCerts implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String string) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String string) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}

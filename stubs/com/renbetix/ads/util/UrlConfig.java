// Stand-in for the bundled ad SDK's URL settings (com.renbetix.ads.util.UrlConfig): the hosts and scheme where
// a click's redirect chain ends (the Play store, the ad API, the market scheme).
package com.renbetix.ads.util;

public class UrlConfig {
    public String getPlayStoreHost() {
        return "play.google.com";
    }

    public String getApiHost() {
        return "api.adnetwork.example";
    }

    public String getScheme() {
        return "market";
    }
}

// Stand-in for the bundled ad SDK's settings keys (com.renbetix.ads.util.Settings2).
package com.renbetix.ads.util;

public class Settings2 {
    public static String getClickTimeoutKey() {
        return "key_click_timeout";
    }
}

// Stand-in for the bundled ad SDK's settings keys (com.renbetix.ads.util.PrefsKeys): the names under which it
// keeps its settings in Prefs.
package com.renbetix.ads.util;

public class PrefsKeys {
    public static String getClickTimeoutKey() {
        return "key_click_timeout";
    }
}

// Stand-in for the bundled ad SDK's advertising-id cache (com.renbetix.ads.util.AdvertisingId). Google Play
// services are not available here, so no advertising id is known.
package com.renbetix.ads.util;

public class AdvertisingId {
    private static String advertisingId = "";

    public static String getAdvertisingId() {
        return advertisingId;
    }
}

// Stand-in for the bundled ad SDK's click callback (com.renbetix.ads.AdCallback), whose SDK core did not ship.
package com.renbetix.ads;

public interface AdCallback {
    void onAdClicked();
}

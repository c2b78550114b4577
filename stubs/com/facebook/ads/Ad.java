// Stand-in for Facebook Audience Network's Ad (com.facebook.ads.Ad):
// the ad service is not rebuilt; this is only the type its listeners receive.
package com.facebook.ads;

public interface Ad {
}

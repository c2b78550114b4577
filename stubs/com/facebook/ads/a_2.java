// Stand-in for Facebook Audience Network's Ad (shipped under the obfuscated name com.facebook.ads.a_2):
// the ad service is not rebuilt; this is only the type its listeners receive.
package com.facebook.ads;

public interface a_2 {
}

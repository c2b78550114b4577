/*
 * Static builders for the server's config, click-event and impression-event URLs. The click and
 * impression builders share one layout: an optional platform tag chosen by platFormIdx, then the
 * publisher and slot ids. Next comes a placement id read from prefs, added only for platFormIdx 1,
 * and then aid and gaid. Values are concatenated without URL-encoding, and the click and
 * impression URLs are logged before they are returned.
 */
package com.renbetix.ads.net;

import android.content.Context;
import android.text.TextUtils;

import com.renbetix.ads.util.AdvertisingId;
import com.renbetix.ads.util.AppUtils;
import com.renbetix.ads.util.Logger;
import com.renbetix.ads.util.Prefs;

public class TrackingUrls {

    /**
     * The facebook parameter carries the id followed by ",1", so an id of 7 becomes facebook=7,1.
     */
    public static String configUrl(int facebookId,int publisherid,int slotid) {
        return "http://api.adnetwork.example/platform/config?"+
                "facebook="+facebookId+",1"+"&publisherid="+publisherid+"&slotid="+slotid;
    }

    public static String clickUrl(Context context, int platFormIdx, int type, int publisherId, int slotId) {
        String host = "https://api.adnetwork.example/v3/event/click";
        StringBuilder builder = new StringBuilder();
        // host is a non-empty constant, so this check always passes.
        if (!TextUtils.isEmpty(host)) {
            builder.append(host);
            builder.append("?");

            // platFormIdx 1 and 2 add a platform tag; any other value omits it, so the query
            // starts at publisherid.
            if (platFormIdx == 1) {
                builder.append("platform=facebook&");
            } else if (platFormIdx == 2) {
                builder.append("platform=pingstart&");
            }

            builder.append("publisherid=" + publisherId);
            builder.append("&");
            builder.append("slotid=" + slotId);
            builder.append("&");
            // With platFormIdx 1, type 100 adds the banner placement id and type 200 the native
            // one, each falling back to a default when the pref is unset. Otherwise nothing is
            // added, so platFormIdx 3, publisher 5 and slot 9 give
            // "?publisherid=5&slotid=9&&aid=...".
            if (platFormIdx == 1 && type == 100) {
                builder.append("adsid=" + Prefs.getString(context, "key_fb_banner_adsid", "YOUR_FB_BANNER_PLACEMENT_ID"));
            } else if (platFormIdx == 1 && type == 200) {
                builder.append("adsid=" + Prefs.getString(context, "key_fb_native_adsid", "YOUR_FB_NATIVE_PLACEMENT_ID"));
            }

            // aid and gaid are appended raw, so any characters reserved in URLs pass through
            // unencoded.
            builder.append("&aid=" + AppUtils.getAid(context));

            builder.append("&gaid=" + AdvertisingId.getAdvertisingId());
        }
        Logger.log("AdM","   " +builder.toString());
        return builder.toString();
    }

    /**
     * Same layout as clickUrl but aimed at the impression endpoint; keep the two builders in step
     * when changing parameters.
     */
    public static String impressionUrl(Context context, int platFormIdx, int type, int publisherId, int slotId) {
        String host = "https://api.adnetwork.example/v3/event/impression";
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(host)) {
            builder.append(host);
            builder.append("?");

            if (platFormIdx == 1) {
                builder.append("platform=facebook&");
            } else if (platFormIdx == 2) {
                builder.append("platform=pingstart&");
            }

            builder.append("publisherid=" + publisherId);
            builder.append("&");
            builder.append("slotid=" + slotId);
            builder.append("&");
            if (platFormIdx == 1 && type == 100) {
                builder.append("adsid=" + Prefs.getString(context, "key_fb_banner_adsid", "YOUR_FB_BANNER_PLACEMENT_ID"));
            } else if (platFormIdx == 1 && type == 200) {
                builder.append("adsid=" + Prefs.getString(context, "key_fb_native_adsid", "YOUR_FB_NATIVE_PLACEMENT_ID"));
            }

            builder.append("&aid=" + AppUtils.getAid(context));

            builder.append("&gaid="+AdvertisingId.getAdvertisingId());

        }
        Logger.log("AdM","   " +builder.toString());
        return builder.toString();
    }
}

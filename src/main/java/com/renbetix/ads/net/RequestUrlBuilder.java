/*
 * Builds the ad-request URL. The constructor fixes the base with the publisher and slot ids, and
 * build appends device, locale and network details as &key=value pairs. Values are encoded before
 * they are appended, and empty values are skipped. An exception inside build stops further
 * parameters, but the URL built so far is still returned.
 */
package com.renbetix.ads.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.renbetix.ads.util.AdvertisingId;
import com.renbetix.ads.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimeZone;

public class RequestUrlBuilder {
    private String baseUrl = "https://api.adnetwork.example/v3/api/nativeads?";
    private Context context;
    private ConnectivityManager connectivityManager;
    /**
     * Never cleared, so each call to build appends another copy of every parameter.
     */
    private StringBuilder params;

    public RequestUrlBuilder(Context context, int publisherId, int slotId) {
        this.context = context;
        this.context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        params = new StringBuilder();
        // For example, publisherId 12 and slotId 3 give publisherid=12&slotid=3 after the "?", so
        // each later parameter starts with "&".
        baseUrl = baseUrl + "publisherid=" + publisherId + "&" + "slotid" + "=" + slotId;
    }

    /**
     * Form-encodes s as UTF-8, so "en US" becomes "en+US". A null s throws, and build's catch
     * absorbs it, ending the parameter list at that point.
     */
    public static String encode(String s) {
        String encoded = "";
        try {
            encoded = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

    private void appendParam(String key, String value) {
        // Skips empty keys and null or empty values, so a parameter with nothing to send is left
        // out rather than sent blank.
        if (key.length() != 0 && value != null && value.length() != 0) {
            params.append("&");
            params.append(key);
            params.append("=");
            params.append(value);
        }
    }

    public String build() {
        // Reported when the network type cannot be determined
        int networkType = 8;
        try {
            appendParam("lang", encode(AppUtils.getLanguage(context)));
            appendParam("timestamp", encode(Long.toString(System.currentTimeMillis())));
            appendParam("platform", encode("android"));
            appendParam("osv", encode(Build.VERSION.SDK));
            appendParam("dpi", encode(Float.toString((float) context.getResources().getDisplayMetrics().densityDpi)));
            appendParam("tzone", encode(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)));
            // aid and gaid use Uri.encode rather than URLEncoder, so a space becomes %20 instead
            // of +.
            appendParam("aid", Uri.encode(AppUtils.getAid(context)));
            appendParam("gaid", Uri.encode(AdvertisingId.getAdvertisingId()));

            // Without the network-state permission, or with no active network, nt keeps the
            // default value.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    networkType = info.getType();
                }
            }
            appendParam("nt", encode(String.valueOf(networkType)));
            appendParam("model", encode(Build.MODEL));
            appendParam("brand", encode(Build.BRAND));
            boolean hasGp = AppUtils.isInstalled(context, "com.android.vending");
            // gp is 1 when the store app package is installed, and 0 otherwise.
            if (hasGp) {
                appendParam("gp", "1");
            } else {
                appendParam("gp", "0");
            }
        } catch (Exception e) {
        }
        // Returned even after an exception, so the URL may lack trailing parameters.
        return baseUrl + params.toString();
    }
}

/*
 * Parses one ad-source entry from JSON. The platform and weight come from the top level, and the
 * banner and native ids come from a nested "adsId" object; getters expose them read-only.
 */
package com.renbetix.ads.ad;

import org.json.JSONObject;

public class AdConfig {
    private String bannerId;
    private String nativeId;
    private String platform;
    private int weight;

    public AdConfig(JSONObject jsonObject) {
        JSONObject adsId = jsonObject.optJSONObject("adsId");
        // A missing or non-object "adsId" is replaced by an empty object, so both ids fall back to
        // optString defaults instead of throwing.
        if (adsId == null)
            adsId = new JSONObject();
        this.bannerId = adsId.optString("banner");
        this.nativeId = adsId.optString("native");
        this.platform = jsonObject.optString("platform");
        // A missing weight reads as 0.
        this.weight = jsonObject.optInt("weight");
    }


    public String getBannerId() {
        return bannerId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getPlatform() {
        return platform;
    }

    public int getWeight() {
        return weight;
    }
}

package com.obtatec.sdk.ad.asdkBase.core.request;

import android.util.SparseArray;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.AdCreative;
import com.obtatec.sdk.ad.asdkBase.common.AdExtra;
import com.obtatec.sdk.ad.asdkBase.common.AdMaterial;
import com.obtatec.sdk.ad.asdkBase.common.AppInfo;
import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer. Format (all keys but error_code optional):
 * <pre>
 * {"error_code":0, "request_id":"..", "expiration_time":ms, "adview_interval":ms, "adview_times":n,
 *  "ads":[{"ad_id":2|3, "style":1..5 (ConstantPool.AdType), "source_type", "display_mode",
 *          "adslot_id", "name" (package name of an app ad), "category", "tag" (click target),
 *          "extra_data", "timeout" (s), "interval" (s), "w", "h", "img_url",
 *          "display_tracker":[..], "click_tracker":[..], "startloaded_tracker":[..],
 *          "downloaded_tracker":[..], "installed_tracker":[..], "open_tracker":[..],
 *          "creative":{"title","summary","image_url","icon_url","landing_url","button_label"},
 *          "app_info":{"id","name","version","package_name","icon_url","download_url","file_size",..},
 *          "material":{"type","title","category","count","source","images":[],"tags":[],"url",
 *                      "extra":{"headline","description","action_url","button_text"}}}]}
 * </pre>
 * The tracker lists fill Ad.extras under the tracker types 0 (display) to 5 (open).
 */
public class AdResponse {
    static final String[] TRACKER_KEYS = {"display_tracker", "click_tracker", "startloaded_tracker",
            "downloaded_tracker", "installed_tracker", "open_tracker"};

    public int errorCode;
    public String requestId = "";
    public long expirationTime = SdkConfig.CACHE_DURATION_MS;
    public long adViewInterval;
    public int adViewTimes;
    public List<Ad> ads = new ArrayList<Ad>();

    /**
     * Throws JSONException for a body that is not such a JSON object.
     */
    public static AdResponse parse(String body) throws JSONException {
        if (body == null) {
            throw new JSONException("empty response");
        }
        JSONObject json = new JSONObject(body);
        AdResponse response = new AdResponse();
        response.errorCode = json.getInt("error_code");
        response.requestId = json.optString("request_id", "");
        response.expirationTime = json.optLong("expiration_time", response.expirationTime);
        response.adViewInterval = json.optLong("adview_interval", 0);
        response.adViewTimes = json.optInt("adview_times", 0);
        JSONArray array = json.optJSONArray("ads");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                response.ads.add(parseAd(array.getJSONObject(i)));
            }
        }
        return response;
    }

    static Ad parseAd(JSONObject json) throws JSONException {
        Ad ad = new Ad();
        ad.adId = json.optInt("ad_id");
        ad.setStyle(json.optInt("style"));
        ad.setTimeout(json.optDouble("timeout", 0.0D));
        ad.setInterval(json.optInt("interval", 0));
        ad.setSourceType(json.optInt("source_type"));
        ad.setDisplayMode(json.optInt("display_mode", 0));
        ad.adSlotId = json.optString("adslot_id", "");
        ad.name = json.optString("name", "");
        ad.category = json.optString("category", "");
        ad.tag = json.optString("tag", "");
        ad.extraData = json.optString("extra_data", "");
        ad.imageUrl = json.optString("img_url", "");
        ad.w = json.optInt("w");
        ad.h = json.optInt("h");
        ad.loadTime = System.currentTimeMillis();
        ad.isLoaded = true;
        ad.extras = new SparseArray<String[]>();
        for (int type = 0; type < TRACKER_KEYS.length; type++) {
            ad.extras.put(type, toStrings(json.optJSONArray(TRACKER_KEYS[type])));
        }
        JSONObject creative = json.optJSONObject("creative");
        if (creative != null) {
            ad.creative = new AdCreative();
            ad.creative.title = creative.optString("title", "");
            ad.creative.summary = creative.optString("summary", "");
            ad.creative.imageUrl = creative.optString("image_url", "");
            ad.creative.iconUrl = creative.optString("icon_url", "");
            ad.creative.landingUrl = creative.optString("landing_url", "");
            ad.creative.buttonLabel = creative.optString("button_label", "");
        }
        JSONObject app = json.optJSONObject("app_info");
        if (app != null) {
            ad.appInfo = new AppInfo();
            ad.appInfo.id = app.optInt("id");
            ad.appInfo.name = app.optString("name", "");
            ad.appInfo.version = app.optString("version", "");
            ad.appInfo.category = app.optString("category", "");
            ad.appInfo.score = app.optInt("score");
            ad.appInfo.developer = app.optString("developer", "");
            ad.appInfo.fileSize = app.optString("file_size", "");
            ad.appInfo.fileMd5 = app.optString("file_md5", "");
            ad.appInfo.iconUrl = app.optString("icon_url", "");
            ad.appInfo.packageName = app.optString("package_name", "");
            ad.appInfo.downloadUrl = app.optString("download_url", "");
            ad.appInfo.appId = app.optString("app_id", "");
        }
        JSONObject material = json.optJSONObject("material");
        if (material != null) {
            ad.material = new AdMaterial();
            ad.material.type = material.optInt("type");
            ad.material.title = material.optString("title", "");
            ad.material.category = material.optString("category", "");
            ad.material.count = material.optInt("count");
            ad.material.source = material.optString("source", "");
            ad.material.images = toStrings(material.optJSONArray("images"));
            ad.material.tags = toStrings(material.optJSONArray("tags"));
            ad.material.url = material.optString("url", "");
            JSONObject extra = material.optJSONObject("extra");
            if (extra != null) {
                ad.material.extra = new AdExtra();
                ad.material.extra.headline = extra.optString("headline", "");
                ad.material.extra.description = extra.optString("description", "");
                ad.material.extra.actionUrl = extra.optString("action_url", "");
                ad.material.extra.buttonText = extra.optString("button_text", "");
            }
        }
        return ad;
    }

    private static String[] toStrings(JSONArray array) throws JSONException {
        if (array == null) {
            return new String[0];
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.getString(i);
        }
        return result;
    }
}

package com.obtatec.sdk.ad.asdkBase.core.request;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What one ad request asks for: the app, the ad slot, the product type and the wanted sizes. An
 * empty server URL means the SDK's own ad server (ApiUrls.AD_REQUEST_URL).
 */
public class AdRequestParams {
    private final String serverUrl;
    private final String appId;
    private final String adslotId;
    private final String prodType;
    private final int[] sizes;

    public AdRequestParams(String serverUrl, String adslotId, String prodType, int[] sizes) {
        this.serverUrl = serverUrl;
        this.appId = SdkConfig.mAppId;
        this.adslotId = adslotId;
        this.prodType = prodType;
        this.sizes = sizes;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdslotId() {
        return adslotId;
    }

    /**
     * The reqjson value: {"app_id", "adslot_id", "prod_type", "sizes":[...]}; sizes only when given.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app_id", appId);
        json.put("adslot_id", adslotId);
        json.put("prod_type", prodType == null ? "" : prodType);
        if (sizes != null) {
            JSONArray array = new JSONArray();
            for (int size : sizes) {
                array.put(size);
            }
            json.put("sizes", array);
        }
        return json;
    }
}

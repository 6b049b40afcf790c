package com.obtatec.sdk.ad.asdkBase.core.request;

import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.RequestParams;
import com.obtatec.sdk.ad.asdkBase.common.schedule.HjTask;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.ApiUrls;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpUtils;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * GET of the ad server: AD_REQUEST_URL with the request as URL-encoded reqjson, followed by the
 * common device parameters (RequestParams.getAdParams).
 */
public class AdRequestTask extends AbsNetTask {
    private final AdRequestParams params;

    public AdRequestTask(AdRequestParams params) {
        super(ReqType.Get);
        this.params = params;
    }

    @Override
    public HjTask.LaunchMode getLaunchMode() {
        return HjTask.LaunchMode.ADD_NEW;
    }

    @Override
    public String getName() {
        return "AdRequestTask";
    }

    @Override
    protected String getUrl() throws UnsupportedEncodingException {
        String url = params.getServerUrl();
        if (TextUtils.isEmpty(url)) {
            url = ApiUrls.resolve(ApiUrls.AD_REQUEST_URL);
        } else {
            url = url.replace("%", "%%") + (url.contains("?") ? "&" : "?") + "reqjson=%s";
        }
        String reqJson;
        try {
            reqJson = params.toJson().toString();
        } catch (JSONException e) {
            reqJson = "{}";
        }
        return String.format(url, HttpUtils.urlEncode(reqJson)) + RequestParams.getAdParams(params.getAppId());
    }

    @Override
    protected byte[] getPostBody() {
        return new byte[0];
    }

    @Override
    protected HashMap<String, String> getGetParams() {
        return null;
    }
}

/*
 * Network task that POSTs one crash report as a JSON object to the resolved crash-report URL. The
 * body combines device and SDK identifiers from SdkConfig, the current network type and the crash
 * text held by the owning CrashLogUploadCallback.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import com.obtatec.sdk.ad.asdkBase.common.RequestParams;
import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.schedule.HjTask.LaunchMode;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Android App异常崩溃信息上传
 */
class CrashLogUploadTask extends AbsNetTask {

    final CrashLogUploadCallback owner;

    CrashLogUploadTask(final CrashLogUploadCallback owner, ReqType reqType) {
        super(reqType);
        this.owner = owner;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.ADD_NEW;
    }

    @Override
    public String getName() {
        return "HjExceptionNetTask";
    }

    @Override
    protected byte[] getPostBody() {
        return buildJsonBody();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.resolve(ApiUrls.CRASH_REPORT_URL);
    }

    @Override
    protected HashMap<String, String> getGetParams() {
        // Null here: the request carries no GET parameters, and all data goes in the body.
        return null;
    }

    /**
     * 构建崩溃日志上传的JSON请求体
     */
    public byte[] buildJsonBody() {
        JSONStringer jsonStr = new JSONStringer();
        try {
            // Every SdkConfig field and the network type pass through RequestParams.encodeUrl
            // first, while error_info goes in unencoded, so a reader must URL-decode every field
            // except that one. The sn field is always the constant SSP_SDK.
            jsonStr.object()
                    .key("svr").value(RequestParams.encodeUrl(SdkConfig.SDK_VERSION))
                    .key("device").value(RequestParams.encodeUrl(SdkConfig.DEVICE))
                    .key("cuid").value(RequestParams.encodeUrl(SdkConfig.CUID))
                    .key("client_id").value(RequestParams.encodeUrl(SdkConfig.CLIENT_ID))
                    .key("device_id").value(RequestParams.encodeUrl(SdkConfig.DEVICE_ID))
                    .key("app_id").value(RequestParams.encodeUrl(SdkConfig.mAppId))
                    .key("ovr").value(RequestParams.encodeUrl(SdkConfig.OS_VERSION))
                    .key("info_ms").value(RequestParams.encodeUrl(SdkConfig.IMEI))
                    .key("os_id").value(RequestParams.encodeUrl(SdkConfig.ANDROID_ID))
                    .key("net_type").value(RequestParams.encodeUrl("" + NetworkUtils.getNetworkType()))
                    .key("sn").value(RequestParams.encodeUrl("SSP_SDK"))
                    .key("os_level").value(RequestParams.encodeUrl(SdkConfig.OS_LEVEL))
                    .key("channel_id").value(RequestParams.encodeUrl(SdkConfig.CHANNEL_ID))
                    .key("error_info").value(owner.errorInfo)
                    .endObject();
        } catch (JSONException e) {
            // Failures are only printed to the error stream and do not stop the method from
            // returning a body.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // getBytes with no argument uses the platform default charset, which is UTF-8 on Android.
        return jsonStr.toString().getBytes();
    }
}

package com.taobao.applink.usertracker;

import android.util.Log;

import com.taobao.applink.util.TBApplinkHttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Aplus埋点。send()在后台线程把SPM、SDK类型和属性作为GET参数发往serverUrl；serverUrl未设置时只记日志。
 */
public class TBAplus {

    private static final String TAG = "TBAplus";

    /** Aplus server; null (the default) means nothing is sent. */
    public static volatile String serverUrl;

    private final Map<String, String> params = new HashMap<String, String>();

    public static TBAplus create() {
        return new TBAplus();
    }

    public TBAplus setSPM(String spm) {
        params.put("spm", spm);
        return this;
    }

    public TBAplus setSDKType(String sdkType) {
        params.put("sdkType", sdkType);
        return this;
    }

    public TBAplus setProperty(Map<String, String> properties) {
        if (properties != null) {
            params.putAll(properties);
        }
        return this;
    }

    public void send() {
        final String url = serverUrl;
        if (url == null) {
            Log.d(TAG, "aplus " + params);
            return;
        }
        final Map<String, String> sent = new HashMap<String, String>(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                TBApplinkHttpHelper.get(url, sent);
            }
        }, TAG).start();
    }
}

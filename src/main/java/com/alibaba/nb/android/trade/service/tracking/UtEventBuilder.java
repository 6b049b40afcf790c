package com.alibaba.nb.android.trade.service.tracking;

import android.net.Uri;

import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.service.config.AliTradeConfigService;
import com.alibaba.nb.android.trade.utils.log.AliTradeLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点事件。send()把事件作为GET参数发往配置的Aplus地址（AliTradeConfigService.getAplusUrl）；
 * 未配置地址时只记日志。
 */
public class UtEventBuilder {

    private static final String TAG = "UtEventBuilder";

    private String page;
    private String module;
    private long duration;
    private long beginTime;
    private String arg1;
    private final Map<String, String> args = new HashMap<String, String>();

    /** Every call starts a new event. */
    public static UtEventBuilder getInstance() {
        return new UtEventBuilder();
    }

    public UtEventBuilder page(String page) {
        this.page = page;
        return this;
    }

    public UtEventBuilder module(String module) {
        this.module = module;
        return this;
    }

    public UtEventBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public UtEventBuilder begin() {
        this.beginTime = System.currentTimeMillis();
        return this;
    }

    public UtEventBuilder arg1(String arg1) {
        this.arg1 = arg1;
        return this;
    }

    public UtEventBuilder args(Map<String, String> args) {
        if (args != null) {
            this.args.putAll(args);
        }
        return this;
    }

    public void send() {
        String base = AliTradeConfigService.getInstance().getAplusUrl();
        if (base == null || base.length() == 0) {
            AliTradeLog.d(TAG, "event " + page + " " + module + " " + args);
            return;
        }
        AliTradeContext.executorService.execute(new AplusSendTask(this, toUrl(base)));
    }

    String toUrl(String base) {
        Uri.Builder b = Uri.parse(base).buildUpon()
                .appendQueryParameter("spm", page)
                .appendQueryParameter("module", module)
                .appendQueryParameter("duration", String.valueOf(duration))
                .appendQueryParameter("begin", String.valueOf(beginTime))
                .appendQueryParameter("sdkVersion", AliTradeContext.sdkVersion);
        if (arg1 != null) {
            b.appendQueryParameter("arg1", arg1);
        }
        for (Map.Entry<String, String> e : args.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return b.build().toString();
    }
}

package com.alibaba.nb.android.trade.service.config;

import android.text.TextUtils;

import com.alibaba.nb.android.trade.service.config.store.ConfigData;
import com.alibaba.nb.android.trade.service.config.store.ConfigPersistence;
import com.alibaba.nb.android.trade.service.config.store.ConfigStore;

/**
 * 配置服务。配置保存在ConfigStore里按组存放；SDK配置组为"albbTradeConfig"。
 * ISV通过接口设置的项在该组中被排除，之后载入的配置不会覆盖它们。
 */
public class AliTradeConfigService {

    public static final String GROUP_TRADE = "albbTradeConfig";
    public static final String GROUP_CHANNEL = "channel";

    static final String KEY_LOGIN_DEGARADE = "loginDegarade";
    static final String KEY_IS_NEED_ALIPAY = "isNeedAlipay";
    static final String KEY_ISV_CODE = "isvCode";
    static final String KEY_ISV_VERSION = "isvVersion";
    /** Tracking (Aplus) server; unset means events are only logged, never sent. */
    static final String KEY_APLUS_URL = "aplusUrl";

    private static final AliTradeConfigService instance = new AliTradeConfigService();

    private final ConfigStore store = new ConfigStore();

    private volatile String appKey;

    private AliTradeConfigService() {
    }

    public static AliTradeConfigService getInstance() {
        return instance;
    }

    /**
     * 初始化配置：记下appKey，并载入本地保存的配置（AliTradeContext.context须已设置）
     */
    public void initConfigure(String appKey) {
        this.appKey = appKey;
        ConfigData cached = new ConfigPersistence().loadConfig();
        if (cached != null) {
            store.load(cached);
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public void setChannel(String channelKey, String value) {
        if (channelKey != null) {
            store.put(GROUP_CHANNEL, channelKey, value);
        }
    }

    public boolean setIsvCode(String isvCode) {
        return setIsvValue(KEY_ISV_CODE, isvCode);
    }

    public boolean setIsvVersion(String version) {
        return setIsvValue(KEY_ISV_VERSION, version);
    }

    private boolean setIsvValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        store.put(GROUP_TRADE, key, value);
        store.exclude(key);
        return true;
    }

    /** 登录是否降级（降级时不拦截登录页） */
    public boolean getLoginDegarade(boolean defaultValue) {
        return getBoolean(KEY_LOGIN_DEGARADE, defaultValue);
    }

    /** 是否需要拉起支付宝 */
    public boolean getIsNeedAlipay(boolean defaultValue) {
        return getBoolean(KEY_IS_NEED_ALIPAY, defaultValue);
    }

    public String getAplusUrl() {
        Object value = store.get(GROUP_TRADE, KEY_APLUS_URL, null);
        return value == null ? null : value.toString();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        Object value = store.get(GROUP_TRADE, key, null);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.parseBoolean(value.toString().trim());
    }
}

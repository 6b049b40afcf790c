package com.alibaba.nb.android.trade.service.config.listener;

import com.alibaba.nb.android.trade.service.config.store.ConfigData;

/**
 * 对于需要实时响应配置变化的模块,请实现该监听器
 */
public interface ConfigListener {

    /**
     * 配置更新通知接口
     */
    public void onConfigChanged(ConfigData configData, String changeKey);

    /**
     * 单项配置更新通知.
     */
    public void onKeyChanged(String changeKey);

}

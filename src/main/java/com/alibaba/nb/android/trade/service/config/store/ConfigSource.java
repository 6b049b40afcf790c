package com.alibaba.nb.android.trade.service.config.store;

import java.util.Map;

/**
 * 配置来源：按分组给出配置项 {group: {key: value}}
 */
public interface ConfigSource {
    Map<String, Map<String, String>> getGroups();
}

package com.alibaba.nb.android.trade.web.interception.base.filter;

import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeMatchInfo;

import java.util.HashMap;
import java.util.Map;

public class FilterBuilder {

    private final FilterInfo filterInfo;

    private FilterBuilder(String name) {
        filterInfo = new FilterInfo(name);
    }

    public static FilterBuilder newFilterInfo(String name) {
        return new FilterBuilder(name);
    }

    public FilterBuilder addMatchInfo(String name, String type, String[] schemes, String[] urls) {
        filterInfo.matchInfos.add(new AliTradeMatchInfo(name, type, schemes, urls));
        return this;
    }

    public FilterBuilder setFilterScenarios(int[] scenarios) {
        filterInfo.scenarios = scenarios;
        return this;
    }

    public FilterBuilder addFilterAction(String name, String type, Map<String, String> params) {
        filterInfo.actions.add(new FilterInfo.Action(name, type, new HashMap<String, String>(params)));
        return this;
    }

    public FilterInfo getFilterInfo() {
        return filterInfo;
    }
}

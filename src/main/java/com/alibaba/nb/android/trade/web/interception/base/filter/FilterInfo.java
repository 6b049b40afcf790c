package com.alibaba.nb.android.trade.web.interception.base.filter;

import android.net.Uri;

import com.alibaba.nb.android.trade.service.storage.ParamStore;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeMatchInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL过滤器：匹配的URL在所列场景中按动作改写。支持的动作类型"updateParameter"
 * （参数key、value、mode：addIfAbsent只在URL没有该参数时添加，其他mode总是设置）。
 * value中的${name}取自ParamStore的"trade"组；取不到值时该动作不做改写。
 */
public class FilterInfo {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    public final String name;
    final List<AliTradeMatchInfo> matchInfos = new ArrayList<AliTradeMatchInfo>();
    final List<Action> actions = new ArrayList<Action>();
    int[] scenarios;

    static final class Action {
        final String name;
        final String type;
        final Map<String, String> params;

        Action(String name, String type, Map<String, String> params) {
            this.name = name;
            this.type = type;
            this.params = params;
        }
    }

    FilterInfo(String name) {
        this.name = name;
    }

    public String apply(String url, int scenario) {
        if (url == null || !inScenario(scenario) || !matches(url)) {
            return url;
        }
        String result = url;
        for (Action action : actions) {
            if ("updateParameter".equals(action.type)) {
                result = updateParameter(result, action.params);
            }
        }
        return result;
    }

    private boolean inScenario(int scenario) {
        if (scenarios == null || scenarios.length == 0) {
            return true;
        }
        for (int s : scenarios) {
            if (s == scenario) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(String url) {
        for (AliTradeMatchInfo matchInfo : matchInfos) {
            if (matchInfo.matches(url)) {
                return true;
            }
        }
        return false;
    }

    private static String updateParameter(String url, Map<String, String> params) {
        String key = params.get("key");
        String value = resolve(params.get("value"));
        if (key == null || value == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        boolean present = uri.getQueryParameter(key) != null;
        if (present && "addIfAbsent".equals(params.get("mode"))) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        builder.appendQueryParameter(key, value);
        return builder.build().toString();
    }

    private static String resolve(String value) {
        if (value == null) {
            return null;
        }
        Matcher m = VARIABLE.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object v = ParamStore.getInstance().get("trade", m.group(1));
            if (v == null) {
                return null;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(v.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}

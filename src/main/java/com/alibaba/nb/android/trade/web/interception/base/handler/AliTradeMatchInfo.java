package com.alibaba.nb.android.trade.web.interception.base.handler;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * URL匹配规则：scheme须在schemes中，"pattern"类型的规则用正则从开头匹配 host+path。
 */
public class AliTradeMatchInfo {

    public static final String[] HTTP_HTTPS_SCHEMES = new String[]{"http", "https"};

    public static final String TYPE_PATTERN = "pattern";

    public final String name;
    public final String type;
    private final List<String> schemes;
    private final List<Pattern> patterns = new ArrayList<Pattern>();

    public AliTradeMatchInfo(String name, String type, String[] schemes, String[] urls) {
        this.name = name;
        this.type = type;
        this.schemes = schemes == null ? null : Arrays.asList(schemes);
        if (urls != null) {
            for (String url : urls) {
                patterns.add(Pattern.compile(url));
            }
        }
    }

    public boolean matches(String url) {
        if (url == null || !TYPE_PATTERN.equals(type)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (schemes != null && (scheme == null || !schemes.contains(scheme.toLowerCase()))) {
            return false;
        }
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        String target = host + path;
        for (Pattern pattern : patterns) {
            if (pattern.matcher(target).lookingAt()) {
                return true;
            }
        }
        return false;
    }
}

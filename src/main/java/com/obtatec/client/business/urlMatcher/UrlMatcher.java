package com.obtatec.client.business.urlMatcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.AppConfigKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Recognises the addresses the web pages open. The rules come with the "match_regular" answer
 * (loadRules): under "order" one rule per shop ({"src", "preg", "history", ...}: preg is the
 * pattern of the shop's order pages, history the address that records such an order), and under
 * "ali_pay_match" the patterns of Alipay web payments (kept in the preferences for
 * BaseWebViewClient). The rules are kept, so they hold after a restart until the next answer.
 */
public class UrlMatcher {
    private static final String TAG = "UrlMatcher";
    private static final String RULES_KEY = "url_match_rules";
    private static final Pattern TAOBAO_LOGIN = Pattern.compile("^https?://login\\.(m\\.)?(taobao|tmall)\\.com/.*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TAOBAO_LOGOUT = Pattern.compile("^https?://login\\.(m\\.)?(taobao|tmall)\\.com/.*logout.*",
            Pattern.CASE_INSENSITIVE);

    private static UrlMatcher instance;

    private final List<JSONObject> orderRules = new ArrayList<JSONObject>();
    private boolean loaded;

    private UrlMatcher() {
    }

    public static synchronized UrlMatcher getInstance() {
        if (instance == null) {
            instance = new UrlMatcher();
        }
        return instance;
    }

    /** Takes the rules of a "match_regular" answer and keeps them. */
    public synchronized void loadRules(Context context, JSONObject json) {
        loaded = true;
        if (json == null) {
            return;
        }
        JSONArray rules = json.optJSONArray(AppConfigKeys.ORDER);
        if (rules != null) {
            addRules(rules);
            PrefsHelper.putJsonArray(context, RULES_KEY, rules);
        }
        JSONArray aliPayMatch = json.optJSONArray(AppConfigKeys.ALI_PAY_MATCH);
        if (aliPayMatch != null) {
            PrefsHelper.putJsonArray(context, AppConfigKeys.ALI_PAY_MATCH, aliPayMatch);
        }
    }

    /** Forgets the rules (before a new set is loaded). */
    public synchronized void clearRules() {
        orderRules.clear();
        loaded = true;
    }

    private void addRules(JSONArray rules) {
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule != null && !TextUtils.isEmpty(rule.optString(AppConfigKeys.PREG))) {
                orderRules.add(rule);
            }
        }
    }

    /** The rules kept from the last answer, read once when none were loaded in this process. */
    private synchronized List<JSONObject> rules() {
        if (!loaded) {
            loaded = true;
            Context context = GNApplication.getAppContext();
            if (context != null) {
                try {
                    addRules(PrefsHelper.getJsonArray(context, RULES_KEY));
                } catch (Exception e) {
                    LogUtil.log(TAG, "no saved rules " + e);
                }
            }
        }
        return new ArrayList<JSONObject>(orderRules);
    }

    /**
     * Whether url contains a match of patterns: one regular expression, or a JSON array of them
     * (any one matching is enough). An invalid pattern matches nothing.
     */
    public boolean isMatch(String url, String patterns) {
        if (url == null || TextUtils.isEmpty(patterns)) {
            return false;
        }
        String trimmed = patterns.trim();
        if (trimmed.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    if (find(array.optString(i), url)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                // Not a JSON array: taken as one expression below.
            }
        }
        return find(patterns, url);
    }

    private static boolean find(String regex, String url) {
        if (TextUtils.isEmpty(regex)) {
            return false;
        }
        try {
            return Pattern.compile(regex).matcher(url).find();
        } catch (PatternSyntaxException e) {
            LogUtil.logError(TAG, "bad pattern " + regex);
            return false;
        }
    }

    private JSONObject findRule(String url) {
        if (url == null) {
            return null;
        }
        for (JSONObject rule : rules()) {
            if (find(rule.optString(AppConfigKeys.PREG), url)) {
                return rule;
            }
        }
        return null;
    }

    /** Whether url is a page of a shop the rules know. */
    public boolean isMatched(String url) {
        return findRule(url) != null;
    }

    /**
     * For an order page of a known shop, the address that records the order (the rule's
     * "history" with the shop and the page added); "" for any other page.
     */
    public String getOrderJson(Context context, String url) {
        JSONObject rule = findRule(url);
        if (rule == null) {
            return "";
        }
        String history = rule.optString(AppConfigKeys.HISTORY);
        if (TextUtils.isEmpty(history)) {
            return "";
        }
        return Uri.parse(history).buildUpon()
                .appendQueryParameter(AppConfigKeys.SRC, rule.optString(AppConfigKeys.SRC))
                .appendQueryParameter(AppConfigKeys.URL, url)
                .build().toString();
    }

    /**
     * Takes the addresses a page cannot open itself: phone numbers, mail and messages go to the
     * phone's own apps. True when url was taken (the page does not load it).
     */
    public boolean handleUrl(String url, Context context) {
        if (url == null || context == null) {
            return false;
        }
        String action;
        if (url.startsWith("tel:")) {
            action = Intent.ACTION_DIAL;
        } else if (url.startsWith("mailto:") || url.startsWith("sms:") || url.startsWith("smsto:")) {
            action = Intent.ACTION_SENDTO;
        } else {
            return false;
        }
        try {
            Intent intent = new Intent(action, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logError(TAG, "no app for " + url);
        }
        return true;
    }

    /** A Taobao or Tmall sign-in page (not the sign-out). */
    public boolean isTaobaoLoginUrl(String url) {
        return url != null && TAOBAO_LOGIN.matcher(url).matches() && !isTaobaoLogoutUrl(url);
    }

    /** A Taobao or Tmall sign-out page. */
    public boolean isTaobaoLogoutUrl(String url) {
        return url != null && TAOBAO_LOGOUT.matcher(url).matches();
    }
}

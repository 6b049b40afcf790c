package com.obtatec.client.business.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obtatec.client.business.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The last step of the web pages' link handling: the address goes through a chain of filters,
 * and the first filter that takes it ends the chain. Links of other apps (a scheme other than
 * http, https, file, javascript, about, data) and app packages (.apk) are handed to the phone;
 * other addresses are left to the page (false).
 */
public class WebFilterChainManager {
    private static final String TAG = "WebFilterChainManager";
    private static WebFilterChainManager instance;

    private final Context appContext;
    private final List<Filter> filters = new ArrayList<Filter>();

    /** One link of the chain: true when it took the address. */
    interface Filter {
        boolean filter(Activity activity, String url);
    }

    private WebFilterChainManager(Context context) {
        appContext = context.getApplicationContext();
        filters.add(new AppLinkFilter());
        filters.add(new PackageDownloadFilter());
    }

    public static synchronized WebFilterChainManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebFilterChainManager(context);
        }
        return instance;
    }

    /** Runs url through the chain; true when a filter took it, so the page must not load it. */
    public boolean startFilter(Activity activity, String url) {
        if (url == null) {
            return false;
        }
        for (Filter filter : filters) {
            if (filter.filter(activity, url)) {
                LogUtil.log(TAG, "taken by " + filter.getClass().getSimpleName() + ": " + url);
                return true;
            }
        }
        return false;
    }

    /** Opens url with the app that takes it; false when no app does. */
    boolean openOutside(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Context context = activity != null ? activity : appContext;
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "cannot open " + url + " " + e);
            return false;
        }
    }

    private class AppLinkFilter implements Filter {
        @Override
        public boolean filter(Activity activity, String url) {
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null) {
                return false;
            }
            scheme = scheme.toLowerCase(Locale.US);
            if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file") || scheme.equals("javascript")
                    || scheme.equals("about") || scheme.equals("data")) {
                return false;
            }
            // A link of an app that is not installed is still not loaded as a page.
            openOutside(activity, url);
            return true;
        }
    }

    private class PackageDownloadFilter implements Filter {
        @Override
        public boolean filter(Activity activity, String url) {
            String path = Uri.parse(url).getPath();
            return path != null && path.toLowerCase(Locale.US).endsWith(".apk") && openOutside(activity, url);
        }
    }
}

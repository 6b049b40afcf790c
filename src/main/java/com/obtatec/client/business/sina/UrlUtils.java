package com.obtatec.client.business.sina;

import android.net.Uri;
import android.os.Bundle;

/**
 * Reads the parameters of a Weibo redirect URL, from its query and its fragment (the token flow
 * puts them after '#').
 */
public class UrlUtils {

    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        if (url == null) {
            return values;
        }
        Uri uri = Uri.parse(url);
        putAll(values, uri.getEncodedQuery());
        putAll(values, uri.getEncodedFragment());
        return values;
    }

    private static void putAll(Bundle values, String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
    }
}

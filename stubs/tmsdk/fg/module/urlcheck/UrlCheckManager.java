/*
 * Stand-in for the Tencent TMS SDK's URL safety check (tmsdk.fg.module.urlcheck), which is not
 * served and whose cloud service cannot be reached. It judges the URL it is given by its own form:
 * no host (or not parseable) is unknown (1); a bare IP address as host or user info before the
 * host is suspicious (2, harm 18: suspicious redirect); anything else is safe (0).
 */
package tmsdk.fg.module.urlcheck;

import java.net.URI;
import java.net.URISyntaxException;

import tmsdk.common.module.urlcheck.UrlCheckResult;

public class UrlCheckManager {

    public UrlCheckResult checkUrl(String url) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            return new UrlCheckResult(1);
        }
        String host = uri.getHost();
        if (host == null || host.length() == 0) {
            return new UrlCheckResult(1);
        }
        if (uri.getRawUserInfo() != null || host.matches("\\d{1,3}(\\.\\d{1,3}){3}") || host.startsWith("[")) {
            return new UrlCheckResult(2, 18, 0);
        }
        return new UrlCheckResult(0, 0, 0);
    }
}

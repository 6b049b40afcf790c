package com.obtatec.client.business.statistics;

/**
 * One page address a web screen went to, as UrlCollector keeps it.
 */
public class UrlSkipBean {
    private final String url;

    public UrlSkipBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

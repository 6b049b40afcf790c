package com.zaltavia.statistics.core.config;

/**
 * Settings sent by the statistics server.
 */
public class Config {

    public int version;
    public long sessionInterval;
    public boolean wifiUpload = true;
    public boolean mobileUpload = true;

    @Override
    public String toString() {
        return "Config{version=" + version + ", sessionInterval=" + sessionInterval + ", wifiUpload="
                + wifiUpload + ", mobileUpload=" + mobileUpload + "}";
    }
}

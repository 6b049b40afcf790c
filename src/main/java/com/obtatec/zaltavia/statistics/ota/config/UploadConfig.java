package com.obtatec.zaltavia.statistics.ota.config;

/**
 * Limits of uploads over the mobile network, in bytes per day.
 */
public class UploadConfig {

    private int minUploadedSizeByGprs = 10 * 1024;
    private int maxUploadedSizeByGprs = 1024 * 1024;

    /**
     * Uploads over the mobile network stop once less than this is left of the day's maximum.
     */
    public int getMinUploadedSizeByGprs() {
        return minUploadedSizeByGprs;
    }

    public int getMaxUploadedSizeByGprs() {
        return maxUploadedSizeByGprs;
    }
}

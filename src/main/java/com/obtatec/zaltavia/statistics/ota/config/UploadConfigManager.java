package com.obtatec.zaltavia.statistics.ota.config;

import android.content.Context;

public final class UploadConfigManager {

    private static volatile UploadConfigManager instance;
    private final UploadConfig config = new UploadConfig();

    private UploadConfigManager() {
    }

    public static synchronized UploadConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadConfigManager();
        }
        return instance;
    }

    public UploadConfig getConfig() {
        return config;
    }
}

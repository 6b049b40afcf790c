package com.zaltavia.statistics.core.config;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the server's JSON settings: {"version":..,"session_interval":..,"wifi_upload":..,"mobile_upload":..}.
 */
public final class ConfigParser {

    private ConfigParser() {
    }

    public static Config parse(InputStream in) throws Exception {
        JSONObject json = new JSONObject(read(in));
        Config config = new Config();
        config.version = json.optInt("version", 0);
        config.sessionInterval = json.optLong("session_interval", 0);
        config.wifiUpload = json.optBoolean("wifi_upload", true);
        config.mobileUpload = json.optBoolean("mobile_upload", true);
        return config;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}

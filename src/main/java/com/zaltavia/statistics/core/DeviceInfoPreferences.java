/*
 * Caches device hardware facts in a private preference file: CPU core count, RAM and ROM sizes as
 * strings, front and back camera pixel counts, and the battery max vol value. Each getter takes
 * the caller's default. Each setter writes one key and commits it at once.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 和设备信息相关的preference
 *
 */
public class DeviceInfoPreferences {

    /**
     * Both fields are created once in the constructor and reused for every call.
     */
    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    /**
     * Values are cached in the file zaltavia_device_pre. Each getter returns its default when the key
     * was never stored.
     */
    public DeviceInfoPreferences(Context context) {
        prefs = context.getSharedPreferences("zaltavia_device_pre", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getCpuCoreCount(int defValue) {
        return prefs.getInt("cpu_core_count", defValue);
    }

    public String getRamMemory(String defValue) {
        return prefs.getString("ram_memory", defValue);
    }

    public long getFrontCameraPixel(long defValue) {
        return prefs.getLong("front_camera_pixel", defValue);
    }

    public void setCpuCoreCount(int count) {
        editor.putInt("cpu_core_count", count);
        // commit writes synchronously on the calling thread, and its boolean result is ignored, as
        // in every setter here.
        editor.commit();
    }

    public void setFrontCameraPixel(long pixel) {
        editor.putLong("front_camera_pixel", pixel);
        editor.commit();
    }

    public void setRamMemory(String memory) {
        editor.putString("ram_memory", memory);
        editor.commit();
    }

    public long getBackCameraPixel(long defValue) {
        return prefs.getLong("back_camera_pixel", defValue);
    }

    public String getRomTotalSize(String defValue) {
        return prefs.getString("rom_total_size", defValue);
    }

    public void setBatteryMaxVol(int batteryMAXVol) {
        editor.putInt("battery_max_vol", batteryMAXVol);
        editor.commit();
    }

    public void setBackCameraPixel(long pixel) {
        editor.putLong("back_camera_pixel", pixel);
        editor.commit();
    }

    public void setRomTotalSize(String size) {
        editor.putString("rom_total_size", size);
        editor.commit();
    }

    public int getBatteryMaxVol(int defValue) {
        return prefs.getInt("battery_max_vol", defValue);
    }
}

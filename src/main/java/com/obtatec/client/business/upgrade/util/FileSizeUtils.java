package com.obtatec.client.business.upgrade.util;

import java.util.Locale;

/**
 * Sizes of downloads as people read them: bytes up to 1 KB, then KB, MB and GB with one decimal
 * (1024 to the unit).
 */
public class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return (size < 0 ? 0 : size) + UNITS[0];
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
    }
}

package com.obtatec.appupgrade.common.utils;

/**
 * Storage layout of the device. With dualStorage the patch step checks free space on the current
 * storage and on the volume holding the patch separately.
 */
public class StorageConfig {
    public static boolean dualStorage = false;
}

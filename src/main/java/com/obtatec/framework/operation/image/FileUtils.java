package com.obtatec.framework.operation.image;

import java.io.File;

/**
 * Small file helpers of the framework.
 */
public class FileUtils {

    /** Makes the folder and its parents when they are missing. */
    public static void ensureDirectory(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /** True when a file stands at path. */
    public static boolean isFileExit(String path) {
        return path != null && new File(path).exists();
    }
}

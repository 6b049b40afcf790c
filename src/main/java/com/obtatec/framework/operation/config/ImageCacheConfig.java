/*
 * Builds a fixed image cache directory path under the external storage root and creates that
 * directory on request; applyProperties reads nothing.
 */
package com.obtatec.framework.operation.config;

import android.os.Environment;

import com.obtatec.framework.operation.image.FileUtils;

import java.io.File;
import java.util.Properties;

public final class ImageCacheConfig {
    public static final String storageRoot = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Ends with a slash, so a file name can be appended directly.
     */
    public static final String imageCacheDir = storageRoot
            + "/GN_GOU/imgcache/";

    public static void applyProperties(final Properties props) {
        // No properties are read.
    }

    public static final boolean createImageCacheDir() {
        FileUtils.ensureDirectory(new File(imageCacheDir));
        return true;
    }
}

package com.obtatec.client.testing;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** The file provider keeps the folders of the test that first used it; each test has new ones. */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    /** Makes the file provider read the folders of the running test. */
    public static void forget() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}

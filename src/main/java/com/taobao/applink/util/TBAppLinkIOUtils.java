/*
 * Stream helpers that close any Closeable while swallowing failures, and that drain an InputStream
 * into a String decoded with the given charset or UTF-8.
 */
package com.taobao.applink.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class TBAppLinkIOUtils {
    private static final String UTF_8 = "UTF-8";

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }

    public static String toString(final InputStream input, String encoding) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while (true) {
                n = input.read(buffer, 0, buffer.length);
                if (n == -1) {
                    break;
                }
                bytes.write(buffer, 0, n);
            }
            // A null encoding falls back to UTF-8. An unknown charset name throws
            // UnsupportedEncodingException, which is an IOException, so it is rethrown unchecked
            // as well.
            return new String(bytes.toByteArray(), encoding != null ? encoding : UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // The input is closed here on success and on failure, so callers must not read it
            // again.
            closeQuietly(input);
        }
    }
}

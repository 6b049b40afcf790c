/*
 * Reads an entire InputStream into a UTF-8 string and closes streams without letting close
 * failures propagate.
 */
package com.alibaba.nb.android.trade.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * The finally block closes the stream even when reading fails, and an IOException during
     * reading is rethrown as a RuntimeException.
     */
    public static String readToString(InputStream in, String encoding) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte b[] = new byte[1024];
            int n;
            while ((n = in.read(b, 0, 1024)) != -1) {
                bout.write(b, 0, n);
            }
            return new String(bout.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * A null argument is ignored, and any exception thrown by close is swallowed.
     */
    public static void closeQuietly(Closeable in) {
        if (in != null)
            try {
                in.close();
            } catch (Exception ignored) {
            }
    }
}

/*
 * Counts every byte written through the wrapped stream and reports the running total to the
 * listener after each write.
 */
package com.obtatec.framework.operation.transfer;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A filtering OutputStream that forwards a progress message to a listener as it is being written to.
 */
public class ProgressOutputStream extends FilterOutputStream {

    private final ProgressListener listener;
    private long bytesWritten;

    public ProgressOutputStream(final OutputStream stream, final ProgressListener listener) {
        super(stream);
        this.listener = listener;
        bytesWritten = 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Writing to out directly, not through super, keeps the bytes from also passing through
        // write(int) and being counted twice.
        out.write(buffer, offset, length);
        // The total is cumulative, so writes of 100 then 50 bytes report 100, then 150.
        bytesWritten += length;
        listener.onProgress(bytesWritten);
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        bytesWritten++;
        listener.onProgress(bytesWritten);
    }
}

package com.obtatec.framework.operation.transfer;

/**
 * A simple Listener pattern interface. Simply forwards the position in a transfered stream.
 */
public interface ProgressListener {
    /**
     * Receives the total bytes written so far, not the size of the latest chunk.
     */
    public void onProgress(long position);
}

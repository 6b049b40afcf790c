package com.update.download;

/**
 * Told the number of bytes downloaded so far as a download goes on.
 */
public interface DownloadListener {
    void onProgress(int size);
}

package com.update.download;

import android.content.Context;

import com.obtatec.upgrade.UpgradeManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file in several parts at once (HTTP ranges) into directory/fileName. The
 * constructor asks the server for the file's length (and throws when it cannot be had); setting
 * the listener starts the parts, which report the bytes done so far. Parts wait while paused and
 * stop on exit or when the manager's download is cancelled.
 */
public class FileDownloader {

    private static final int BUFFER = 8192;

    private final UpgradeManager manager;
    private final String url;
    private final File saveFile;
    private final int threadCount;
    private final int contentLength;
    private volatile boolean paused;
    private volatile boolean exited;
    private volatile boolean failed;
    private int downloaded;
    private DownloadListener listener;

    public FileDownloader(UpgradeManager manager, Context context, String url, File directory, String fileName,
            int threadCount, String versionName) throws IOException {
        this.manager = manager;
        this.url = url;
        this.threadCount = Math.max(1, threadCount);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        this.saveFile = new File(directory, fileName);
        HttpURLConnection connection = open(null);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            contentLength = connection.getContentLength();
        } finally {
            connection.disconnect();
        }
        if (contentLength <= 0) {
            throw new IOException("unknown file length");
        }
    }

    private HttpURLConnection open(String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    public int getContentLength() {
        return contentLength;
    }

    /** Starts the download; progress goes to listener. */
    public void setListener(DownloadListener listener) throws IOException {
        this.listener = listener;
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        try {
            file.setLength(contentLength);
        } finally {
            file.close();
        }
        int block = (contentLength + threadCount - 1) / threadCount;
        for (int i = 0; i < threadCount; i++) {
            final int start = i * block;
            final int end = Math.min(contentLength, start + block) - 1;
            if (start <= end) {
                new Thread("upgrade-download-" + i) {
                    @Override
                    public void run() {
                        downloadPart(start, end);
                    }
                }.start();
            }
        }
    }

    private void downloadPart(int start, int end) {
        HttpURLConnection connection = null;
        RandomAccessFile out = null;
        try {
            connection = open("bytes=" + start + "-" + end);
            int code = connection.getResponseCode();
            InputStream in = connection.getInputStream();
            if (code == HttpURLConnection.HTTP_OK && start > 0) {
                // the server ignored the range: skip to this part's start
                long skipped = 0;
                while (skipped < start) {
                    long n = in.skip(start - skipped);
                    if (n <= 0) {
                        throw new IOException("short body");
                    }
                    skipped += n;
                }
            }
            out = new RandomAccessFile(saveFile, "rw");
            out.seek(start);
            byte[] buffer = new byte[BUFFER];
            int remaining = end - start + 1;
            while (remaining > 0 && !exited && !failed && !manager.isDownloadCancelled()) {
                while (paused && !exited) {
                    Thread.sleep(200);
                }
                int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
                if (n < 0) {
                    throw new IOException("connection closed early");
                }
                out.write(buffer, 0, n);
                remaining -= n;
                report(n);
            }
            in.close();
        } catch (Exception e) {
            failed = true;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    failed = true;
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized void report(int bytes) {
        downloaded += bytes;
        if (listener != null) {
            listener.onProgress(downloaded);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The download can still finish: not stopped and no part failed. */
    public boolean isAvailable() {
        return !exited && !failed;
    }

    public void exit() {
        exited = true;
    }
}

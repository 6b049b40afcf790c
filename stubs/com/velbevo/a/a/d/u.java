// Stand-in for the obfuscated velbevo ad core (com.velbevo.a.*, not served): starts a file download.
package com.velbevo.a.a.d;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class u {
    /** Hands the URL to the system download manager; returns its download id, -1 on failure. */
    public static long b(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return dm.enqueue(request);
        } catch (Exception e) {
            p.a("u", "download failed: " + e);
            return -1;
        }
    }
}

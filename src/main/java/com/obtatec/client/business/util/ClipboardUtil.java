package com.obtatec.client.business.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obtatec.client.GNApplication;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtil {

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) GNApplication.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}

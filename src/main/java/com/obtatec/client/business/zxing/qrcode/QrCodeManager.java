package com.obtatec.client.business.zxing.qrcode;

import android.content.Context;

import tmsdk.fg.creator.ManagerCreatorF;
import tmsdk.fg.module.urlcheck.UrlCheckManager;

/**
 * Prepares the scan feature once at home start: keeps the application context and builds the URL
 * check manager ahead of the first scan, so the check after a scan starts at once.
 */
public final class QrCodeManager {

    private static final QrCodeManager INSTANCE = new QrCodeManager();

    private Context appContext;
    private UrlCheckManager urlCheckManager;

    private QrCodeManager() {
    }

    public static QrCodeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
            urlCheckManager = ManagerCreatorF.getManager(UrlCheckManager.class);
        }
    }
}

package com.obtatec.sdk.ad.asdkBase.common.dex;

import com.obtatec.sdk.ad.asdkBase.common.dexupdate.DexUpdateProcessor;
import com.obtatec.sdk.ad.asdkBase.common.dex.download.DexDownloadHandler;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

/**
 * 初始化任务
 */
class DexInitRunnable implements Runnable {
    final DexManager dexManager;

    DexInitRunnable(DexManager dexManager) {
        this.dexManager = dexManager;
    }

    @Override
    public void run() {
        AdLog.debug("initDex");
        DexUpdateProcessor upgradeHandler = new DexUpdateProcessor();
        upgradeHandler.setScheduler(dexManager.scheduler);
        upgradeHandler.execute();

        DexDownloadHandler dexDownloadHandler = new DexDownloadHandler(DexManager.mContext);
        dexDownloadHandler.setScheduler(dexManager.scheduler);
        dexDownloadHandler.execute();

        dexManager.loadDex();
    }
}

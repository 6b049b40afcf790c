/*
 * Runs the upgrade check on its UpgradeService up to twice, stopping at the first attempt that
 * throws no exception.
 */
package com.obtatec.push;

import com.obtatec.cloud.gpe.utils.LogWriter;

class UpgradeTask implements Runnable {

    final UpgradeService service;

    UpgradeTask(UpgradeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // 检查升级，出错时重试执行1次
        for (int i = 0; i < 2; i++) {
            LogWriter.debugSend(UpgradeService.TAG, "Start check upgrade: " + i);
            try {
                service.upgrade();
                break;
            } catch (Exception e) {
                LogWriter.warnSendWithCause(UpgradeService.TAG, "Upgrade error!", e);
            }
        }
        // Tag sync, stopping the service and releasing the wake lock happen whether or not either
        // attempt succeeded.
        service.syncTags();
        service.stopSelf();
        // 释放阻止系统休眠的锁
        service.wakeLock.release();
    }
}

/*
 * Runs upgrader.retryUpgrade off the handler's thread; the handler starts it after message 10032
 * has reset the upgrade info.
 */
package com.obtatec.appupgrade.common;

class UpdateCheckTask implements Runnable {
    final UpgradeMessageHandler handler;

    UpdateCheckTask(UpgradeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.upgrader.retryUpgrade();
    }
}

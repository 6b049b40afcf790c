/*
 * A one-shot timer thread started with each download. After 20 seconds it asks the UI for a
 * network check and stops the manager, unless a non-zero progress has reached mSize.
 */
package com.obtatec.upgrade;

import android.os.Message;

class DownloadWatchdog extends Thread
{

    final UpgradeManager manager;

    DownloadWatchdog(UpgradeManager downloadmanager)
    {
        super();
        manager = downloadmanager;
    }

    @Override
    public void run()
    {
        super.run();
        try
        {
            Thread.sleep(20000);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // startDownload resets mSize to 0 and the progress listener overwrites it, so 0 here means
        // no non-zero progress was reported.
        if (manager.mSize == 0)
        {
            if (manager.mHandler != null) {
				Message msg = new Message();
				msg.what = UpgradeController.MSG_NETWORK_CHECK;
				manager.mHandler.sendMessage(msg);
			}
            manager.exit();
        }
    }

}

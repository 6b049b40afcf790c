/*
 * Polls download info for each bean the manager reports as in progress, then passes the percentage
 * and converted status back through the manager; a null or empty bean list means no work.
 */
package com.obtatec.client.business.download;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.model.bean.MyBean;

class ProgressUpdater implements Runnable {

	final DownloadTaskManager manager;
	
	ProgressUpdater(DownloadTaskManager m){
		manager = m;
	}
	
	@Override
	public void run() {
		LogUtil.log("ListDownloadManager", LogUtil.getThreadName() + "status or progress changed");
		if (manager.beans == null || manager.beans.size() <= 0) {
			return;
		}

		// Any exception ends the whole loop, so the remaining beans wait for the next run.
		try {
			for (int i=0; i<manager.beans.size(); i++) {
				MyBean bean = manager.beans.get(i);

				if (manager.isInProgress(bean)) {
					int[] value = manager.downloadInfoProvider.getDownloadInfo(bean.getLong("app_download_id"));
					// The percentage is value[0] over value[1], truncated: 512 of 2048 gives 25.
					int pro = (int) (((float) value[0] / value[1]) * 100);
					int status = DownloadStatusUtil.convertStatus(value[2]);

					if (!manager.tryUpdateItem(bean, i, pro, status)) {
						manager.updateItem(bean, i, pro, status);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("ListDownloadManager", LogUtil.getThreadName() + "status run error====" + e.getMessage());
		}
	}

}

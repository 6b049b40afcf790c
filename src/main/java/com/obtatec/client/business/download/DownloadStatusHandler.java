/*
 * Forwards a bean's download result from a message to the manager's callback: arg1 is the index
 * into the manager's beans, and a null entry there means no callback.
 */
package com.obtatec.client.business.download;

import android.os.Handler;
import android.os.Message;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.model.bean.MyBean;

class DownloadStatusHandler extends Handler {

	final DownloadTaskManager manager;
	
	DownloadStatusHandler(DownloadTaskManager m){
		manager = m;
	}
	
	@Override
	public void handleMessage(Message msg) {
		LogUtil.log("ListDownloadManager", LogUtil.getThreadName() + "status or progress changed");
		super.handleMessage(msg);
		
		int position = msg.arg1;
		MyBean bean = manager.beans.get(position);
		if (bean == null) {
			return;
		}
		
		// A what of 1 reports the bean as loaded and 2 as failed; any other value is ignored.
		switch (msg.what) {
		case 1:
			manager.callback.onBeanLoaded(bean);
			break;

		case 2:
			manager.callback.onBeanFailed(bean);
			break;
		}
	}

}

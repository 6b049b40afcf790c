/*
 * Posts a PushRidSaveTask to LocalBusiness's handler and acts as the ContextHost for that request.
 * logFlag sets PushHelper's rid status to true and logEvent sets it to false, so the flag
 * register() checks records whichever callback ran last.
 */
package com.obtatec.client.business.push;

import android.content.Context;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.operation.local.LocalBusiness;

public class PushRidSender implements ContextHost {
	private Context mContext;
	
	public PushRidSender(Context context) {
		this.mContext = context;
	}
	
	public void saveRid(String id) {
		LocalBusiness.getInstance().getHandler().post(new PushRidSaveTask(this, id));
	}

	@Override
	public void logFlag(String key, boolean result, Object obj) {
		ConfigLoader.getBean(getContext2().getClass().getName()).getJSONObject("push_rid_data");
		PushHelper.setRidStatus(true);
	}

	@Override
	public void logEvent(String key, String method, String uri, Object obj) {
		PushHelper.setRidStatus(false);
	}
	
	@Override
	public Context getContext2() {
		return this.mContext;
	}

	@Override
	public void putValue(String key, Object value) {
	}
}

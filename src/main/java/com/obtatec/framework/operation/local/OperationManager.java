package com.obtatec.framework.operation.local;

import android.content.Context;

import com.obtatec.client.GNApplication;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.transfer.RequestUtils;
import com.obtatec.framework.operation.transfer.TransferManager;

/**
 * Runs the framework's requests. A task is executed (it fills its parameters), a stored result is
 * delivered first where its cache type allows, and then the request goes to the network through
 * TransferManager; the answer comes back through ResponseHandler and ResultCache.
 */
public class OperationManager {
	private static final OperationManager INSTANCE = new OperationManager();

	final ResultCache cache = new ResultCache();

	public static OperationManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Starts the task; tag comes back unchanged to the host with the result.
	 */
	public void execute(BaseTask task, Object tag) {
		task.execute();
		MyBean params = task.getParams();
		CacheType cacheType = params.getCacheType(control.CACHE_TYPE);
		Context context = task.requestHost.getContext2();
		boolean showCache = cacheType == CacheType.ShowCacheAndNet || cacheType == CacheType.olnyShowCacheAccessNet;
		boolean offline = cacheType == CacheType.olnyUseCache && !RequestUtils.isNetworkAvailable(context);
		if (task.cacheable && (showCache || offline) && cache.loadCached(context, task)) {
			GNApplication.getMainHandler().post(new ResultDeliveryTask(this, task, tag));
			if (offline) {
				return;
			}
		}
		TransferManager.getInstance().execute(context, params, new ResponseHandler(cache, task, tag));
	}

	/**
	 * The same as execute: the request runs in the background and its result reaches the host.
	 */
	public void submit(BaseTask task, Object tag) {
		execute(task, tag);
	}
}

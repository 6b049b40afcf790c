package com.obtatec.framework.operation.local;

import android.content.Context;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.framework.cache.CacheFactory;
import com.obtatec.framework.cache.CacheManager;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.bean.ResultKeys;
import com.obtatec.framework.operation.cache.DefaultCacheManager;
import com.obtatec.framework.operation.config.ConfigLoader;

import org.json.JSONObject;

/**
 * Parses the server's answers ({"success":..,"msg":..,"code":..,"data":{..}}), keeps the data of
 * each answer in the page bean of the screen that asked (ConfigLoader, under the task's key),
 * keeps answers for the cache types that show stored data, and reports to the task's host.
 */
class ResultCache {
	private final CacheManager cacheManager = CacheFactory.getCacheManager();

	/**
	 * Fills result from the answer; true when the server reported success.
	 */
	boolean parseResponse(String response, String exceptionClassName, BusinessResult result) {
		if (exceptionClassName != null || response == null) {
			result.success = false;
			result.message = GNApplication.getAppContext().getString(R.string.server_error_exception);
			result.extra = exceptionClassName;
			return false;
		}
		try {
			JSONObject json = new JSONObject(response);
			result.success = json.optBoolean(ResultKeys.SUCCESS);
			result.message = json.optString(ResultKeys.MSG);
			result.extra = json.optString(ResultKeys.CODE);
			result.json = json.optJSONObject(ResultKeys.DATA);
		} catch (Exception e) {
			result.success = false;
			result.message = GNApplication.getAppContext().getString(R.string.server_error_exception);
			result.extra = e.getClass().getName();
			return false;
		}
		if (result.success) {
			storeData(result.task, result.json);
		}
		return result.success;
	}

	/** Keeps the parsed data as the screen's latest data. */
	void cacheResult(BaseTask task, BusinessResult result) {
		storeData(task, result.json);
	}

	/** Keeps the answer text so that a later request of the same kind can show it first. */
	void cacheResponse(BaseTask task, String response) {
		if (!task.cacheable) {
			return;
		}
		MyBean bean = (MyBean) task.getParams().clone();
		bean.put(DefaultCacheManager.RESPONSE, response);
		cacheManager.saveCache(contextOf(task), bean);
	}

	/**
	 * Reads a kept answer for the task into the page bean; true when there was one.
	 */
	boolean loadCached(Context context, BaseTask task) {
		String stored = cacheManager.fetchCache(context, task.getParams());
		if (stored == null) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(stored);
			if (!json.optBoolean(ResultKeys.SUCCESS)) {
				return false;
			}
			storeData(task, json.optJSONObject(ResultKeys.DATA));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs on the main thread: success goes to logFlag, failure to logEvent. */
	void dispatchResult(BaseTask task, Object tag, BusinessResult result) {
		if (result.success) {
			task.requestHost.logFlag(task.name, false, tag);
		} else {
			task.requestHost.logEvent(task.name, result.extra, result.message, tag);
		}
	}

	private void storeData(BaseTask task, JSONObject data) {
		if (task.pageKey == null || data == null) {
			return;
		}
		ConfigLoader.getBean(pageOf(task)).put(task.pageKey, data);
	}

	private static String pageOf(BaseTask task) {
		return task.className != null ? task.className : task.requestHost.getContext2().getClass().getName();
	}

	private static Context contextOf(BaseTask task) {
		return task.requestHost.getContext2();
	}
}

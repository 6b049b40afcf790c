/*
 * Receives a response as a key/value pair, parses it into a BusinessResult, and caches it unless
 * the task's cache type is noneCache, then posts the result to the main thread. Parsing and
 * caching run on the calling thread, and only dispatchResult runs on the main handler.
 */
package com.obtatec.framework.operation.local;

import com.obtatec.client.GNApplication;
import com.obtatec.framework.cache.KeyValueStore;
import com.obtatec.framework.model.config.ControlKey.request.control;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;

/**
 * 处理后台响应结果. 调用ResultCache.parseResponse，如果成功且允许缓存，则缓存结果，然后在主线程分发结果
 */
class ResponseHandler implements KeyValueStore {
	final ResultCache cache;
	final BaseTask task;
	final Object tag;

	ResponseHandler(ResultCache cache, BaseTask task, Object tag) {
		this.cache = cache;
		this.task = task;
		this.tag = tag;
	}

	@Override
	public void store(String key, String value) {
		BusinessResult result = new BusinessResult(task, tag);
		boolean flag = cache.parseResponse(key, value, result);
		CacheType cacheType = task.getParams().getCacheType(
				control.CACHE_TYPE);

		// Both the parsed result and the response key are cached, and only when parsing reported
		// success.
		if (flag && cacheType != CacheType.noneCache) {
			cache.cacheResult(task, result);
			cache.cacheResponse(task, key);
		}
		GNApplication.getMainHandler().post(new ResponseRunnable(this, result));
	}
}

package com.obtatec.framework.model.config;

/**
 * Read from the _@cacheType entry; any value other than noneCache lets ResponseHandler cache
 * results.
 */
public enum ControlKey$request$control$CacheType {
		/** No cache */
		noneCache,
		/** Use cache when no net */
		olnyUseCache,
		/** Show cache only,and access net */
		olnyShowCacheAccessNet,
		/** Show cache and net if exist */
		ShowCacheAndNet
}

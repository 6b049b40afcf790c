package com.obtatec.framework.model.config;

/**
 * 控制字段key
 */
public final class ControlKey {
	/**
	 * Declares no members; it only groups the request control names.
	 */
	public static final class request {
		public static final class control {
			/** 数据key以_@开始的不参与url拼装 */
			public static final String PREFIX = "_@";
			/** 请求的地址 key: _@url */
			public static final String URL = "_@url";

			/**
			 * 是否显示加载框 key: _@isShowLoading
			 */
			public static final String IS_SHOW_LOADING = "_@isShowLoading";

			/**
			 * 加载对话框上的文本提示 key: _@info
			 */
			public static final String INFO = "_@info";

			/**
			 * 设置对话框是否允许back取消 key: _@canDismiss
			 */
			public static final String CAN_DISMISS = "_@canDismiss";

			/**
			 * 请求url的方法类型 key: _@method
			 */
			public static final String METHOD = "_@method";

			/**
			 * 使用缓存key:_@cacheType
			 */
			public static final String CACHE_TYPE = "_@cacheType";

			/**
			 * 当前页
			 */
			public static final String CURRPAGE = "_@Currpage";

			/**
			 * Every constant here starts with the _@ prefix, so BaseTask.packJsonParam skips it
			 * and it stays a control setting rather than a request parameter.
			 */
			public static final String IS_CANSEL = "_@isCansel";

			/**
			 * custom set of control key , perfix for _@custom.XXX
			 */
			public static final String CUSTOM = "_@custom";

			/**
			 * Read from the _@cacheType entry; any value other than noneCache lets ResponseHandler cache
			 * results.
			 */
			public enum CacheType {
				/** No cache */
				noneCache,
				/** Use cache when no net */
				olnyUseCache,
				/** Show cache only,and access net */
				olnyShowCacheAccessNet,
				/** Show cache and net if exist */
				ShowCacheAndNet
			}
		}
	}
}

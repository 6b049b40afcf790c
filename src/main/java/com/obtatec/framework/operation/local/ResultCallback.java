package com.obtatec.framework.operation.local;

/**
 * 回调接口
 */
public interface ResultCallback {

	/**
	 * 处理结束时回调
	 */
	void onFinish();
}

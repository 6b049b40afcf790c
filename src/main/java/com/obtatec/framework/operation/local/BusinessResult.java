/*
 * Carries one task's outcome: a success flag, message, extra text and parsed JSON, all filled in
 * after construction, plus the task and tag given when it is created.
 */
package com.obtatec.framework.operation.local;

import org.json.JSONObject;

/**
 * 回调结果处理对象
 */
public class BusinessResult {

	public BusinessResult(BaseTask task, Object tag) {
		this.task = task;
		this.tag = tag;
	}

	/** 是否成功 */
	public boolean success;

	/** 错误信息 */
	public String message;

	/** 服务端附加的数据，可能为空 */
	public String extra;

	/** json对象 */
	public JSONObject json;

	/** 任务 */
	public BaseTask task;

	/** 注册的监听器 */
	public Object tag;
}

/*
 * Builds the parameter maps that requests start from, and each method returns a fresh MyBean
 * constructed with 10. Only createUserBean fills it: version 1, the ShowCacheAndNet cache type
 * under the control key, and the uid read from the given context.
 */
package com.obtatec.framework.model.bean;

import android.content.Context;

import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.framework.model.config.ControlKey.request.control;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;

/**
 * 
 * JavaBean工厂（统一管理）
 * 
 */
public class BeanFactory {

	/**
	 * 创建没有参数的请求数据bean
	 */
	public static MyBean createBean() {
		return new MyBean(10);
	}

	/**
	 * 创建基础参数bean
	 */
	public static MyBean createBasicBean() {
		return new MyBean( 10);
	}

	/**
	 * 创建用户使用的基础参数bean
	 */
	public static MyBean createUserBean(Context ctx) {
		MyBean myBean = new MyBean(10);
		myBean.put("version", 1);

		CacheType type = CacheType.ShowCacheAndNet;
		myBean.put(control.CACHE_TYPE, type);
		// 添加基本参数
		myBean.put("uid", ClientUtil.getUid(ctx));
		return myBean;
	}

	/**
	 * 请求不带参数的bean
	 */
	public static MyBean createSimpleBean() {
		MyBean myBean = new MyBean( 10);
		return myBean;
	}
}

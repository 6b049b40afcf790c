/*
 * Base for tasks: each carries a name, the host it talks to and a parameter map seeded by
 * BeanFactory.createUserBean from the host's context, and subclasses supply execute(). addImage
 * stores byte arrays under numbered keys, and packJsonParam folds the ordinary parameters into one
 * JSON string under a chosen key.
 */
package com.obtatec.framework.operation.local;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础任务类. 所有任务均继承此类
 */
public abstract class BaseTask {
	/** 任务名称 */
	public String name;

	public String pageKey;
	
	/** 任务参数 */
	public MyBean params;

	/** 是否参与缓存 */
	public boolean cacheable = true;

	/** 和后台交互的实体类 */
	public ContextHost requestHost;

	/** 是否显示进度条 */
	public LoadingInfo loading;

	/** 分页信息 */
	public PageInfo page;

	/** 图片数量，只用于序号递增 */
	public int imageCount;

	public String className;

	protected BaseTask(String name, ContextHost host) {
		this.name = name;
		this.requestHost = host;
		this.params = BeanFactory
				.createUserBean(requestHost.getContext2());
	}

	protected BaseTask(String name, ContextHost host, String pageKey) {
		this.name = name;
		this.pageKey = pageKey;
		this.requestHost = host;
		this.params = BeanFactory
				.createUserBean(requestHost.getContext2());

		try {
			// Records the class name of the host's context, and any exception is printed and
			// leaves className null.
			className = host.getContext2().getClass().getName();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected BaseTask(String name, ContextHost host, String pageKey,
			LoadingInfo loading) {
		this(name, host, pageKey);
		this.loading = loading;
	}

	public final MyBean getParams() {
		return params;
	}

	/**
	 * 为网络业务对象添加图片
	 */
	public void addImage(byte[] bytes) {
		// The counter goes up before use, so the first image is stored as img_1.png and the second
		// as img_2.png.
		imageCount++;
		params.put("img_" + imageCount + ".png", bytes);
	}

	/**
	 * 打包参数
	 */
	public static void packJsonParam(MyBean param, String key) {
		// A null map does nothing.
		if (null != param) {
			JSONObject jsonParam = new JSONObject();
			Set<String> keySet = param.keySet();
			List<String> removes = new ArrayList<String>();
			collectParams(param, jsonParam, keySet, removes);
			storeJsonParam(param, key, jsonParam, removes);
		}
	}

	private static void storeJsonParam(MyBean param, String key,
			JSONObject jsonParam, List<String> removes) {
		// When no key qualified, the map is left as it was and nothing is stored under key.
		if (removes.size() > 0) {
			for (String remove : removes) {
				param.remove(remove);
			}
			// Example: {_@url:u, a:1, b:null} becomes {_@url:u, b:null, key:"{\"a\":1}"}, with a
			// moved into the JSON and the rest kept.
			param.put(key, jsonParam.toString());
		}
	}

	private static void collectParams(MyBean param, JSONObject jsonParam,
			Set<String> keySet, List<String> removes) {
		for (String key : keySet) {
			// Control keys (_@), image keys (img_) and null values stay in the map, and every
			// other entry is copied into the JSON.
			if (!key.startsWith("_@") && !key.startsWith("img_")
					&& param.get(key) != null) {
				try {
					jsonParam.put(key, param.get(key));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Keys are only collected here and removed afterwards, so the key set is not
				// changed while it is being iterated.
				removes.add(key);
			}
		}
	}

	/**
	 * 执行业务逻辑，由子类实现
	 */
	public abstract void execute();
}

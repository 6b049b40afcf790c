package com.obtatec.framework.operation.config;

import com.obtatec.framework.model.bean.MyBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The data of each screen: one bean per page (the class name of the screen that asked), filled
 * with the answers of the page's requests under their keys.
 */
public class ConfigLoader {
	private static final ConcurrentHashMap<String, MyBean> PAGES = new ConcurrentHashMap<String, MyBean>();

	/** The page's bean, made empty on first use. */
	public static MyBean getBean(String page) {
		MyBean bean = PAGES.get(page);
		if (bean == null) {
			PAGES.putIfAbsent(page, new MyBean(10));
			bean = PAGES.get(page);
		}
		return bean;
	}

	/** Drops the page's data when the screen goes away. */
	public static void release(String page) {
		PAGES.remove(page);
	}

	/** Empties the page's data and keeps its bean. */
	public static void clear(String page) {
		MyBean bean = PAGES.get(page);
		if (bean != null) {
			bean.clear();
		}
	}
}

/*
 * Declares the category tab list key; an instance only stores the AppConfigModel passed in.
 */
package com.obtatec.client.model;

public final class CategoryTabKeys {
	final AppConfigModel owner;

	public CategoryTabKeys(AppConfigModel m) {
		this.owner = m;
	}  
	
	// 分类tab栏 json数组
	public static final String CATEGORY_TAB_LIST = "category_tab_list"; 
}

/*
 * Extends JsonListModel, passing the model to its constructor before also storing it in owner, and
 * adds two keys.
 */
package com.obtatec.client.model;

public final class GoodsListKeys extends JsonListModel {
	final AppConfigModel owner;

	public GoodsListKeys(AppConfigModel m) {
		super(m);
		this.owner = m;
	}

	public static final String PRICE_KEY = "price";
	
	//商品列表 json
	public static final String GOODS_JSON_LIST_INFO = "goods_json_list_info";
}

/*
 * Declares the promotional sale key; an instance only stores its AppConfigModel.
 */
package com.obtatec.client.model;

public final class PromotionalSaleKeys {
	final AppConfigModel owner;

	public PromotionalSaleKeys(AppConfigModel m) {
		this.owner = m;
	} 

	// 促销信息 json对象
	public static final String PROMOTIONAL_SALE_INFO = "promotional_sale_info"; 
}

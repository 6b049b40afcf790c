/*
 * Names the single key for order submission data and keeps the owning AppConfigModel.
 */
package com.obtatec.client.model;

/**
 * 下单相关数据的key
 */
public final class AddOrderKeys {
    final AppConfigModel owner;

    public AddOrderKeys(AppConfigModel owner) {
        this.owner = owner;
    }

    /**
     * 下单信息Key
     */
    public static final String ADD_ORDER_JO = "add_order_jo";
}

/*
 * Holds three goods identifier keys, "id", "unipid" and "goods_id". These are distinct strings, so
 * each selects its own field.
 */
package com.obtatec.client.model;

public final class GoodsIdKeys {

    public static final String idKey = "id";
    public static final String unipidKey = "unipid";
    public static final String goodsIdKey = "goods_id";
    final ClientModule clientModule;

    public GoodsIdKeys(ClientModule theModule) {
        this.clientModule = theModule;
        
    }

}

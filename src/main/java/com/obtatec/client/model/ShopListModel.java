/*
 * Extends JsonListModel with a shop list info key and a "level" key. The constructor passes the
 * AppConfigModel to the superclass and also keeps it locally.
 */
package com.obtatec.client.model;

public final class ShopListModel extends JsonListModel {
    public static final String shopJsonListInfoKey = "shop_json_list_info";
    public static final String levelKey = "level";

    AppConfigModel modelHub;

    public ShopListModel(AppConfigModel theModelHub) {
        super(theModelHub);
        this.modelHub = theModelHub;
    }
}

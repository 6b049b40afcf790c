/*
 * Extends JsonListModel with a shopping list info key plus "reduce", "type_name" and "price" keys.
 * The AppConfigModel goes to the superclass first and is then stored in modelHub.
 */
package com.obtatec.client.model;

public final class ShoppingListModel extends JsonListModel {
	public static final String shoppingJsonListInfoKey = "shopping_json_list_info";
	public static final String reduceKey = "reduce";
	public static final String typeNameKey = "type_name";
	public static final String priceKey = "price";

	AppConfigModel modelHub;

	public ShoppingListModel(AppConfigModel theModelHub) {
		super(theModelHub);
		this.modelHub = theModelHub;
	}
}

/*
 * Defines keys for category banner data: type data, ad data, and an item list whose entries carry
 * name, link and image. It stores the ExtendedClientModule given at construction.
 */
package com.obtatec.client.model;

public final class CategoryBannerKeys {
    public static final String typeDataKey = "type_data";
    public static final String adDataKey = "ad_data";
    public static final String itemsKey = "items";
    public static final String nameKey = "name";
    public static final String linkKey = "link";
    public static final String imgKey = "img";

    final ExtendedClientModule extendedModule;
    
    public CategoryBannerKeys(ExtendedClientModule theModule) {
        this.extendedModule = theModule;
        
    }
}

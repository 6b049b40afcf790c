package com.obtatec.client.model;

/**
 * Base of the key classes of the JSON list answers (goods, shops, shopping, web pages): each keeps
 * the AppConfigModel it belongs to and shares the keys of a list answer.
 */
public class JsonListModel {
    /** The array of items in a list answer. */
    public static final String LIST_KEY = "list";
    /** Whether another page follows. */
    public static final String HAS_NEXT_KEY = "hasnext";

    final AppConfigModel configModel;

    public JsonListModel(AppConfigModel configModel) {
        this.configModel = configModel;
    }
}

/*
 * Field names read from each object in the response's category array.
 */
package com.obtatec.client.activity.bargainprice;

public final class CategoryJsonKeys {
  public static final String KEY_ID = "id";
  public static final String KEY_NAME = "name";

}

/*
 * Constant ad identifiers: one app id, five ad ids and a single backup ad id.
 */
package com.obtatec.client.business.ad;

public class AdConfig {
    public static final String APPID = "2568";
    public static final String[] AD_IDS = {"3404", "3405", "666", "777", "888"};
    public static final String AD_ID_BACKUP = "3399";
}

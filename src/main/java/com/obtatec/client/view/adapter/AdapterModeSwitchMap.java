/*
 * Maps each FavoriteMode ordinal to an int for switching on it: NORMAL maps to 1 and every other
 * mode stays 0.
 */
package com.obtatec.client.view.adapter;

class AdapterModeSwitchMap {

    static final int[] FAVORITE_MODE_MAP;

    static {
        FAVORITE_MODE_MAP = new int[AbstractMyfavoriteBaseAdapter.FavoriteMode.values().length];
        try {
            FAVORITE_MODE_MAP[AbstractMyfavoriteBaseAdapter.FavoriteMode.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}

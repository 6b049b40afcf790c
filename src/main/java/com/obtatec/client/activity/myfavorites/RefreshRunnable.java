/*
 * Runnable whose only work is to call refreshFavorites on the favorites activity it holds.
 */
package com.obtatec.client.activity.myfavorites;

class RefreshRunnable implements Runnable {
    final MyFavoritesActivity activity;

    RefreshRunnable(MyFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshFavorites();
    }
}

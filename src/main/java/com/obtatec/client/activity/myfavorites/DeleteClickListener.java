/*
 * Click handler that switches the favorites screen into delete mode 1 and then shows the
 * remove-favorites dialog, which reports back through the activity's favoritesRemoveCallback.
 */
package com.obtatec.client.activity.myfavorites;

import android.view.View;

import com.obtatec.client.business.util.DialogFactory;

class DeleteClickListener implements View.OnClickListener {
    final MyFavoritesActivity activity;

    DeleteClickListener(MyFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setDeleteMode(1);
        DialogFactory.buildFavoritesRemoveDialog(this.activity, this.activity.favoritesRemoveCallback).show();
    }
}

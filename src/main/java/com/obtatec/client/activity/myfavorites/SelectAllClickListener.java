/*
 * Handles a click on the select-all checkbox on the favorites screen by applying the checkbox's
 * state to whichever tab is current. List-based tabs are changed through their list's adapter, and
 * edit tabs through their selection handler.
 */
package com.obtatec.client.activity.myfavorites;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.client.view.adapter.AbstractMyfavoriteBaseAdapter;
import com.obtatec.client.view.shoppingmall.AbstractBaseList;

class SelectAllClickListener implements View.OnClickListener {
    final MyFavoritesActivity activity;

    SelectAllClickListener(MyFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Fragments of any other type are ignored, so for them the click changes nothing.
        Fragment fragment = this.activity.getFragmentAt(this.activity.currentTabIndex);
        if(fragment instanceof MyFavoritesBaseFragment) {
            AbstractBaseList list = ((MyFavoritesBaseFragment)fragment).getListView();
            JsonBaseAdapter adapter = list.getAdapter();
            // A checkbox toggles itself before its click listener runs, so isChecked already gives
            // the state the user just chose.
            if(this.activity.selectAllCheckBox.isChecked()) {
                ((AbstractMyfavoriteBaseAdapter)adapter).selectAll();
            } else {
                ((AbstractMyfavoriteBaseAdapter)adapter).unselectAll();
                ((AbstractMyfavoriteBaseAdapter)adapter).notifyDataSetChanged();
            }
        } else if(fragment instanceof EditFragment) {
            SelectionHandler handler = ((EditFragment)fragment).getSelectionHandler();
            if(this.activity.selectAllCheckBox.isChecked()) {
                handler.selectAll();
            } else {
                handler.unselectAll();
            }
        }

    }
}

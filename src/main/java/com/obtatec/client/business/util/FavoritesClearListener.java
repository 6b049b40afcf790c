/*
 * OK handler of the favorites removal dialog. It takes the current fragment from the
 * MyFavoritesActivity. A MyFavoritesBaseFragment has its list adapter, cast to
 * AbstractMyfavoriteBaseAdapter, remove the checked items; a ZhiwuFavorFragment deletes its own
 * selection; any other fragment is left alone. In every case the find bar state is then set to 2.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.myfavorites.MyFavoritesActivity;
import com.obtatec.client.activity.myfavorites.MyFavoritesBaseFragment;
import com.obtatec.client.activity.myfavorites.ZhiwuFavorFragment;
import com.obtatec.client.view.adapter.AbstractMyfavoriteBaseAdapter;

final class FavoritesClearListener implements DialogInterface.OnClickListener {
    final Activity activity;
    FavoritesClearListener(Activity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        BaseFragment fragment = ((MyFavoritesActivity)activity).getCurrentFragment();
        if(fragment instanceof MyFavoritesBaseFragment){
            ((AbstractMyfavoriteBaseAdapter)((MyFavoritesBaseFragment)fragment).getListView().getListAdapter()).removeCheckedItems();
        }else if(fragment instanceof ZhiwuFavorFragment){
            ((ZhiwuFavorFragment)fragment).deleteSelected();
        }
            
        ((MyFavoritesActivity) activity).setFindBarState(2);
    }
}

/*
 * Shared base for the favorites tab fragments. After the parent class inflates the view, bindViews
 * looks up the favorites_list list and links it back to this fragment. That list is then exposed
 * for selection and used as the anchor view for tips. Each time the fragment becomes visible to
 * the user, the list's adapter reloads its data. Subclasses supply only the layout, which has to
 * contain a list with that id.
 */
package com.obtatec.client.activity.myfavorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.adapter.AbstractMyfavoriteBaseAdapter;
import com.obtatec.client.view.shoppingmall.AbstractBaseList;

public abstract class MyFavoritesBaseFragment extends BaseFragment {
    private static final String TAG = "MyFavoritesBaseFragment";
    protected AbstractBaseList listView;

    public AbstractBaseList getListView() {
        return this.listView;
    }

    @Override
    public void onUserInvisible() {
        LogUtil.log("MyFavoritesBaseFragment", LogUtil.getThreadName());
        super.onUserInvisible();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The list is null until bindViews has run, so this check skips the refresh when
        // visibility is reported before the view exists.
        if(this.listView != null) {
            ((AbstractMyfavoriteBaseAdapter)this.listView.getAdapter()).refreshData();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log("MyFavoritesBaseFragment", LogUtil.getThreadName());
        // The parent class inflates the view, so bindViews can only run after it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.bindViews(view);
        return view;
    }

    @Override
    public View getTipAnchorView() {
        LogUtil.log("MyFavoritesBaseFragment", LogUtil.getThreadName());
        return this.listView;
    }

    private void bindViews(View view) {
        this.listView = (AbstractBaseList)view.findViewById(R.id.favorites_list);
        this.listView.setFragment(this);
    }
}

package com.obtatec.client.activity.myfavorites;

import com.obtatec.client.activity.base.BaseFragment;

/** A favourites page with its own selection (the edit bar's select-all goes to its handler). */
public abstract class EditFragment extends BaseFragment {
    public abstract SelectionHandler getSelectionHandler();
}

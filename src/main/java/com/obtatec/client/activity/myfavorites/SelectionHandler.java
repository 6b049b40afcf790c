package com.obtatec.client.activity.myfavorites;

/** Select-all / unselect-all of a favourites page in edit mode. */
public interface SelectionHandler {
    void selectAll();

    void unselectAll();
}

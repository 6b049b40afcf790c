package com.obtatec.client.activity.bargainprice;

import android.app.Activity;

import com.obtatec.client.view.widget.CategoryPopupMenu;

/**
 * Category popup that hands the chosen id back to the activity.
 */
final class CategoryMenuPopup extends CategoryPopupMenu {
    final BargainPriceActivity activity;
    CategoryMenuPopup(BargainPriceActivity activity, Activity activty,
            String[] categoryNames, int[] categoryIds,
            int[] drawables, int size) {
        super(activty, categoryNames, categoryIds, drawables, size);
        this.activity = activity;
    }
    
    @Override
    public void onItemChosen(final int categoryID) {
        // Choosing the current category, or any category while a request is running, does nothing
        // and leaves the popup open. Otherwise the grid is emptied and the popup closed before the
        // first page of the new category is requested.
        if (activity.categoryId != categoryID && !activity.loading) {
            activity.adapter.clearData();
            activity.adapter.notifyDataSetChanged();
            activity.dismissCategoryMenu();
            activity.selectCategory(categoryID);
        }
    }
}

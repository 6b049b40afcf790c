/*
 * Closes a product menu on tap. If its holder has a banner view, that view is removed from the
 * menu and the comparison adapter's menu is closed.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class MenuCloseClickListener implements View.OnClickListener {
    final ProductMenu menu;

    MenuCloseClickListener(ProductMenu productMenu) {
        this.menu = productMenu;
    }

    @Override
    public void onClick(View view) {
        LogUtil.log("GoodsContrastAdapter", LogUtil.getThreadName());
        // Nothing happens when no banner view is present.
        if (menu.holder.bannerView != null) {
            LogUtil.log("GoodsContrastAdapter", LogUtil.getThreadName() + "close menu.");
            menu.removeView(menu.holder.bannerView);
            menu.adapter.closeMenu();
        }
    }
}

/*
 * Title-bar click callback that opens the activity's options menu, which onMenuOpened turns into
 * toggling the category popup, and reports a "menu_list" statistics event.
 */
package com.obtatec.client.activity.bargainprice;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.ClickCallback;

final class MenuClickListener implements ClickCallback{
    private static final String TAG = "BargainPriceActivity";
    final BargainPriceActivity activity;
    MenuClickListener(BargainPriceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick() {
      LogUtil.log(TAG, LogUtil.getThreadName());
      activity.openOptionsMenu();
      StatService.onEvent(activity.getContext2(), "menu_list", "menu_list"); // 百度事件统计
    }
}

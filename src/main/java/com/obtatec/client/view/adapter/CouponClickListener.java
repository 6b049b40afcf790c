/*
 * Opens the coupon web page for one row of GoodsListAdapter when that row's coupon button is
 * tapped. The row's JSON is looked up in the adapter's array by the stored position at tap time.
 * Its "coupon_url" is then passed to the adapter's openWebPage, and a null entry opens nothing.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONObject;

class CouponClickListener implements OnClickListener {
    private int mPosition;
    final GoodsListAdapter adapter;

    /**
     * @Description:优惠券按钮的单击事件
     * 
     * @params position 点的按钮对应的位置
     */
    public CouponClickListener(GoodsListAdapter adapter, int position) {
        this.adapter = adapter;
        mPosition = position;
    }

    /**
     * @Description:点击优惠券按钮
     * 
     */
    public void onClick(View arg0) {
        openCoupon();
    }

    /**
     * @Description:连接到网页上，显示优惠券信息
     * 
     */
    private void openCoupon() {
        JSONObject goods = adapter.goodsArray.optJSONObject(mPosition);
        if (null != goods) {
            String couponUrl = goods.optString("coupon_url");
            adapter.openWebPage(adapter.mContext, couponUrl);
        }
    }

}

/*
 * Builds a share bean for one favorite item and opens the share dialog of MyFavoritesActivity. A
 * click is dropped when the hosting activity reports a fast double click. Otherwise the adapter
 * prepares for sharing, and title, url, image url, thumbnail bitmap and type go into a bean. That
 * bean is set as the clicked view's tag and an analytics event is logged. The adapter's context
 * must be both a BaseFragmentActivity and a MyFavoritesActivity, or the casts fail.
 */
package com.obtatec.client.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.myfavorites.MyFavoritesActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

import org.json.JSONObject;

class FavoriteShareListener implements View.OnClickListener {
    final AbstractMyfavoriteBaseAdapter adapter;
    final JSONObject itemObject;
    final ImageUrlHolder shareInfo;

    FavoriteShareListener(AbstractMyfavoriteBaseAdapter abstractMyfavoriteBaseAdapter, JSONObject object, ImageUrlHolder imgUrlHolder) {
        adapter = abstractMyfavoriteBaseAdapter;
        itemObject = object;
        shareInfo = imgUrlHolder;
    }

    public void onClick(View view) {
        LogUtil.log("abstractMyfavoriteBaseAdapter", LogUtil.getThreadName());
        if (!((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
            adapter.prepareShare();
            String title = this.itemObject.optString("title");
            String url = this.itemObject.optString("url");
            String src = this.itemObject.optString("src");
            // An empty title falls back to the favorite_share_title string formatted with src, or
            // to the url when src is empty too; for example, an empty title with src News gives
            // that string filled with News.
            if (TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(src)) {
                    title = this.adapter.mContext.getString(R.string.favorite_share_title, src);
                } else {
                    title = url;
                }
            }
            MyBean createBasicBean = BeanFactory.createBasicBean();
            createBasicBean.put("title", title);
            createBasicBean.put("description", "");
            createBasicBean.put("url", url);
            // An empty shareInfo.url falls back to a fixed image URL.
            createBasicBean.put("imageUrl", TextUtils.isEmpty(this.shareInfo.url) ? "https://mmbiz.qlogo.cn/mmbiz/DVibZk4zYaSaibiaeYU82Rxzq92U3ANs4s36Hsh9LpUfpgn6mwCotMuSbxY9TJFWYgicH4Z5u0O6yaVk11TLfwfveg/0" : this.shareInfo.url);
            Bitmap decodeResource;
            // The thumbnail comes from the row's image when it has a drawable. Otherwise, or if
            // conversion throws, the bundled weibo_share_icon is decoded.
            if (this.shareInfo.imageView == null || this.shareInfo.imageView.getDrawable() == null) {
                decodeResource = BitmapFactory.decodeResource(this.adapter.mContext.getResources(), R.drawable.weibo_share_icon);
            } else {
                try {
                    decodeResource = CommonUtils.drawable2Bitmap(this.shareInfo.imageView.getDrawable());
                } catch (Exception e) {
                    decodeResource = BitmapFactory.decodeResource(this.adapter.mContext.getResources(), R.drawable.weibo_share_icon);
                }
            }
            createBasicBean.put("thump", decodeResource);
            createBasicBean.put("type", this.itemObject.optInt("type"));
            // The bean travels to showShareDialog as the view's tag, so it is set before that
            // call.
            view.setTag(createBasicBean);
            ((MyFavoritesActivity) this.adapter.mContext).showShareDialog(view, (MyFavoritesActivity) this.adapter.mContext);
            // A type above 1 counts as shopping and logs under shopping_m, others under tale_m;
            // for example, type 2 gives shopping_m and type 1 gives tale_m.
            StatService.onEvent(this.adapter.mContext, isShoppingType(this.itemObject) ? "shopping_m" : "tale_m", "share");
        }
    }

    private boolean isShoppingType(JSONObject item) {
        boolean isShopping = false;
        if (item.optInt("type") > 1) {
            isShopping = true;
        }
        return isShopping;
    }
}

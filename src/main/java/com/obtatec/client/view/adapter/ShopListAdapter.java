/*
 * Binds shop-type favorites into myfavorite_shop_item rows through AbstractMyfavoriteBaseAdapter.
 * createHolder looks up each row's views once into a ShopItemHolder, and bindView casts that
 * holder back and fills the title, source, cover, badge and action controls from the item's JSON.
 * bindView therefore must receive the object createHolder returned, or the cast fails.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.AbstractBaseList;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

public class ShopListAdapter extends AbstractMyfavoriteBaseAdapter{
    private static final String TAG = "ShopListAdapter";

    public ShopListAdapter(AbstractBaseList base, Context context) {
        super(base, context, R.layout.myfavorite_shop_item);
    }

    @Override
    protected Object createHolder(View view) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        ShopItemHolder holder = new ShopItemHolder();

        holder.titleView = (TextView) view.findViewById(R.id.first_line);
        holder.sourceView = (TextView) view.findViewById(R.id.source_text);
        holder.badgeIcon = (ImageView) view.findViewById(R.id.badge_icon);
        holder.badgeLayout = (RelativeLayout) view.findViewById(R.id.badge_layout);

        holder.coverIcon = (ImageView)view.findViewById(R.id.cover_icon);

        holder.actionIcon = (ImageView) view.findViewById(R.id.action_icon);
        holder.actionLayout = (RelativeLayout) view.findViewById(R.id.action_layout);

        holder.extraIconA = (ImageView)view.findViewById(R.id.extra_icon_a);
        holder.extraIconB = (ImageView)view.findViewById(R.id.extra_icon_b);

        return holder;
    }

    @Override
    protected void bindView(View view, Object holderObject, JSONObject item, int index) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        ShopItemHolder holder = (ShopItemHolder) holderObject;



        // Reads the "title" and "src" keys. The trailing 0 and the later 3 are passed unchanged to
        // the base helpers.
        setTitleText(holder.titleView, item, "title", 0);
        setItemText(holder.sourceView, item, "src", 0);
        loadCoverImage(holderObject, item);
        bindBadge(holder.badgeIcon, holder.badgeLayout, item);
        bindActionIcon(holder.actionIcon, holder.actionLayout, index);
        // Unlike WebPageListAdapter, which passes null and 4, this passes a cover image request
        // built from the same "image" URL that loadCoverImage has already displayed.
        bindActionLayout(holder.actionLayout, holder.extraIconA, holder.extraIconB, buildImageRequest(holder, item), item, 3);


           }

    /**
     * Pairs the cover view with the item's "image" URL, which is "" when the key is missing.
     */
    private ImageUrlHolder buildImageRequest(ShopItemHolder holder, JSONObject item) {
        String url = item.optString("image");

        return new ImageUrlHolder(holder.coverIcon, url);
    }

    private void loadCoverImage(Object holderObject, JSONObject item) {
        ((ShopItemHolder)holderObject).coverIcon.setImageResource(R.drawable.myfavorite_cover);
        // optString returns "" rather than null for a missing key, so in that case display runs
        // with an empty URL.
        String url = item.optString("image");
        if (url != null)
        {
            ImageLoaderManager.getInstance().display(url, ((ShopItemHolder)holderObject).coverIcon);
        }
    }

    @Override
    protected void reportCollectCheck(String favoriteId) {
        StatService.onEvent(mContext,"check_collect","shop");
    }
}

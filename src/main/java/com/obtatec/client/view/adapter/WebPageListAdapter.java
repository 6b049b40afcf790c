/*
 * Binds web page favorites into myfavorite_web_item rows through AbstractMyfavoriteBaseAdapter,
 * using the same hooks as ShopListAdapter but without a cover image. createHolder looks up each
 * row's views once into a WebPageItemHolder. bindView casts that holder back and fills the title,
 * source, badge and action controls from the item's JSON.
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

import org.json.JSONObject;

public class WebPageListAdapter extends AbstractMyfavoriteBaseAdapter{
    private static final String TAG = "WebPageListAdapter";

    public WebPageListAdapter(AbstractBaseList base, Context context) {
        super(base, context, R.layout.myfavorite_web_item);
    }

    @Override
    protected Object createHolder(View view) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        WebPageItemHolder holder = new WebPageItemHolder();
        holder.titleView = (TextView) view.findViewById(R.id.first_line);
        holder.sourceView = (TextView) view.findViewById(R.id.source_text);
        holder.badgeIcon = (ImageView) view.findViewById(R.id.badge_icon);
        holder.badgeLayout = (RelativeLayout) view.findViewById(R.id.badge_layout);
        holder.actionIcon = (ImageView) view.findViewById(R.id.action_icon);
        holder.actionLayout = (RelativeLayout) view.findViewById(R.id.action_layout);
        holder.extraIconA = (ImageView)view.findViewById(R.id.extra_icon_a);
        holder.extraIconB = (ImageView)view.findViewById(R.id.extra_icon_b);
        return holder;
    }

    @Override
    protected void bindView(View view, Object holderObject, JSONObject item, int index) {
        LogUtil.log(TAG, LogUtil.getThreadName());

        WebPageItemHolder holder = (WebPageItemHolder) holderObject;
        // Reads the same "title" and "src" keys as shop rows, with 0 passed unchanged to the base
        // helpers.
        setTitleText(holder.titleView,item,"title",0);
        setItemText(holder.sourceView,item,"src",0);
        bindBadge(holder.badgeIcon, holder.badgeLayout,item);
        bindActionIcon(holder.actionIcon, holder.actionLayout, index);
        // No image request is passed, since these rows have no cover; the 4 goes unchanged to the
        // base helper, where ShopListAdapter passes 3.
        bindActionLayout(holder.actionLayout, holder.extraIconA, holder.extraIconB, null, item, 4);

    }

    @Override
    protected void reportCollectCheck(String favoriteId) {
        StatService.onEvent(mContext,"check_collect","web");
    }
}

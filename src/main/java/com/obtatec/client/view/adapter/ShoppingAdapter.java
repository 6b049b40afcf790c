package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.ShoppingList;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows of the favourite shopping list: picture, title, price with its reduction, sales count and
 * source. A tap opens the goods page; in edit mode a tap checks the row instead.
 */
public class ShoppingAdapter extends AbstractMyfavoriteBaseAdapter {
    private static final String TAG = "ShoppingListAdapter";

    final ShoppingList mList;
    final Map<Integer, Boolean> checkStates = mCheckedMap;
    private boolean editMode;

    public ShoppingAdapter(ShoppingList list, Context context) {
        super(list, context, R.layout.myfavorite_shopping_item);
        this.mList = list;
    }

    @Override
    public void setMode(FavoriteMode mode) {
        setEditMode(mode == FavoriteMode.EDIT);
        super.setMode(mode);
    }

    @Override
    protected void reportCollectCheck(String favoriteId) {
        StatService.onEvent(mContext, "check_collect", "shopping");
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        checkStates.clear();
        notifyDataSetChanged();
    }

    @Override
    protected Object createHolder(View row) {
        ShoppingItemHolder holder = new ShoppingItemHolder();
        holder.contentLayout = (RelativeLayout) row.findViewById(R.id.shopping_content);
        holder.thumbnail = (ImageView) row.findViewById(R.id.shopping_image);
        holder.titleView = (TextView) row.findViewById(R.id.shopping_title);
        holder.detailView = (TextView) row.findViewById(R.id.shopping_reduce);
        holder.priceView = (TextView) row.findViewById(R.id.shopping_price);
        holder.countView = (TextView) row.findViewById(R.id.shopping_sell);
        holder.sourceView = (TextView) row.findViewById(R.id.shopping_source);
        holder.badgeLayout = (RelativeLayout) row.findViewById(R.id.shopping_badge_layout);
        holder.badgeIcon = (ImageView) row.findViewById(R.id.shopping_badge);
        holder.checkBox = (CheckBox) row.findViewById(R.id.shopping_check);
        return holder;
    }

    @Override
    protected void bindView(View row, Object holderObject, final JSONObject item, int position) {
        ShoppingItemHolder holder = (ShoppingItemHolder) holderObject;
        if (item == null) {
            return;
        }
        bindText(holder.titleView, item, "title", 0);
        bindText(holder.priceView, item, "price", R.string.rmb_price);
        bindTextOrHide(holder.detailView, item, "reduce", 0);
        bindTextOrHide(holder.countView, item, "sell", 0);
        bindTextOrHide(holder.sourceView, item, "type_name", 0);
        holder.thumbnail.setImageResource(R.drawable.common_pic_default);
        String image = item.optString("image");
        if (!TextUtils.isEmpty(image)) {
            ImageLoaderManager.getInstance().display(image, holder.thumbnail);
        }
        holder.badgeLayout.setVisibility(item.optInt("is_reduce") == 1 ? View.VISIBLE : View.GONE);

        holder.checkBox.setOnCheckedChangeListener(null);
        Boolean checked = checkStates.get(position);
        holder.checkBox.setChecked(checked != null && checked);
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnCheckedChangeListener(new ShoppingCheckChangeListener(this, position));
        if (editMode) {
            holder.contentLayout.setOnClickListener(new ShoppingItemClickListener(this, holder));
        } else {
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGoods(item);
                }
            });
        }
    }

    private void openGoods(JSONObject item) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        if (!(mContext instanceof BaseFragmentActivity) || ((BaseFragmentActivity) mContext).isFastDoubleClick()) {
            return;
        }
        ((BaseFragmentActivity) mContext).gotoWebPageForResult(item.optString("url"), true);
        StatService.onEvent(mContext, "shopping_m", "open");
    }
}

package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.view.shoppingmall.GoodsList;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

/**
 * Rows of the favourite goods list: picture, title, price and source; a tap opens the goods page.
 */
public class GoodsAdapter extends JsonBaseAdapter {

    final GoodsList mList;

    public GoodsAdapter(GoodsList list, Context context) {
        super(context, R.layout.myfavorite_goods_item);
        this.mList = list;
    }

    static class GoodsHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView source;
    }

    @Override
    protected Object createHolder(View row) {
        GoodsHolder holder = new GoodsHolder();
        holder.image = (ImageView) row.findViewById(R.id.goods_image);
        holder.title = (TextView) row.findViewById(R.id.goods_title);
        holder.price = (TextView) row.findViewById(R.id.goods_price);
        holder.source = (TextView) row.findViewById(R.id.goods_source);
        return holder;
    }

    @Override
    protected void bindView(View row, Object holderObject, final JSONObject item, int position) {
        GoodsHolder holder = (GoodsHolder) holderObject;
        if (item == null) {
            return;
        }
        bindText(holder.title, item, "title", 0);
        bindText(holder.price, item, "price", R.string.rmb_price);
        bindTextOrHide(holder.source, item, "src", 0);
        holder.image.setImageResource(R.drawable.common_pic_default);
        String image = item.optString("image");
        if (!TextUtils.isEmpty(image)) {
            ImageLoaderManager.getInstance().display(image, holder.image);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BaseFragmentActivity && !((BaseFragmentActivity) mContext).isFastDoubleClick()) {
                    ((BaseFragmentActivity) mContext).gotoWebPageForResult(item.optString("url"), true);
                    StatService.onEvent(mContext, "goods_m", "open");
                }
            }
        });
    }
}

package com.obtatec.client.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the bargain price page: picture, title, sale price, struck-through market price and
 * discount of each goods; a tap opens its link.
 */
public class BargainPriceAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<JSONObject> mItems = new ArrayList<JSONObject>();

    public BargainPriceAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void addData(JSONObject item) {
        if (item != null) {
            mItems.add(item);
        }
    }

    public void clearData() {
        mItems.clear();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class BargainHolder {
        ImageView image;
        TextView title;
        TextView salePrice;
        TextView marketPrice;
        TextView discount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BargainHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bargain_price_item, parent, false);
            holder = new BargainHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.bargain_image);
            holder.title = (TextView) convertView.findViewById(R.id.bargain_title);
            holder.salePrice = (TextView) convertView.findViewById(R.id.bargain_sale_price);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.bargain_market_price);
            holder.discount = (TextView) convertView.findViewById(R.id.bargain_discount);
            holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (BargainHolder) convertView.getTag();
        }
        final JSONObject item = mItems.get(position);
        holder.title.setText(item.optString("title"));
        holder.salePrice.setText(mContext.getString(R.string.rmb_price, item.optString("sale_price")));
        String market = item.optString("market_price");
        holder.marketPrice.setText(TextUtils.isEmpty(market) ? "" : mContext.getString(R.string.rmb_price, market));
        String discount = item.optString("discount");
        holder.discount.setVisibility(TextUtils.isEmpty(discount) ? View.GONE : View.VISIBLE);
        holder.discount.setText(mContext.getString(R.string.discount_format, discount));
        holder.image.setImageResource(R.drawable.common_pic_default);
        String img = item.optString("img");
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderManager.getInstance().display(img, holder.image);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BaseFragmentActivity && !((BaseFragmentActivity) mContext).isFastDoubleClick()) {
                    ((BaseFragmentActivity) mContext).gotoWebPageForResult(item.optString("link"), true);
                    StatService.onEvent(mContext, "bargain_price", item.optString("title"));
                }
            }
        });
        return convertView;
    }
}

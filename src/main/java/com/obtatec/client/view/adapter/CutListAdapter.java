package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.model.CutListKeys;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of the bargain ("cut") goods: picture, titles, price, current price and cut message, a cut
 * button and a share icon. Both hand a MyBean tag (cut_code, id, tips and the share title, url
 * and image) to the screen's listener; the shop title opens the shop.
 */
public class CutListAdapter extends BaseAdapter {
    final Context mContext;
    final View.OnClickListener mShareClickListener;
    private final LayoutInflater mInflater;
    private JSONArray mGoods = new JSONArray();

    public CutListAdapter(Context context, View.OnClickListener shareClickListener) {
        mContext = context;
        mShareClickListener = shareClickListener;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(JSONArray goods) {
        mGoods = goods == null ? new JSONArray() : goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGoods.length();
    }

    @Override
    public Object getItem(int position) {
        return mGoods.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CutItemViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cut_list_item, parent, false);
            holder = new CutItemViewHolder();
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.cut_item_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.cut_item_title);
            holder.shareTitle = (TextView) convertView.findViewById(R.id.cut_item_shop);
            holder.priceText = (TextView) convertView.findViewById(R.id.cut_item_price);
            holder.countText = (TextView) convertView.findViewById(R.id.cut_item_current_price);
            holder.cutText = (TextView) convertView.findViewById(R.id.cut_item_msg);
            holder.buttonContainer = (RelativeLayout) convertView.findViewById(R.id.cut_item_buttons);
            holder.cutButton = (Button) convertView.findViewById(R.id.cut_button);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.cut_item_share);
            convertView.setTag(holder);
        } else {
            holder = (CutItemViewHolder) convertView.getTag();
        }
        JSONObject goods = mGoods.optJSONObject(position);
        if (goods == null) {
            return convertView;
        }
        JSONObject info = goods.optJSONObject(CutListKeys.CUT_INFO_KEY);
        holder.titleText.setText(goods.optString(CutListKeys.GOODS_TITLE));
        holder.shareTitle.setText(goods.optString(CutListKeys.SHOP_TITLE));
        holder.priceText.setText(goods.optString(CutListKeys.PRICE));
        holder.countText.setText(info == null ? "" : info.optString(CutListKeys.CURRENT_PRICE_KEY));
        holder.cutText.setText(info == null ? "" : info.optString(CutListKeys.CUT_MSG_KEY));
        ImageLoaderManager.getInstance().display(goods.optString(CutListKeys.GOODS_IMG), holder.thumbImage);
        holder.shareTitle.setOnClickListener(new ShopLinkClickListener(this, goods));

        int cutCode = info == null ? 0 : info.optInt(CutListKeys.CUT_CODE_KEY);
        holder.cutButton.setText(cutCode == 0 ? R.string.cut_button_cut : cutCode == 3 ? R.string.cut_button_share
                : R.string.cut_button_done);
        holder.cutButton.setTag(buildShareTag(holder, info == null ? goods : info, position,
                goods.optString(CutListKeys.SHARE_TITLE), goods.optString(CutListKeys.SHARE_URL)));
        holder.cutButton.setOnClickListener(mShareClickListener);
        // The share icon always shares: its tag is built when tapped, with cut_code 3.
        holder.shareIcon.setOnClickListener(new ShareClickListener(this, goods, holder, shareInfoOf(info), position));
        return convertView;
    }

    private static JSONObject shareInfoOf(JSONObject info) {
        JSONObject share = new JSONObject();
        try {
            share.put(CutListKeys.CUT_CODE_KEY, 3);
            if (info != null) {
                share.put(CutListKeys.CUT_MSG_KEY, info.optString(CutListKeys.CUT_MSG_KEY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return share;
    }

    /** The tag the screen's listener reads: what to do (cut_code) and what to share. */
    Object buildShareTag(CutItemViewHolder holder, JSONObject info, int position, String title, String url) {
        JSONObject goods = mGoods.optJSONObject(position);
        MyBean bean = BeanFactory.createBean();
        bean.put(CutListKeys.CUT_CODE_KEY, info.optInt(CutListKeys.CUT_CODE_KEY));
        bean.put(CutListKeys.ID_KEY4, goods == null ? 0 : goods.optInt(CutListKeys.ID_KEY4));
        bean.put(CutListKeys.TIPS, goods == null ? "" : goods.optString(CutListKeys.TIPS));
        bean.put("title", title);
        bean.put("url", url);
        bean.put("description", info.optString(CutListKeys.CUT_MSG_KEY));
        bean.put("imageUrl", goods == null ? "" : goods.optString(CutListKeys.GOODS_IMG));
        bean.put("position", position);
        return bean;
    }
}

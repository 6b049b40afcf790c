package com.obtatec.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.model.CutListKeys;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

/**
 * Rows of GNCutActivity's goods: picture, titles, prices, the cut message and the cut button,
 * whose tag (a MyBean with cut_code, id, tips and the share fields) CutClickListener reads.
 */
class CutGoodsAdapter extends BaseAdapter {
    final GNCutActivity activity;
    private final LayoutInflater inflater;
    private final CutClickListener clickListener;

    CutGoodsAdapter(GNCutActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.clickListener = new CutClickListener(activity);
    }

    @Override
    public int getCount() {
        return activity.goodsArray.length();
    }

    @Override
    public Object getItem(int position) {
        return activity.goodsArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gn_cut_list_item, parent, false);
        }
        JSONObject goods = activity.goodsArray.optJSONObject(position);
        if (goods == null) {
            return convertView;
        }
        JSONObject info = goods.optJSONObject(CutListKeys.CUT_INFO_KEY);
        if (info == null) {
            info = new JSONObject();
        }
        ((TextView) convertView.findViewById(R.id.cut_goods_title)).setText(goods.optString(CutListKeys.GOODS_TITLE));
        ((TextView) convertView.findViewById(R.id.cut_shop_title)).setText(goods.optString(CutListKeys.SHOP_TITLE));
        ((TextView) convertView.findViewById(R.id.cut_price)).setText(goods.optString(CutListKeys.PRICE));
        ((TextView) convertView.findViewById(R.id.cut_current_price)).setText(info.optString(CutListKeys.CURRENT_PRICE_KEY));
        ((TextView) convertView.findViewById(R.id.cut_msg)).setText(info.optString(CutListKeys.CUT_MSG_KEY));
        ImageLoaderManager.getInstance().display(goods.optString(CutListKeys.GOODS_IMG),
                (ImageView) convertView.findViewById(R.id.cut_goods_img));

        TextView button = (TextView) convertView.findViewById(R.id.cut_button);
        int cutCode = info.optInt(CutListKeys.CUT_CODE_KEY);
        button.setText(cutCode == 0 ? R.string.cut_button_cut : cutCode == 3 ? R.string.cut_button_share : R.string.cut_button_done);
        MyBean bean = new MyBean(8);
        bean.put(CutListKeys.CUT_CODE_KEY, cutCode);
        bean.put(CutListKeys.ID_KEY4, goods.optInt(CutListKeys.ID_KEY4));
        bean.put(CutListKeys.TIPS, goods.optString(CutListKeys.TIPS));
        bean.put("title", goods.optString(CutListKeys.SHARE_TITLE));
        bean.put("url", goods.optString(CutListKeys.SHARE_URL));
        bean.put("image", goods.optString(CutListKeys.GOODS_IMG));
        button.setTag(bean);
        button.setOnClickListener(clickListener);
        return convertView;
    }
}

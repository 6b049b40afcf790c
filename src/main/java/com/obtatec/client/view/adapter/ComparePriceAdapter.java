/*
 * Lists price comparison entries from a JSONArray and opens an entry's "url" in a web page when
 * its row is clicked, acting as its own item click listener. setPrices replaces the data and a
 * mode flag; getView binds image, price, channel and a diff badge and, when the flag is set, pay
 * count and express text. bindPriceDiff picks the badge's style and text, and getView then shows
 * the badge only if that text is non-empty. Clicks record one of two analytics events by the flag
 * before navigating, and need the context to be a BaseFragmentActivity.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComparePriceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final String TAG = "ComparePriceAdapter";
    /**
     * When true, rows show the extra layout with pay count and express, and clicks log "same_tb"
     * instead of "same_other".
     */
    private boolean isTaobao;
    private JSONArray prices;
    private Context mContext;
    private LayoutInflater mInflater;

    public ComparePriceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Replaces the whole list rather than appending; notifyDataSetChanged makes the list re-read
     * getCount and rebind visible rows.
     */
    public void setPrices(final JSONArray mDate, final boolean isTaobao) {
        LogUtil.log(TAG, "mDate" + this.prices);
        this.prices = mDate;
        this.isTaobao = isTaobao;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array, including one passed to setPrices, gives an empty list.
        return prices == null ? 0 : prices.length();
    }

    @Override
    public Object getItem(final int position) {
        // optJSONObject gives null when the element is missing or not a JSON object.
        return prices.optJSONObject(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are plain positions, so they carry no identity across setPrices calls.
        return position;
    }

    /**
     * A null entry is ignored; otherwise "url", or an empty string when absent, goes to the
     * activity with true as its second argument.
     */
    private void openPriceUrl(final JSONObject price) {
        if (price != null) {
            ((BaseFragmentActivity)mContext).gotoWebPageForResult(price.optString("url"), true);
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ComparePriceViewHolder holder = null;
        // On first use a row is inflated and its child views are cached in a holder stored as the
        // view's tag; recycled rows read the holder back instead.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.c_list_item, null);
            holder = new ComparePriceViewHolder(this);
            holder.photo = (ImageView)convertView.findViewById(R.id.item_img);
            holder.priceText = (TextView)convertView.findViewById(R.id.price_text);
            holder.diffBadge = (TextView)convertView.findViewById(R.id.price_diff_badge);
            holder.payNumText = (TextView)convertView.findViewById(R.id.pay_num_text);
            holder.expressText = (TextView)convertView.findViewById(R.id.express_text);
            holder.channelText = (TextView)convertView.findViewById(R.id.channel_text);
            holder.extraLayout = (RelativeLayout)convertView.findViewById(R.id.taobao_extra_layout);
            convertView.setTag(holder);
        } else {
            holder = (ComparePriceViewHolder)convertView.getTag();
        }
        // Each bound field falls back to an empty string via optString when its key is missing.
        JSONObject price = prices.optJSONObject(position);
        ImageLoader.getInstance().displayImage(price.optString("img"), holder.photo);
        holder.priceText.setText(price.optString("price"));
        bindPriceDiff(holder, price);
        if (isTaobao) {
            holder.extraLayout.setVisibility(View.VISIBLE);
            // In this mode pay count and express are hidden separately whenever their value is
            // empty.
            setTextOrHide(holder.payNumText, price.optString("pay_num"));
            setTextOrHide(holder.expressText, price.optString("express"));
        }
        // The badge is shown only when bindPriceDiff left text in it.
        if (TextUtils.isEmpty(holder.diffBadge.getText())) {
            holder.diffBadge.setVisibility(View.GONE);
        } else {
            holder.diffBadge.setVisibility(View.VISIBLE);
        }
        holder.channelText.setText(price.optString("channel"));
        return convertView;
    }

    /**
     * is_max_pay takes precedence over price_diff_type. Type "2" gives a green badge and type "1"
     * a yellow one. Any other type clears the badge text.
     */
    private void bindPriceDiff(ComparePriceViewHolder holder, JSONObject price) {
        // optBoolean is false when the key is missing, so such entries fall through to
        // price_diff_type; for example {"is_max_pay":true,"price_diff_type":"2"} gets the red
        // badge with the max-pays string.
        if (price.optBoolean("is_max_pay")) {
            holder.diffBadge.setBackgroundResource(R.drawable.tag_red);
            holder.diffBadge.setText(mContext.getString(R.string.max_pays));
            holder.diffBadge.setTextColor(mContext.getResources().getColor(R.color.same_min_price_tag));
        } else {
            String priceDiffType = price.optString("price_diff_type");
            if ("2".equals(priceDiffType)) {
                holder.diffBadge.setBackgroundResource(R.drawable.tag_green);
                holder.diffBadge.setTextColor(mContext.getResources().getColor(R.color.same_price_price_num_low));
                holder.diffBadge.setText(price.optString("price_diff"));
            } else if ("1".equals(priceDiffType)) {
                holder.diffBadge.setBackgroundResource(R.drawable.tag_yellow);
                holder.diffBadge.setTextColor(mContext.getResources().getColor(R.color.same_price_price_num));
                holder.diffBadge.setText(price.optString("price_diff"));
            } else {
                // Clearing the text is what makes getView hide the badge; without it a recycled
                // row would keep the previous entry's badge.
                holder.diffBadge.setText("");
            }
        }
    }

    /**
     * Shows the value and makes the view visible, or hides the view when the value is null or
     * empty.
     */
    private void setTextOrHide(TextView textView, String value) {
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into prices.
        JSONObject price = prices.optJSONObject(position);
        if (isTaobao) {
            StatService.onEvent(mContext, "same_tb","same_tb");
        } else {
            StatService.onEvent(mContext, "same_other","same_other");
        }
        // The event is recorded before the web page is opened.
        openPriceUrl(price);

    }

}

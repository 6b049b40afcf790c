package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of linked icons from a JSON array of {"img","title","link"}: shared by the home ad grid
 * (BannerAdapter) and the speed service grid of the mine page (SpeedServiceAdapter). A tap opens
 * the link in the app's web page.
 */
abstract class IconLinkGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private JSONArray mData;
    private final String mStatId;

    IconLinkGridAdapter(String statId) {
        mStatId = statId;
    }

    /** The context the grid shows in (an activity); null while detached. */
    abstract Context getHostContext();

    void replaceData(JSONArray data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.length();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.speed_service_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.speed_service_icon);
        TextView title = (TextView) convertView.findViewById(R.id.speed_service_title);
        JSONObject item = (JSONObject) getItem(position);
        if (item == null) {
            return convertView;
        }
        String text = item.optString("title");
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        icon.setImageResource(R.drawable.common_pic_default);
        String img = item.optString("img");
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderManager.getInstance().display(img, icon);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = getHostContext();
        JSONObject item = (JSONObject) getItem(position);
        if (item == null || !(context instanceof BaseFragmentActivity)
                || ((BaseFragmentActivity) context).isFastDoubleClick()) {
            return;
        }
        String link = item.optString("link");
        if (!TextUtils.isEmpty(link)) {
            ((BaseFragmentActivity) context).gotoWebPageForResult(link, true);
        }
        StatService.onEvent(context, mStatId, item.optString("title", String.valueOf(position + 1)));
    }
}

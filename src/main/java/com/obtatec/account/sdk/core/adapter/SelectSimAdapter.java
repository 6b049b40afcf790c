package com.obtatec.account.sdk.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;

import java.util.List;
import java.util.Map;

/**
 * Rows of the SIM choice dialog: the SIM's icon ("simIcon", a Bitmap) and name ("simName").
 */
public class SelectSimAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> data;

    public SelectSimAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = GnSDKCommonUtils.parsePxByDp(context, 12);
            row.setPadding(padding, padding, padding, padding);
            row.addView(new ImageView(context));
            TextView name = new TextView(context);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
        }
        Map<String, Object> item = data.get(position);
        Object icon = item.get("simIcon");
        ((ImageView) row.getChildAt(0)).setImageBitmap(icon instanceof Bitmap ? (Bitmap) icon : null);
        ((TextView) row.getChildAt(1)).setText(String.valueOf(item.get("simName")));
        return row;
    }
}

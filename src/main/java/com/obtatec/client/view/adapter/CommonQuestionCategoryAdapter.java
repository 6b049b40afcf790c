package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The category column of the common questions page: one title per category, the selected one
 * highlighted.
 */
public class CommonQuestionCategoryAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private JSONArray mCategories;
    private int mSelectedPosition = 0;

    public CommonQuestionCategoryAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setCategories(JSONArray categories) {
        mCategories = categories;
        mSelectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCategories == null ? 0 : mCategories.length();
    }

    @Override
    public Object getItem(int position) {
        return mCategories == null ? null : mCategories.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.question_category_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.question_category_name);
        JSONObject category = (JSONObject) getItem(position);
        name.setText(category == null ? "" : category.optString("title"));
        boolean selected = position == mSelectedPosition;
        convertView.setSelected(selected);
        convertView.setBackgroundColor(selected ? 0xffffffff : 0xfff2f2f2);
        name.setTextColor(selected ? 0xffff5000 : 0xff333333);
        return convertView;
    }
}

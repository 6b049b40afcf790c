/*
 * Base for list adapters backed by a JSONArray, where position i maps to the object at index i.
 * For new rows, getView inflates the constructor's layout, gets a holder from the subclass's
 * createHolder and stores it as the row tag. It then passes the row, holder, object and position
 * to bindView. The bind helpers turn one key's value into text, and blank it, use a default or
 * hide the view when the value is missing.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonBaseAdapter extends BaseAdapter {
    
    protected Context mContext;
    protected JSONArray items;  
    protected LayoutInflater mInflater;
    
    private int itemLayoutId; 
    
    public JsonBaseAdapter(Context context, int resId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.itemLayoutId = resId;
    }
    
    /**
     * Neither setItems nor clearItems calls notifyDataSetChanged, so the caller refreshes the list
     * afterwards.
     */
    public void setItems(JSONArray items){
        this.items = items;
    }
    
    public JSONArray getItems(){
        return this.items;
    }
    
    public void clearItems() {
        items = null;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject gives null for an out-of-range index or a non-object entry, so bindView
        // can receive a null info.
        return null == items ? null :items.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    protected abstract Object createHolder(View row);
    
    protected abstract void bindView(View row, Object holder, JSONObject info, int postion);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Object holder;
        if(convertView==null){
            row = mInflater.inflate(itemLayoutId, null);
            holder = createHolder(row);
            row.setTag(holder);
        }else{
            holder = row.getTag();
        }
        
        JSONObject info = (JSONObject)getItem(position);
        bindView(row , holder, info, position);
        return row;
    }
    
    /**
     * 指定TextView，根据items数组中的JSONObject类型数据指定的key，来设置TextView显示文字
     * @param textView 要操作的TextView
     * @param info 某个列表项的数据（JSONObject）
     * @param key JSONObject 对象中，保存TextView显示文字数据的key
     * @param formatId textView显示的文字格式
     */
    protected void bindText(TextView textView, JSONObject info, String key, int formatId) {
        try {
            String text = info.optString(key);
            // optString yields an empty string for a missing key and the text "null" for a JSON
            // null, so both cases are blanked here.
            if (TextUtils.isEmpty(text) || text.equals("null")) text = "";
            // A positive formatId names a format string that receives the text, so a format "Qty:
            // %s" with "3" shows "Qty: 3".
            if (formatId > 0) text = mContext.getString(formatId, text);
            textView.setText(null == text ? "" : text);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    protected void bindTextOrDefault(TextView textView, JSONObject info, String key, int formatId) {
        try {
            String text = info.optString(key);
            // Missing or "null" values show the other_undefined string, which is then formatted
            // like any real value.
            if (TextUtils.isEmpty(text) || text.equals("null")) text = mContext.getString(R.string.other_undefined);
            if (formatId > 0) text = mContext.getString(formatId, text);
            textView.setText(null == text ? "" : text);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    protected void bindTextOrHide(TextView textView, JSONObject info, String key, int formatId) {
        String text = info.optString(key);
        // Empty or "null" values set the view to GONE so it takes no space. Real values set it
        // back to VISIBLE in case a recycled row was hidden.
        if (!TextUtils.isEmpty(text) && !text.equals("null")) {
            if (formatId > 0) text = mContext.getString(formatId, text);
            textView.setText(null == text ? "" : text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}

/*
 * Feeds a list of categories, held as a JSON array, into list rows, and turns a row tap into a web
 * page launch plus an analytics event. setData swaps in the array and category name, then notifies
 * the list, which calls getCount and getView. getView inflates or recycles a row, and bindItem
 * fills its icon and name from the row's "img" and "name" fields. onItemClick reads the same array
 * by position to find the "link" to open.
 */
package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListAdapter extends BaseAdapter implements OnItemClickListener{

    private Context mContext;
    private LayoutInflater mInflater;
    private JSONArray items;
    /**
     * Prefix of the analytics label sent on each tap, joined to the item name with an underscore.
     */
    private String categoryName;

    public CategoryListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }
    
    public void setData(JSONArray items, String categoryName) {
        this.items = items;
        this.categoryName = categoryName;
        // Notifying makes the list re-query getCount and rebind the visible rows; a null array
        // shows zero rows.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.optJSONObject(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItemHolder holder;
        if(convertView == null){
            // Inflated without a parent; the new holder is stored as the view's tag so a recycled
            // row skips the findViewById lookups.
            convertView = mInflater.inflate(R.layout.layout_category_list_item, null);
            holder = new CategoryItemHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.category_list_name);
            convertView.setTag(holder);
        } else {
            holder = (CategoryItemHolder)convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }
    
    private void bindItem(CategoryItemHolder holder, int position) {
        JSONObject item = items.optJSONObject(position);
        if (null != item) {
            String url = item.optString("img");
            // The placeholder is shown only when there is no URL or the view last loaded a
            // different one, so a recycled row that already shows this URL keeps its image instead
            // of flashing.
            if(TextUtils.isEmpty(url) || !url.equals(holder.imageView.getTag())){
                holder.imageView.setImageResource(R.drawable.apk_icon_list);
            }
            if(!TextUtils.isEmpty(url)){
				ImageLoaderManager.getInstance().display(url, holder.imageView);
                // The tag records which URL this ImageView was asked to load, for the check above
                // on the next bind.
                holder.imageView.setTag(url);
            }
            String name = item.optString("name");
            if (!TextUtils.isEmpty(name)) {
                holder.nameView.setText(name);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous item's name.
                holder.nameView.setText("");
            }
        }
    }
    
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        if (items != null) {
            JSONObject item = items.optJSONObject(pos);
            if (null != item) {
                String link = item.optString("link");
                if (mContext != null) {
                    openWebPage(mContext, link);
                }
                // Sent even when the context is null; e.g. category "Toys" and item "Car" give the
                // label "Toys_Car".
                com.baidu.mobstat.StatService.onEvent(mContext, "category", categoryName + "_" + item.optString("name"));
            }
        }
    }
    
    private void openWebPage(Context context, String link) {
        Intent intentPage = new Intent();
        intentPage.putExtra("url", link);
        intentPage.putExtra("is_show_footbar", true);
        intentPage.setClass(context, ThirdPartyWebActivity.class);
        context.startActivity(intentPage);
        // The cast requires the context to be an Activity.
        CommonUtils.afterStartActivity((Activity) context);
    }
}

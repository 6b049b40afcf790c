/*
 * Lists search results, taking each row's text from the first string of an inner array in
 * resultArray. Rows named by magicArray entries also get up to three clickable tag views. bindData
 * swaps both arrays from a result object and refreshes. addTags measures the row text and the
 * growing tag container against the screen width to keep tags within it. Tag clicks go to the
 * hosting GNSearchActivity, so the context must be that activity.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.GNSearchActivity;
import com.obtatec.client.business.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultAdapter extends BaseAdapter {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each element is a JSON array whose index 0 holds the text shown and returned by getItem.
     */
    public JSONArray resultArray = new JSONArray();
    /**
     * Objects with a 1-based "index" naming a result row and a "data" array of tag strings.
     */
    private JSONArray magicArray = new JSONArray();
    private LayoutInflater mInflater;
    
    private Context mContext;
    public JSONObject config;
    /**
     * Display width in pixels, read once at construction and used as the limit for text plus tags.
     */
    private int screenWidth;
    
    public SearchResultAdapter(Context context, JSONObject config) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.config = config;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
    
    /**
     * optJSONArray can leave either array null; getCount then reports 0 for a null result list.
     */
    public void bindData(JSONObject result) {
        resultArray = result.optJSONArray("result");
        magicArray = result.optJSONArray("magic");
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return null == resultArray ? 0 : resultArray.length();
    }

    @Override
    public Object getItem(int position) {
        return null == resultArray ? null : resultArray.optJSONArray(position).optString(0);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SearchResultViewHolder();
            convertView = mInflater.inflate(R.layout.search_result_item,null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.search_result_item_text);
            viewHolder.tagContainer = (LinearLayout) convertView.findViewById(R.id.search_result_item_tag);
            viewHolder.divider = convertView.findViewById(R.id.search_result_item_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchResultViewHolder) convertView.getTag();
        }
        
        try{
            viewHolder.textView.setText(resultArray.optJSONArray(position).optString(0));
            // Cleared on every bind so a recycled row never keeps tags from another result.
            viewHolder.tagContainer.removeAllViews();
            JSONObject entity = null;
            // Keeps the last magic entry whose "index" equals position + 1, so row 0 matches index
            // 1. If magicArray is null, the loop throws and the catch leaves the row with its text
            // and no tags.
            for(int i=0; i<magicArray.length(); i++){
                JSONObject jo = magicArray.optJSONObject(i);
                if(jo.optInt("index") == position+1){
                    entity = jo;
                }
            }
            
            if(entity != null){
                JSONArray tags = entity.optJSONArray("data");
                if(entity.optInt("index") == position+1) {
                    addTags(viewHolder,tags);
                }
            }
            
        }catch(Exception e){
        }
        
        // Only the last row shows its divider.
        if(position == getCount()-1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    private void addTags(SearchResultViewHolder holder,JSONArray tags) {
        if(tags == null || tags.length() == 0) {
            return;
        }
        
        // measure(0,0) passes UNSPECIFIED specs, so this is the text's natural width, not its
        // width in the list.
        holder.textView.measure(0,0);
        float textWidth = (float) holder.textView.getMeasuredWidth();
        // Text that is at least as wide as the screen leaves no room for tags.
        if(textWidth >= screenWidth) {
            return;
        }
        
        int tagSize = 3;
        if(tags.length() < 3) {
            tagSize = tags.length();
        }
        // Before each tag the container is measured again. Once text plus tags reach the screen
        // width, the remaining tags are skipped.
        for(int i=0; i<tagSize; i++) {
            holder.tagContainer.measure(0,0);
            int tagWidth = holder.tagContainer.getMeasuredWidth();
            if(textWidth + tagWidth >= screenWidth) {
                continue;
            }
            
            TextView tagView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            if(i!=0) {
                layoutParams.leftMargin = CommonUtils.dip2px(mContext, 12.0f);
            }else {
                layoutParams.leftMargin = 0;
            }
            tagView.setLayoutParams(layoutParams);
            tagView.setText(tags.optString(i));
            tagView.setTextColor(Color.parseColor("#888888"));
            tagView.setTextSize(13.0f);
            tagView.setGravity(Gravity.CENTER);
            tagView.setBackgroundResource(R.drawable.search_result_tag);
            // Each tag carries the row text as its view tag and id 0, and the hosting
            // GNSearchActivity handles its click.
            tagView.setTag(holder.textView.getText());
            tagView.setId(0);
            tagView.setOnClickListener((GNSearchActivity)mContext);
            holder.tagContainer.addView(tagView);
        }
        
        // drop the last tag when the row overflows the screen
        holder.tagContainer.measure(0,0);
        int tagWidth = holder.tagContainer.getMeasuredWidth();
        // The loop checks width before adding a tag, so the last tag added can still overflow.
        // Example: screen 1080, text 600, container 200 after one tag and 500 after two. The third
        // tag is skipped at 1100, and this check then removes the second.
        if(textWidth + tagWidth >= screenWidth) {
            holder.tagContainer.removeViewAt(holder.tagContainer.getChildCount()-1);
        }
    }
}

/*
 * Binds a list of SubCategory entries into grid cells and handles taps on them. An entry with an
 * empty category id shows its own icon and title. An entry with a category id shows a fixed
 * whole-category icon and string instead. A tap opens the entry's URL in ThirdPartyWebActivity and
 * finishes the current activity; with no URL, it passes the category id to the registered
 * WholeCategoryClickListener. In both cases two statistics events tagged with the tab name are
 * sent. Implementing OnItemClickListener lets one instance serve as both the grid's adapter and
 * its click handler.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.SubCategory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("NullableProblems")
public class CategoryTabListAdapter extends BaseAdapter
        implements AdapterView.OnItemClickListener{
    public static final int HEADER_TAB_MAX_COUNT = 8;

    private Context mContext;
    /**
     * The top-level tab name, used as the prefix and top category in the click statistics.
     */
    private String mTabName;
    private LayoutInflater mInflater;
    private List<SubCategory> mListData;
    private WholeCategoryClickListener mWholeCateCLickListener;

    public CategoryTabListAdapter(Context context, String tabName) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mTabName = tabName;
    }

    /**
     * Stores the list without copying. A null list is allowed here and makes getCount return 0.
     */
    public void setData(List<SubCategory> subList) {
        mListData = subList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData != null ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabItemHolder holder;
        View view = convertView;
        if (view == null){
            view = mInflater.inflate(R.layout.category_header_tab_item, null);
            holder = new TabItemHolder();
            holder.iconView = (ImageView)view.findViewById(R.id.sub_category_title_iv);
            holder.titleView = (TextView)view.findViewById(R.id.sub_category_title_tv);
            view.setTag(holder);
        } else {
            holder = (TabItemHolder)view.getTag();
        }
        updateItemView(holder, position);
        return view;
    }

    /**
     * A null entry leaves the recycled cell's icon and title untouched.
     */
    private void updateItemView(TabItemHolder holder, int position){
        SubCategory category = mListData.get(position);
        if (category != null){
            String cateId = category.getCateId();
			// An empty category id marks an ordinary subcategory; a non-empty one gets the fixed
			// whole-category look.
			if (TextUtils.isEmpty(cateId)){
                String url = category.getIcon();
                // The icon's tag holds the last URL requested, and the placeholder is set only
                // when the URL changes or is empty. Rebinding the same item therefore does not
                // blank the image.
                if (TextUtils.isEmpty(url) || !url.equals(holder.iconView.getTag())){
                    holder.iconView.setImageResource(R.color.sub_category_tab_bg_color);
                }
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(url, holder.iconView);
                    holder.iconView.setTag(url);
                }
                holder.titleView.setText(category.getTitle());
            } else {
				holder.iconView.setImageResource(R.drawable.ic_more_category);
				holder.titleView.setText(mContext.getResources().getString(R.string.whole_category));
			}
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a null entry does nothing, not even statistics.
        SubCategory category = mListData.get(position);
		if (category != null){
            if (mContext != null) {
                String url = category.getUrl();
                // A URL wins over the listener: the listener gets the category id only when the
                // URL is empty.
                if (!TextUtils.isEmpty(url)) {
                    gotoWebPage(mContext,url);
                } else if (mWholeCateCLickListener != null){
                    mWholeCateCLickListener.onWholeCategoryClick(category.getCateId());
                }
            }
            // The event label joins the tab and the entry title with an underscore. For example,
            // tab "Home" and title "Shoes" give "Home_Shoes".
            StatisticsHelper.onBaiduEvent(mContext, "category", mTabName + "_" + category.getTitle());
            sendZaltavia(category.getTitle());
        }
    }
    
    /**
     * The context must be an Activity, because it is cast for finishActivity after the web page is
     * started. The extras carry the URL and set "is_show_shopcart" to true.
     */
    private void gotoWebPage(Context context, String url){
        Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("is_show_shopcart", true);
		intent.setClass(context, ThirdPartyWebActivity.class);
        context.startActivity(intent);
        CommonUtils.finishActivity((Activity)context);
    }

    /**
     * Sends a second event, "home_category_second", whose parameters pair the tab name as top
     * category with the entry title as second category.
     */
    private void sendZaltavia(String title){
        Map<String, Object> values = new HashMap<>();
        values.put("top_category", mTabName);
        values.put("second_category", title);
        StatisticsHelper.onEventWithParams(mContext, "home_category_second", null, values);
    }

    public void setOnWholeCateClickListener(WholeCategoryClickListener listener){
        mWholeCateCLickListener = listener;
    }

    public interface WholeCategoryClickListener {
        void onWholeCategoryClick(String cateId);
    }

    @SuppressWarnings("WeakerAccess")
    private static class TabItemHolder {
        ImageView iconView;
        TextView titleView;
    }
}

/*
 * Shows category titles as single-TextView rows and highlights one selected row in a separate
 * color. Titles arrive through setData. A row click tells the home page fragment to select that
 * tab, then moves the highlight and redraws the list. Selection starts at 0 and is kept when new
 * data arrives.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.tabFragment.HomePageFragment;

import java.util.ArrayList;
import java.util.List;

public class ExpandCategoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	private LayoutInflater mInflater;
	private List<String> mTitelNames = new ArrayList<String>();
	/**
	 * The row at this index gets the selected color in getView. Starting at 0 highlights the first
	 * row before any click.
	 */
	private int mSelectPosition = 0;
	private HomePageFragment mHomePageFragment;
	private Context mContext;
	public ExpandCategoryAdapter(Context context, HomePageFragment homePageFragment) {
		mInflater = LayoutInflater.from(context);
		mHomePageFragment = homePageFragment;
		mContext = context;
	}

	/**
	 * Keeps the caller's list reference without copying it. A null list is allowed because
	 * getCount reports it as zero rows.
	 */
	public void setData(List<String> tides) {
		mTitelNames = tides;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTitelNames != null ? mTitelNames.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTitelNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only new rows are inflated and tagged with a ViewHolder; recycled rows reuse that tag
		// and skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.expand_category_item, null);
			viewHolder = new ViewHolder();
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.expand_category_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titleText.setText(mTitelNames.get(position));
		// Both branches set a color because a recycled row may still carry the selected color from
		// another position.
		if (mSelectPosition == position) {
			viewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.expand_category_item_sel_color));
		} else {
			viewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.expand_category_item_color));
		}
		return convertView;
	}

	private static class ViewHolder {
		public TextView titleText;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mHomePageFragment.selectTab(position);
        setSelectItem(position);
    }
    
    /**
     * notifyDataSetChanged rebinds every visible row, which clears the old highlight and applies
     * the new one.
     */
    public void setSelectItem(int position) {
    	mSelectPosition = position;
    	notifyDataSetChanged();
    }
}

/*
 * Binds a list of AppInfo objects to rows that each show the app name. Row views are reused, with
 * a ViewHolder kept in each row's tag. updateAppList swaps the whole list reference and tells the
 * attached view to redraw.
 */
package com.velbevo.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.ads.model.AppInfo;
import com.obtatec.client.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied. It is null until updateAppList, and while it is null getCount
	 * reports 0.
	 */
	private List mAppList;
	private Context mContext;

	public AppListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mAppList == null ? 0 : mAppList.size();
	}

	/**
	 * The caller keeps the same list, so items it adds later appear on the next
	 * notifyDataSetChanged.
	 */
	public void updateAppList(List appIntoList) {
		mAppList = appIntoList;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfo info = (AppInfo) mAppList.get(position);
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is passed in. Recycled rows bring their
		// holder in the tag, which saves a findViewById on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.app_list_item, null);
			holder = new ViewHolder();
			holder.mAppName = (TextView) convertView
					.findViewById(R.id.app_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mAppName.setText(info.getAppName());
		return convertView;
	}

	class ViewHolder {
		public TextView mAppName;
	}
}

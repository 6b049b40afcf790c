/*
 * Handles a click in MoreFragment by opening a tel: URI built from the customer-service number
 * string resource, then recording two statistics events. If no installed app can handle the
 * intent, it shows a short toast instead of throwing.
 */
package com.obtatec.client.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;

class DialClickListener implements View.OnClickListener {

	final MoreFragment moreFragment;
	
	DialClickListener(MoreFragment fragment){
		this.moreFragment = fragment;
	}
	@Override
	public void onClick(View v) {
		LogUtil.log("MoreFragment", LogUtil.getThreadName());
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("tel:"+moreFragment.getString(R.string.ivoke_phone_service)));
			moreFragment.getActivity().startActivity(intent);
			// The statistics calls come after startActivity, so they run only when the intent was
			// accepted; an ActivityNotFoundException skips them and goes straight to the toast.
			StatisticsHelper.onBaiduEvent(moreFragment.getActivity(), "settings", "CSH");
			StatisticsHelper.onEvent(moreFragment.getActivity(), "mine_CSH");
		} catch (ActivityNotFoundException e) {//未检测到能拨打电话的应用时的处理
			Toast.makeText(moreFragment.getActivity(),
					moreFragment.getContext2().getResources().getString(R.string.open_call_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

}

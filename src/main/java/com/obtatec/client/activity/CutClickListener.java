/*
 * Handles a tap on a cut-list button whose tag is a MyBean. It stores the bean's cut_code on the
 * activity, then branches on it: 0 requests a cut for the bean's id, 1, 2, 5 and 6 show the bean's
 * tips text, 3 opens the share dialog and 4 shows the login toast. Other codes do nothing.
 */
package com.obtatec.client.activity;

import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.framework.model.bean.MyBean;

class CutClickListener implements View.OnClickListener {

	final GNCutActivity activity;
	
	CutClickListener(final GNCutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		final MyBean mb = (MyBean) v.getTag();
		activity.cutCode = mb.getInt("cut_code");
		switch (activity.cutCode) {
		case 0:
			activity.requestCut(mb.getInt("id"));
			// The event label is the id turned into a string, so id 42 gives "42".
			StatService.onEvent(activity, "bargain", "" + mb.getInt("id"));
			break;
		case 1:
		case 2:
		case 5:
		case 6:
		    showTips(mb);
			break;
		case 3:
			activity.showShareDialog(v);
			StatService.onEvent(activity, "b_share", "share");
			break;
		case 4:
			Toast.makeText(activity, R.string.cut_toast_login_tips, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
	
	private void showTips(MyBean mb) {
	    try {
	        // Any exception from reading tips or showing the toast is printed and swallowed, so
	        // the tap then has no visible effect.
	        Toast.makeText(activity, mb.getString("tips"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}

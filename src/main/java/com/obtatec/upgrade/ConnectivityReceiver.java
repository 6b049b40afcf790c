/*
 * Reacts to connectivity-change broadcasts by reading the active network and updating the shared
 * UpgradeController state. networkState becomes 1 when shouldSuspendDownload accepts the network
 * type, 0 when auto-resuming, and 2 when no network is available. The UpgradeManager singleton's
 * download is stopped or restarted to match, and the dialogs are swapped accordingly.
 */
package com.obtatec.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.obtatec.client.R;

class ConnectivityReceiver extends BroadcastReceiver {

	final UpgradeController owner;

	
	ConnectivityReceiver(final UpgradeController owner) {
		this.owner = owner;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

			Log.d("mark", "网络状态已经改变");
			ConnectivityManager connectivityManager = (ConnectivityManager) owner.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {
				String typeName = info.getTypeName();

				// Once isLatestVersion reports true, nothing is suspended or resumed and
				// networkState stays unchanged.
				if (owner.isLatestVersion(context)) {
					return;
				}

				if (owner.shouldSuspendDownload(typeName)) {
					// 迫使只有一种状态1,移动网络网络到来时
					owner.networkState = 1;
					UpgradeManager.getInstance().exit();

					// A zero mSize brings up the upgrade dialog; any other value shows the
					// progress dialog, passing it isDownloadAvailable's result.
					if (UpgradeManager.getInstance().mSize == 0) {// 底部弹出升级弹框
						owner.showUpgradeDialog(false, true);
					} else {
						owner.showProgressDialog(UpgradeManager.getInstance().isDownloadAvailable());
					}
					owner.hideProgressPanel();// 控制移动网络到来时计数信息
				} else if (owner.shouldAutoResume(typeName) && owner.networkState != 0) {
					owner.networkState = 0;
					owner.networkNotified = false;

					if (owner.isProgressShowing()) {// 隐藏底部等待窗口
						owner.progressDialog.getContentView().findViewById(R.id.waiting_for_network).setVisibility(View.GONE);
						// The download restarts only while the progress dialog is visible, after
						// its waiting-for-network view is hidden.
						UpgradeManager.getInstance().startUpgrade(owner.upgradeInfo);
					}
					owner.hideProgressPanel();// 控制wifi网络切换来回时计数信息
				}

				Log.d("mark", "当前网络名称：" + typeName);
			} else {
				Log.d("mark", "没有可用网络");

				owner.networkState = 2;
				owner.networkNotified = false;
				UpgradeManager.getInstance().exit();

				// Nulling installDialog after dismissing it lets later null checks see that no
				// dialog is open.
				if (owner.installDialog != null) {
					owner.installDialog.dismiss();
					owner.installDialog = null;
				}

				if (owner.isProgressShowing()) {// 升级进度弹出框
					owner.showCountdownPanel();
				}
			}
		}
	}

}

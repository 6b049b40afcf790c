/*
 * Runs upgrade-flow messages on the handler's thread against the shared UpgradeController: network
 * checks, a self-rescheduling countdown tick, download progress and failure notices. Tick and
 * progress updates touch the UI only while progressDialog exists. Completion is detected when a
 * progress delta equals getDownloadSize, which then calls onUpgradeReady.
 */
package com.obtatec.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;

class UpgradeHandler extends Handler {

	final UpgradeController owner;

	UpgradeHandler(final UpgradeController owner) {
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		Bundle data;

		switch (msg.what) {
			// This acts only while the progress dialog is showing; with no network, the dialogs
			// close and the download is marked paused.
			case UpgradeController.MSG_NETWORK_CHECK:
				if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
					if (UpgradeStorage.isNetworkAvailable()) {
						if (owner.isProgressShowing()) {
							owner.showCountdownPanel();
						}
					} else {
						Toast.makeText(owner.mActivity, R.string.tip_network_error, Toast.LENGTH_LONG).show();
						owner.dismissDialogs();
						UpgradeManager.getInstance().setPaused(true);
					}
				}
				break;

			case UpgradeController.MSG_TICK:
				// The count is decremented even without a dialog, but then the tick is not
				// rescheduled, so the countdown stops. For example, starting at 3 the text shows
				// 2, then 1, and the third tick dismisses the dialog.
				owner.countdownSeconds--;

				if (owner.progressDialog != null) {
					TextView countdownView = (TextView) owner.progressDialog.getContentView().findViewById(R.id.countdown_tips);

					if (owner.countdownSeconds > 0) {
						countdownView.setText(owner.mActivity.getString(R.string.tip_resume_download, owner.countdownSeconds));
						owner.mHandler.sendEmptyMessageDelayed(UpgradeController.MSG_TICK, 1500);
					} else {
						owner.progressDialog.dismiss();
						owner.progressDialog = null;

						owner.hideProgressPanel();
					}
				}
				break;

			case UpgradeController.MSG_PROGRESS:
				data = msg.getData();
				int delta = data.getInt("size");

				if (owner.progressDialog != null) {
					try {
						owner.updateProgress(delta);
					} catch (Exception e) {
						Log.e("UpgradeHandler", "updateProgress failed", e);
						if (delta == owner.getDownloadSize()) {
							owner.onUpgradeReady();
						}
					}
				} else if (delta == owner.getDownloadSize()) {// 当下载完时,执行下列操作
					owner.onUpgradeReady();
				}
				break;

			case UpgradeController.MSG_FAILED:
				Toast.makeText(owner.mActivity, owner.mActivity.getString(R.string.tip_update_again), Toast.LENGTH_LONG).show();
				owner.dismissDialogs();
				break;
		}
	}
}

/*
 * Interstitial ad shown inside an AlertDialog created in the constructor. When display is
 * reported, the rendered InsertView becomes the dialog content, centred at its computed size.
 * Dismissing the dialog in any way schedules close type 2 through InsertDismissListener, and
 * onCloseView dismisses the dialog and detaches the view. showAd plays back an earlier render
 * once, and a worker thread waits for the result.
 */
package com.obtatec.sdk.ad.banner.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.obtatec.sdk.ad.asdkBase.common.ConstantPool;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.banner.listener.BannerRenderListener;

public class InsertAd extends AbsBannerAd {

	private AlertDialog adDialog;
	private Activity mActivity;
	
	public InsertAd(Activity context, String slotId) {
		super(context, slotId);
		adType = ConstantPool.AdType.INSERT;
		this.mActivity = context;
		adDialog = new AlertDialog.Builder(mActivity).create();
		// The dialog stays non-cancelable until content is set in notifyDisplayed, so Back cannot
		// dismiss it while it is still empty.
		adDialog.setCancelable(false);
		adDialog.setOnDismissListener(new InsertDismissListener(this));
	}

	@Override
	protected BannerContentView createBannerView(Context context) {
		return new InsertView(this, context);
	}

	@Override
	protected void notifyDisplayed() {
		// A finishing activity skips showing the dialog, but the base display notification still
		// fires below.
		if(mActivity != null && !mActivity.isFinishing()) {
			adDialog.show();
			// The size comes from InsertView.getContentSize, e.g. a 1080 px wide screen gives a
			// 972×729 dialog content area.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getBannerView().getContentSize()[0], getBannerView().getContentSize()[1]);
			lp.gravity = Gravity.CENTER;
			adDialog.setContentView(getBannerView(), lp);
			adDialog.setCancelable(true);
		}
		super.notifyDisplayed();
	}
	
	@Override
	protected void onCloseView(int closeType) {
		// Any exception from dismissing or detaching is swallowed, so a close never throws out to
		// the caller.
		try {
			if(adDialog != null && adDialog.isShowing()){
				AdLog.info(" HjInsertAd  onAdClose  adDialog.dismiss()");
				adDialog.dismiss();
			}
			AdLog.info(" HjInsertAd  onAdClose  removeSelf");
			detachBannerView();
		} catch (Exception e) {
		}
	}

	public void setListener(BannerRenderListener listener) {
		this.listener = listener;
	}

	/** PLZ showAd() in UI thread */
	public void showAd() {
		// Thread id 1 is treated as the UI thread, and any other thread returns early after
		// logging.
		if (Thread.currentThread().getId() != 1) {
			Log.e("gionee_ad", "PLZ call HjInsertAd.showAd() in UIthread");
			return;
		}

		// rendered is used up by one show: a second showAd without a new render sends the listener
		// failure code -5.
		if (rendered) {
			isDismiss = false;
			this.reported = getBannerView().renderIfVisible();
			new Thread(new InsertLoadRunnable(this)).start();
			rendered = false;
		} else {
			if (listener != null) {
				listener.onFailed("请先调用HjInsertAd.loadAd()", -5);
			}
		}
	}

	public void removeFromCache() {
		if (isRendered()) {
			detachBannerView();
			// The cache key is the Integer of this object's base hashCode.
			requestedSlots.remove(Integer.valueOf(super.hashCode()));
		}
	}

	@Override
	public void startRenderWithoutCheck() {
		super.startRenderWithoutCheck();
	}
}

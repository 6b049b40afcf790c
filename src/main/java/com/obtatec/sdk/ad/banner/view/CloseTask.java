/*
 * Posted by scheduleClose to perform a banner close. While the owner is not yet dismissed, it
 * notifies the listener (except for failure type 4) and lets the owner remove its view. If
 * reported is false and the close type is neither 3 nor 4, it also reports the unshown ad to the
 * manager. It then sets isDismiss, so later close tasks do nothing.
 */
package com.obtatec.sdk.ad.banner.view;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

@SuppressWarnings("rawtypes")
class CloseTask implements Runnable {
	final AbsBannerAd owner;
	final int closeType;

	CloseTask(AbsBannerAd owner, int closeType) {
		this.owner = owner;
		this.closeType = closeType;
	}

	@Override
	public void run() {
		AdLog.info("closeView   -----   >  isDismiss  :   "
				+ owner.isDismiss);
		if (!owner.isDismiss) {
			AdLog.info("closeView--->" + closeType);
			if (owner.listener != null && closeType != 4) {
				AdLog.info("closeView--->    hjAdInterface.onCloseAd(closeType)"
						+ closeType);
				owner.listener.onCloseAd(closeType);
			}
			owner.onCloseView(closeType);

			if (!owner.reported) {
				if (closeType != 4 && closeType != 3) {
					AdLog.info("isShow    false");
					owner.adManager
							.handleAdAction(owner.ad, getClass().getSimpleName()
									+ "广告未展示！", owner.reported);
				}
			}
			AdLog.info("isDismiss = true;");
			owner.isDismiss = true;
		}
	}
}

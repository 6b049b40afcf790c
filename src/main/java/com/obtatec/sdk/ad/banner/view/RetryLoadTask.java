/*
 * Reloads the banner by dispatching an event with its ad type and content size. It does so only
 * while auto refresh is on and the view is attached, and it resets reported first.
 */
package com.obtatec.sdk.ad.banner.view;

/**
 * 处理Banner失败 后 自动刷新
 * 
 */
class RetryLoadTask implements Runnable {
	final BannerAd owner;

	RetryLoadTask(BannerAd owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (owner.autoRefresh
				&& owner.getContentView().isAttached()) {
			owner.reported = false;
			owner.adManager.dispatchEvent(owner.adType.getType(), owner
					.getContentView().getContentSize());
		}
	}
}

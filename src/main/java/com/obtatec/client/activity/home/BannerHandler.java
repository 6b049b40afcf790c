/*
 * Drives the home banner's auto-scroll: each MSG_AUTO_SCROLL message advances the gallery one item
 * and posts itself again 6000 ms later, so the loop runs until the fragment removes the message.
 */
package com.obtatec.client.activity.home;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {

	final HomeFragment home;

	BannerHandler(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HomeFragment.MSG_AUTO_SCROLL:
			try {
				home.scrollToNextBanner();
				Message message = home.bannerHandler.obtainMessage(HomeFragment.MSG_AUTO_SCROLL);
				home.bannerHandler.sendMessageDelayed(message, 6000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		super.handleMessage(msg);
	}

}

/*
 * Posts a profile update to PROFILE_URL with a nickname and an optional avatar. run sets the
 * control keys, adds "img_avatar" only when an avatar is given, always adds the nickname, and
 * submits through the OperationManager singleton. Any exception is printed and swallowed.
 */
package com.obtatec.client.business.request;

import android.text.TextUtils;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;

class UpdateProfileTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final String avatar;
	final String nickname;

	UpdateProfileTask(RequestAction businessController, final ContextHost session, final String path,
			final String avatar, final String nickname) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.avatar = avatar;
		this.nickname = nickname;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.PROFILE_URL, session, path);

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "POST");
			// A null or empty avatar leaves out the key, whereas nickname is put even when it is
			// empty or null.
			if (!TextUtils.isEmpty(avatar)) {
				inputBean.put("img_avatar", avatar);
			}
			inputBean.put("nickname", nickname);

			OperationManager.getInstance().submit(operation, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

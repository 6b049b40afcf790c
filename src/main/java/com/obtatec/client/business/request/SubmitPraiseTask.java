/*
 * Posts a praise entry to PRAISE_URL as an uncached request. run passes the literal "praise_id"
 * where other tasks pass the caller's path. It puts the content, item id, parent id, a sign from
 * ClientUtil.getSign, and a nickname only when one is given, then submits. Any exception is
 * printed and swallowed.
 */
package com.obtatec.client.business.request;

import android.text.TextUtils;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.business.statistics.util.ClientUtil;

class SubmitPraiseTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String content;
	final String itemId;
	final String parentId;
	final String nickname;

	SubmitPraiseTask(RequestAction businessController, final ContextHost session, String content, final String itemId,
			final String parentId, final String nickname) {
		this.businessController = businessController;
		this.session = session;
		this.content = content;
		this.itemId = itemId;
		this.parentId = parentId;
		this.nickname = nickname;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.PRAISE_URL, session, "praise_id");

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "POST");
			inputBean.put("content", content);
			// getSign receives only session.getContext2(); none of the posted fields are passed to
			// it.
			inputBean.put("sign", ClientUtil.getSign(session.getContext2()));
			inputBean.put("item_id", itemId);
			inputBean.put("pid", parentId);
			// A null or empty nickname leaves the key out entirely rather than sending an empty
			// value.
			if (!TextUtils.isEmpty(nickname)) {
				inputBean.put("nickname", nickname);
			}

			OperationManager.getInstance().submit(operation, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

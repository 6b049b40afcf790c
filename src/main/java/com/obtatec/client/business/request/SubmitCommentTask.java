/*
 * Posts a comment with a title and content to COMMENT_URL, signed with an MD5 digest. run fills
 * the fixed fields, then builds the signing string in order from the device unique code, the
 * optional ids and the stored secret key. Each id is added to the parameters only when it is
 * non-empty. The digest goes in as "sign" before the request is submitted, and any exception is
 * printed and swallowed.
 */
package com.obtatec.client.business.request;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.business.statistics.crypto.Md5Helper;
import com.obtatec.client.business.core.ConfigManager;

class SubmitCommentTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String path;
	final String title;
	final String content;
	final Context context;
	final String targetId;
	final String objectId;

	SubmitCommentTask(RequestAction businessController, ContextHost session, final String path, final String title,
			final String content, final Context context, final String targetId, final String objectId) {
		this.businessController = businessController;
		this.session = session;
		this.path = path;
		this.title = title;
		this.content = content;
		this.context = context;
		this.targetId = targetId;
		this.objectId = objectId;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.COMMENT_URL, session, path);

			MyBean inputBean = operation.getParams();
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "POST");
			inputBean.put("title", title);
			inputBean.put("content", content);

			// sign = md5(uniqueCode + id + oid + password)，id 和 oid 为空时不传也不参与签名
			String uniqueCode = ClientUtil.getUniqueCode(context);
			// The unique code comes from the passed Context, while the secret key comes from
			// session.getContext2().
			String password = ConfigManager.getSecretKey(session.getContext2());
			StringBuilder tempStr = new StringBuilder();
			tempStr.append(uniqueCode);
			// TextUtils.isEmpty treats null and "" alike. With targetId "12" and objectId null,
			// the signed string is uniqueCode + "12" + password.
			if (!TextUtils.isEmpty(targetId)) {
				inputBean.put("id", targetId);
				tempStr.append(targetId);
			}
			if (!TextUtils.isEmpty(objectId)) {
				inputBean.put("oid", objectId);
				tempStr.append(objectId);
			}
			tempStr.append(password);
			inputBean.put("sign", Md5Helper.getMD5String(tempStr.toString()));

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

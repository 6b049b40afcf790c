/*
 * Posts a reply to QUESTION_REPLY_URL with content, nickname, parent id and question id, signed
 * with an MD5 digest. The JsonRequest is built without a path. run fills every field
 * unconditionally, computes the signature and submits, printing any exception instead of
 * rethrowing it.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.business.statistics.crypto.Md5Helper;

class SubmitQuestionTask implements Runnable {
	final RequestAction businessController;
	final ContextHost session;
	final String content;
	final String nickname;
	final String pid;
	final String qusId;

	SubmitQuestionTask(RequestAction businessController, final ContextHost session, final String content,
			final String nickname, final String pid, final String qusId) {
		this.businessController = businessController;
		this.session = session;
		this.content = content;
		this.nickname = nickname;
		this.pid = pid;
		this.qusId = qusId;
	}

	@Override
	public void run() {
		try {
			JsonRequest operation = new JsonRequest(
					ApiUrls.QUESTION_REPLY_URL, session);

			MyBean inputBean = operation.getParams(); // 获取请求参数的容器
			inputBean.put("_@cacheType", CacheType.noneCache);
			inputBean.put("_@method", "POST");
			inputBean.put("content", content);
			inputBean.put("nickname", nickname);
			inputBean.put("pid", pid);
			inputBean.put("qus_id", qusId);
			// The digest input is the device unique code, then qusId, then pid, then a fixed
			// string, and any other order gives a different digest. By Java string concatenation,
			// a null qusId or pid becomes the text "null" in that input.
			inputBean.put("sign", Md5Helper.getMD5String(ClientUtil.getUniqueCode(session.getContext2()) + qusId + pid + "NTQzY2JmMzJhYTg2N2RvY3Mva2V5"));

			OperationManager.getInstance().submit(operation, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

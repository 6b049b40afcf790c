/*
 * Describes the GET request sent to the update-check endpoint. All query values go into the URL
 * itself: the stored SDK version, the channel id and the app id. The method therefore returns no
 * separate GET parameters and an empty body.
 */
package com.obtatec.sdk.ad.asdkBase.common.dexupdate;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.schedule.HjTask;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.ApiUrls;

import java.util.HashMap;

public class DexUpdateTask extends AbsNetTask {
	private static final String HOST = "https://ssp.adserver.example/sdkupdate/checkUpdate";
	/**
	 * Placeholders in order: svr, channel_id, app_id, filled by getUrl().
	 */
	private static final String URI = "?svr=%s&channel_id=%s&app_id=%s";

	public DexUpdateTask() {
		super(ReqType.Get);
	}

	@Override
	public HjTask.LaunchMode getLaunchMode() {
		return HjTask.LaunchMode.REPLACE_OLD;
	}

	@Override
	public String getName() {
		return "HjDexUpdateTask";
	}

	@Override
	protected String getUrl() {
		// The version sent is the one last stored under SDK_VER, falling back to
		// SdkConfig.SDK_VERSION when none has been saved.
		return String.format(ApiUrls.resolve(HOST + URI), SdkUtils.getSp().getString(DexUpdateProcessor.SDK_VER, SdkConfig.SDK_VERSION), SdkConfig.CHANNEL_ID, SdkConfig.mAppId);
	}

	@Override
	protected HashMap<String, String> getGetParams() {
		// No extra parameters, since the query string is already built into getUrl().
		return null;
	}

	@Override
	protected byte[] getPostBody() {
		// Empty body because the request is constructed as ReqType.Get.
		return new byte[0];
	}
}

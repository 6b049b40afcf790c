/*
 * Receives the WeChat SDK's callback for a share request and turns it into feedback for the user.
 * onCreate builds the API object and hands the launching intent to it, and the SDK then calls
 * onReq or onResp on this activity. onResp picks a toast message from the result code and logs a
 * statistics event only on success. It then releases the share manager's resources and closes the
 * activity.
 */
package com.obtatec.client.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.share.WeixinShareManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public static final String TAG = "WXEntryActivity";
	
	private IWXAPI api;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		int id = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			id = R.string.share_weixin_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			id = R.string.share_weixin_denied;
			break;
		case BaseResp.ErrCode.ERR_OK:
			id = R.string.share_weixin_success;
			StatService.onEvent(this, "share_s", "weixin");
			break;
		default:
			id = R.string.share_weixin_failure;
			break;
		}
		Toast.makeText(this,id, Toast.LENGTH_LONG).show();
		
		// A failure while releasing is only printed, so finish() below still runs.
		try {
			WeixinShareManager.getInstance(this).releaseResource();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

}

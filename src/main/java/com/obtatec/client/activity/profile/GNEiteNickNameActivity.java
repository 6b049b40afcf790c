/*
 * Screen for editing the user's nickname, with the field prefilled from the stored nickname. On
 * OK, submitNickName checks the network and rejects an empty name. It then stores the name in
 * nickName and calls AccountHelper's login with a LoginCallback. sendPersonalInfo submits that
 * name together with a cookie. Returned data reaches logFlag, which saves the avatar and nickname
 * locally and closes with RESULT_OK. logEvent hides the loading indicator and re-enables the title
 * bar button. The nickName field carries the submitted name from the click until the response
 * arrives.
 */
package com.obtatec.client.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.account.AccountHelper;
import com.obtatec.client.business.account.AccountUtils;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;

import org.json.JSONObject;

public class GNEiteNickNameActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final String TAG = "GNEiteNickName";
	private EditText nickNameEdit;
	private String nickName;
	private RequestAction personalInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_nickname);
		initView();
		initData();
	}

	private void initData() {
		personalInfoModel = new RequestAction();
	}

	private void initView() {
		nickNameEdit = (EditText) findViewById(R.id.et_edit_nickname);
		String nickname = UserInfoManager.getInstance().getNickname(this);
		if (!TextUtils.isEmpty(nickname)) {
			nickNameEdit.setText(nickname);
			// The cursor is placed at the end so that typing adds to the current name.
			nickNameEdit.setSelection(nickname.length());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel_edit_nickname:
			CommonUtils.hideSoftInput(GNEiteNickNameActivity.this);
			finish();
			break;
		case R.id.btn_ok_edit_nickname:
			submitNickName();
			// The keyboard is hidden and the statistics event is sent even when submission was
			// rejected for no network or an empty name.
			CommonUtils.hideSoftInput(GNEiteNickNameActivity.this);
			// 添加百度统计事件
			StatService.onEvent(this, "m_info_i", "nickname_s");
			break;
		}
	}

	private void submitNickName() {
		LogUtil.log(TAG, LogUtil.getFunctionName());
		if (!checkNetwork()) {
			Toast.makeText(this, getString(R.string.network_not_enabled), Toast.LENGTH_SHORT).show();
		} else {
			// Because of trim, a name of only spaces counts as empty and is rejected.
			String nickName_inner = nickNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(nickName_inner)) {
				// 昵称不能为空
				Toast.makeText(this, getString(R.string.act_edit_nickname__not_empty_nickname), Toast.LENGTH_SHORT)
						.show();
			} else {
				// The button stays unclickable until logEvent turns it back on; a successful
				// logFlag closes the screen instead.
				mTitleBar.getRightButton().setClickable(false);
				nickName = nickName_inner;
				LogUtil.log(TAG, "nick name:" + nickName);
				// Both branches request the same change; only a user who is not logged in also
				// sees the loading indicator.
				if (AccountHelper.getInstance().isLoggedIn()) {
					requestModifyNickName();
				} else {
					showLoadingProgress();
					requestModifyNickName();
				}
			}
		}
	}

	public void requestModifyNickName() {
		AccountHelper.getInstance().login(new LoginCallback(this));
	}

	final void sendPersonalInfo(String cookie) {
		// The business type string passed here is the same key that logFlag reads from dataBean
		// when this response comes back.
		personalInfoModel.submitPersonalInfo(this, "", nickName, "account_personal_info_submit", cookie);
	}

	private boolean checkNetwork() {
		boolean result = false;
		try {
			int net = CommonUtils.getNetworkType(this);
			// A network type of 0 is treated as offline and shows the network error toast. An
			// exception during the check also returns false, but without that toast.
			if (net == 0) {
				showNetErrorToast();
			} else {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void logFlag(String businessType, boolean errorOn, Object data) {
		super.logFlag(businessType, errorOn, data);
		// Both response branches save the avatar URL only when one is returned and the nickname
		// only when it is non-empty, then show a toast and close with RESULT_OK.
		if (businessType.equals(ApiUrls.MODIFY_INFO)) {
			String url = dataBean.getJSONObject("modify_info").optString("avatar");
			if (!TextUtils.isEmpty(url)) {
				UserInfoManager.getInstance().saveAvatarUrl(url);
			}
			if (!TextUtils.isEmpty(nickName)) {
				UserInfoManager.getInstance().saveNickname(nickName);
			}
			Toast.makeText(this, getString(R.string.act_eite_nickname__sucess_to_modify), Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		}
		
		if(businessType.equals(ApiUrls.PERSONAL_INFO_SUBMIT)){
			JSONObject object = dataBean.getJSONObject("account_personal_info_submit");
			LogUtil.log("ALDER", "object  == " + object);
			String url = object.optString("avatar");
			if (!TextUtils.isEmpty(url)) {
				UserInfoManager.getInstance().saveAvatarUrl(url);
			}
			if (!TextUtils.isEmpty(nickName)) {
				UserInfoManager.getInstance().saveNickname(nickName);
				// Only the personal info submit path also writes the nickname into the account
				// store through AccountUtils.
				AccountUtils.saveAmigoNickname(GNEiteNickNameActivity.this, nickName);
			}
			Toast.makeText(this, getString(R.string.act_eite_nickname__sucess_to_modify), Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		}
		
		// This runs for every business type, including types that neither branch above matched.
		hideLoadingProgress();
	}

	@Override
	public void logEvent(String businessType, String errorCode, String errorInfo, Object data) {
		super.logEvent(businessType, errorCode, errorInfo, data);
		hideLoadingProgress();
		// Re-enabling the button after an error lets the user submit again.
		mTitleBar.getRightButton().setClickable(true);
		
		if(businessType.equals(ApiUrls.PERSONAL_INFO_SUBMIT)){
			LogUtil.log("ALDER", "businessType  == " + businessType);
			LogUtil.log("ALDER", "errorOn  == " + errorCode);
			LogUtil.log("ALDER", "errorInfo  == " + errorInfo);
		}
		
	}
}

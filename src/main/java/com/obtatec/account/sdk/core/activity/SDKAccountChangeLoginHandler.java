/*
 * Turns result messages for the account-change screen into UI updates, account-database changes
 * and follow-up requests, branching on msg.what. It reads details from the message Bundle ("info",
 * "r", "vmt", "vda", "token" and others) and works directly on the activity's fields. Codes 10 and
 * 20 report login failures, and code 180 delivers a captcha image. Code 110 looks up the account
 * and requests a token, and code 120 reads a token from the bundle and finishes. Codes 100 and 0
 * report registration outcomes. Any exception resets both buttons and unlocks the inputs.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.obtatec.account.AccountService;
import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

class SDKAccountChangeLoginHandler extends Handler {
    final SDKAccountChangeActivity activity;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper. The activity
     * builds this handler in onCreate, so messages run on the main thread.
     */
    SDKAccountChangeLoginHandler(SDKAccountChangeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // The inner catch restores the button texts and unlocks the inputs. The outer catch
            // only logs a failure raised during that recovery.
            try {
                LogUtil.i("AccountChangeActivity", "handleMessage() msg.what=" + msg.what);
                int resultCode = msg.what;
                Bundle bundle = msg.getData();
                boolean isContainsVmt = bundle.containsKey("vmt");
                boolean isContainsVda = bundle.containsKey("vda");
                String info = null;
                // A missing "info" string falls back to the generic error text, so the comparisons
                // below never compare against null.
                if (bundle.getString("info") == null) {
                    info = activity.getResources().getString(ResourceUtil.getStringId(activity, "gn_account_unusual"));
                } else {
                    info = bundle.getString("info");
                }
                switch (resultCode) {
                    case 120:
                        activity.removeWaitingState();
                        // throws when no account entry is set; handled by the catch below
                        activity.mAccountInfoMainRowEntity.getU();
                        // Takes the last stored player for this app id and the token from the
                        // bundle, and hands both with the account entry to the activity's result
                        // intent before finishing.
                        PlayerInfoRowEntity ret2 = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(activity.mAppid);
                        String token = bundle.getString("token");
                        activity.setResult(Activity.RESULT_OK, activity.getResultIntent(activity.mAccountInfoMainRowEntity, ret2, token));
                        activity.finish();
                        break;

                    case 10:
                        // 登录失败
                        activity.removeWaitingState();
                        activity.mFillWidthLoginBtn.setText(ResourceUtil.getStringId(activity, "gn_account_login_button"));
                        // The failure text is matched against resource strings. A wrong account or
                        // password clears the password field. A captcha error while no captcha is
                        // shown produces a different toast.
                        if (activity.getResources().getString(ResourceUtil.getStringId(activity, "gn_account_error_account_or_pwd")).equals(info)) {
                            activity.setPasswordEtText("");
                            activity.mApp.showToast(info);
                        } else if (activity.getResources().getString(ResourceUtil.getStringId(activity, "gn_account_error_auth_code")).equals(info)) {
                            if (activity.getAuthCodeLayoutVisibility() == View.VISIBLE) {
                                activity.mApp.showToast(info);
                            } else {
                                activity.mApp.showToast(ResourceUtil.getStringId("gn_account_gn_account_risk_account"));
                            }
                        } else {
                            activity.mApp.showToast(info);
                        }
                        // A "vmt" key means a captcha is required. The type comes from the bundle,
                        // otherwise from the earlier value, otherwise "vtext", and the spinner
                        // shows while the new image loads.
                        if (isContainsVmt) {
                            if (bundle.containsKey("vty")) {
                                String vty = bundle.getString("vty");
                                activity.setVty(vty);
                            }
                            String vty2 = "vtext";
                            if (activity.getVty() != null) {
                                vty2 = activity.getVty();
                            }
                            RefreshGVCHttpParVo refreshGVCHttpParVo = new RefreshGVCHttpParVo(vty2);
                            activity.gettingAuthPic();
                            CommandManager.refreshGVC(activity.mActivityName, refreshGVCHttpParVo);
                        } else {
                            activity.setAuthCodeLayoutGone();
                        }
                        // Result r equal to 1011 deletes the stored player info for this app id.
                        if (bundle.containsKey("r")) {
                            if (bundle.getInt("r") == 1011) {
                                DaoFactory.getAccountInfoMainDao().deletePlayerInfo(activity.mAppid);
                            }
                        }
                        break;

                    case 20:
                        activity.removeWaitingState();
                        activity.mApp.showToast(info);
                        activity.mFillWidthLoginBtn.setText(ResourceUtil.getStringId(activity, "gn_account_login_button"));
                        if (bundle.containsKey("r")) {
                            if (bundle.getInt("r") == 1011) {
                                DaoFactory.getAccountInfoMainDao().deletePlayerInfo(activity.mAppid);
                            }
                        }
                        break;

                    case 80:
                        activity.removeWaitingState();
                        // Uses the raw "info" value, not the fallback above, so the toast text can
                        // be null.
                        String errorStr = bundle.getString("info");
                        Toast.makeText(activity.getApplication(), errorStr, Toast.LENGTH_SHORT).show();
                        break;

                    case 100:
                        LogUtil.i("AccountChangeActivity", "REGISTER_SUCCESS");
                        activity.registerButtonSetDefaultText();
                        int notificationMessagez = bundle.getInt("notificationMessage");
                        String passwordz = bundle.getString("password");
                        String tnz = bundle.getString("tn");
                        activity.removeWaitingState();
                        // The user id and pass key are null here, so the success dialog's confirm
                        // path never needs them.
                        activity.showRegisterResultDialog(notificationMessagez, passwordz, null, null, tnz);
                        break;

                    case 101:
                        activity.removeWaitingState();
                        ToastEnumUtil.builder.displayLong(ResourceUtil.getStringId("gn_account_sms_send_ok_please_wait"));
                        break;

                    case 400:
                        // Records the current username so a later case 110 looks up the account by
                        // it, then auto-logs in with the stored user id and pass key.
                        activity.mLoginTn = activity.mUsernameActv.getText().toString().trim();
                        String userId = activity.mAccountInfoMainRowEntity.getU();
                        String passKey = activity.mAccountInfoMainRowEntity.getPk();
                        activity.autoLogin(userId, passKey);
                        StatisticsManager.getInstance().clickLoginButon(activity.mAppid);
                        break;

                    case 110:
                        // An empty login name means an auto login. The account is then found
                        // through the last stored player; otherwise it is found by phone number.
                        if (TextUtils.isEmpty(activity.mLoginTn)) {
                            PlayerInfoRowEntity ret = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
                            activity.mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(ret.getU());
                        } else {
                            activity.mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfoByTn(activity.mLoginTn);
                        }
                        // Starts AccountService with task 20, then requests a token with the
                        // decoded pass key. If the account object reports no login yet, it also
                        // starts its auto-login task.
                        Intent intent = new Intent(activity, AccountService.class);
                        intent.putExtra("task", 20);
                        activity.startService(intent);

                        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(activity.mAppid,
                                activity.mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(activity.mAccountInfoMainRowEntity.getPk()));
                        CommandManager.getToken(activity.mActivityName, getTokenHttpParVo);
                        if (!GioneeAccount.getInstance(activity.getApplicationContext()).isAccountLogin()) {
                            GioneeAccount.getInstance(activity.getApplicationContext()).callPhoneAutoLoginTask(activity.getApplicationContext(),
                                    activity.mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(activity.mAccountInfoMainRowEntity.getPk()));
                        }
                        break;

                    case 300:
                        // Appends an asterisk to the password text and disables the login button.
                        activity.mPasswordEt.setText(activity.mPasswordEt.getText() + "*");
                        activity.mFillWidthLoginBtn.setEnabled(false);
                        break;

                    case 180:
                        activity.removeWaitingState();
                        // The captcha is shown only when a "vda" image is present. The base64 text
                        // is decoded into a bitmap, the input is cleared, and the new captcha id
                        // is stored for the next login.
                        if (isContainsVda) {
                            activity.setAuthCodeLayoutVisibility(View.VISIBLE);
                            activity.getAuthPicSucess();
                            activity.setAuthCodeInputEtText("");
                            String base64 = bundle.getString("vda");
                            String vid = bundle.getString("vid");
                            activity.setVid(vid);
                            byte[] picByte = Base64.decode(base64, Base64.DEFAULT);
                            Bitmap bitMap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
                            activity.setAuthCodeIv(bitMap);
                        }
                        break;

                    case 0:
                        // 注册失败
                        activity.registerButtonSetDefaultText();
                        // An explicit "notificationMessage" wins. Otherwise r is mapped, so r 1100
                        // gives 3, the account-exists dialog, which receives u and pk from the
                        // bundle.
                        int notificationMessage = bundle.containsKey("notificationMessage") ? bundle.getInt("notificationMessage")
                                : activity.getNotificationMessageByR(bundle.getInt("r"));
                        activity.removeWaitingState();
                        activity.showRegisterResultDialog(notificationMessage, null,
                                bundle.getString("u"), bundle.getString("pk"), null);
                        break;
                    default:
                        LogUtil.e("AccountChangeActivity", "handleMessage() error");
                        break;
                }
            } catch (Exception e) {
                activity.registerButtonSetDefaultText();
                activity.mFillWidthLoginBtn.setText(ResourceUtil.getStringId(activity, "gn_account_login_button"));
                activity.removeWaitingState();
                LogUtil.e(e);
            }

        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}

/*
 * An invisible trampoline activity. Its task extra decides which screen it starts for a result,
 * either in the separate account app or inside this SDK, using the task number as the request
 * code. The single result, with the result code replaced by 5001 if a launch threw, is forwarded
 * to GioneeAccount.onActivityResult, after which the activity finishes. The launch happens in
 * onResume, and an instance recreated from saved state finishes instead of launching again.
 * Callers register their listener in GioneeAccountBaseListenerMap under the same task number
 * before starting it.
 */
package com.obtatec.account.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.constants.StringConstants;
import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.obtatec.account.sdk.utils.LogUtil;

public class AssistActivity extends Activity {
    /**
     * Holds the task read from the intent during requestBussiness; it is reset to -1 right after
     * the launch.
     */
    int mTaskId;
    /**
     * Intent extra key that tells the started login screens to fetch a token.
     */
    private static final String NEED_GET_TOKEN = "getToken";
    /**
     * Set only in onRestoreInstanceState, so it is true only for an instance rebuilt from saved
     * state.
     */
    private boolean isActivityRestart;
    /**
     * Set when starting the target activity throws. It then forces the forwarded result code to
     * 5001 whatever code arrives.
     */
    private boolean hasException;

    public AssistActivity() {
        super();
        hasException = false;
        isActivityRestart = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank View as content keeps this activity visually empty while the real screen sits on
        // top of it.
        View view = new View(this);
        setContentView(view);
        // Lets the trampoline appear over the lock screen and turn the screen on when the caller
        // asks; the same flag is passed on to several target screens.
        if (getIntent().getBooleanExtra("flag_show_when_locked", false))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        initRequestedOrientationDefault();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pins the requested orientation to whatever the device has now, so a rotation while the
     * target screen is open does not flip this activity. Any other orientation value leaves the
     * request unchanged. Touches outside the window do not finish it.
     */
    protected void initRequestedOrientationDefault() {
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Configuration cf = getResources().getConfiguration();
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // lp is written back unchanged after being read; only the orientation request above
        // differs.
        getWindow().setAttributes(lp);
    }

    /**
     * Reads every extra up front, then starts one target per task number. Every launch uses
     * startActivityForResult with mTaskId as the request code, so the result comes back to
     * onActivityResult with the caller's task number.
     */
    private void requestBussiness() {
        // A missing task extra gives -1, which falls to the default branch and finishes with no
        // result forwarded.
        mTaskId = getIntent().getIntExtra("task", -1);
        boolean allowNewAccountLogin = getIntent().getBooleanExtra("allow_new_account_login", false);
        boolean flagShowWhenLocked = getIntent().getBooleanExtra("flag_show_when_locked", false);
        boolean tnEditerable = getIntent().getBooleanExtra("tn_editerable", true);
        boolean isShowRegister = getIntent().getBooleanExtra("show_register", false);
        boolean loginGnAccount = getIntent().getBooleanExtra("LOGIN_GN_ACCOUNT", false);
        boolean loginMainAccount = getIntent().getBooleanExtra(StringConstants.LOGIN_MAIN_ACCOUNT, false);
        boolean gnLoginMainAccount = getIntent().getBooleanExtra(StringConstants.GN_LOGIN_MAIN_ACCOUNT, false);
        boolean flagShowFullScreen = getIntent().getBooleanExtra("flag_show_full_screen", false);
        String appId = getIntent().getStringExtra("app_id");
        String accountAppid = getIntent().getStringExtra("account_appid");
        String tn = getIntent().getStringExtra("tn");
        String info = getIntent().getStringExtra("info");
        LogUtil.i("mTaskId=" + mTaskId
                + ",allowNewAccountLogin=" + allowNewAccountLogin
                + ",showWhenLocked" + flagShowWhenLocked
                + ",tnEditerable=" + tnEditerable
                + ",showRegister=" + isShowRegister
                + ",loginGnAccount=" + loginGnAccount
                + ",appid=" + appId
                + ",tn=" + tn);
        // Each case wraps its launch in try/catch. A target that cannot be started, such as an
        // explicit component absent from the device, sets hasException instead of crashing.
        switch (mTaskId) {
            case 101:
            case 107:
            case 202:
            case 203:
            case 208:
            case 212:
                // Bind-mobile tasks always target the external account app, passing only the
                // lock-screen flag.
                try {
                    Intent in = new Intent();
                    in.putExtra("flag_show_when_locked", flagShowWhenLocked);
                    in.setClassName("com.obtatec.account", "com.obtatec.account.activity.BindMobileActivity");
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                    // Only this group reports a failed launch at once. For example, if task 203
                    // throws, hasException is set first, so onActivityResult(203, RESULT_CANCELED,
                    // null) forwards (203, 5001, null) and finishes.
                    onActivityResult(mTaskId, RESULT_CANCELED, null);
                }
                break;
            case 102:
            case 106:
            case 205:
            case 206:
            case 207:
                try {
                    Intent in = new Intent();
                    // When the account app is supported, its LoginActivity is used; otherwise the
                    // SDK's own SDKLoginActivity is started by class.
                    if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
                        in.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
                    } else {
                        in.setClass(this, SDKLoginActivity.class);
                    }
                    in.putExtra("isShowSNSLogin", false);
                    in.putExtra("flag_show_when_locked", flagShowWhenLocked);
                    in.putExtra("allow_new_account_login", allowNewAccountLogin);
                    // task_info is forwarded as-is, defaulting to -1 when the caller did not set
                    // it.
                    in.putExtra("task_info", getIntent().getIntExtra("task_info", -1));
                    in.putExtra("channel", GioneeAccount.getChannelId());
                    in.putExtra("info", info);
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 103:
                try {
                    Intent in = new Intent();
                    in.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
                    in.putExtra("account", getIntent().getExtras().getString("account"));
                    in.putExtra("flag_show_when_locked", flagShowWhenLocked);
                    in.putExtra("flag_show_full_screen", flagShowFullScreen);
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 105:
            case 209:
            case 218:
            case 221:
            case 222:
            case 223:
                try {
                    Intent in = new Intent();
                    in.putExtra(NEED_GET_TOKEN, true);
                    in.putExtra("app_id", appId);
                    in.putExtra("isShowSNSLogin", false);
                    in.putExtra("show_register", isShowRegister);
                    // The external login app is chosen when the caller forces it with
                    // LOGIN_GN_ACCOUNT or the support check passes. Otherwise the SDK's
                    // SDKLoginActivity in this package is used.
                    if (loginGnAccount || GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
                        if (tnEditerable) {
                            in.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
                        } else {
                            // A read-only TN uses an implicit intent (action plus package) instead
                            // of the explicit LoginActivity class, and disables registration. tn
                            // is passed only when non-empty.
                            in.setPackage("com.obtatec.account");
                            in.setAction("com.obtatec.account.loginactivity");
                            in.putExtra("tn_editerable", false);
                            if (!TextUtils.isEmpty(tn)) {
                                in.putExtra("tn", tn);
                            }
                            in.putExtra("isShowRegister", false);
                            in.putExtra("host", false);
                        }
                    } else {
                        // The local screen gets the same read-only TN extras, but only when
                        // tnEditerable is false.
                        in.setClassName(getPackageName(),
                                "com.obtatec.account.sdk.core.activity.SDKLoginActivity");
                        if (!tnEditerable) {
                            if (!TextUtils.isEmpty(tn)) {
                                in.putExtra("tn", tn);
                            }
                            in.putExtra("tn_editerable", false);
                            in.putExtra("isShowRegister", false);
                        }
                    }
                    // info and channel are added on every path of this group, including a null
                    // info.
                    in.putExtra("info", info);
                    in.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 210:
                try {
                    Intent in = new Intent();
                    in.putExtra("app_id", appId);
                    in.putExtra("isShowSNSLogin", false);
                    // Authorization follows the same split as the login group: the external
                    // AuthorizationActivityNew when editable, the login action when the TN is
                    // read-only, and the SDK's SDKAuthorizationActivity when unsupported.
                    if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
                        if (tnEditerable) {
                            in.setClassName("com.obtatec.account",
                                    "com.obtatec.account.activity.AuthorizationActivityNew");
                        } else {
                            in.putExtra("tn_editerable", false);
                            in.setAction("com.obtatec.account.loginactivity");
                            in.setPackage("com.obtatec.account");
                            in.putExtra("isShowRegister", false);
                        }
                    } else {
                        in.setClassName(getPackageName(),
                                "com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
                    }

                    in.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 217:
                try {
                    Intent in = new Intent();
                    // Account change picks the external or the local change screen by the support
                    // check.
                    if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
                        in.setClassName("com.obtatec.account", "com.obtatec.account.activity.AccountChangeActivity");
                    } else {
                        in.setClassName(getPackageName(), "com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity");
                    }
                    in.putExtra("app_id", appId);
                    in.putExtra("flag_show_when_locked", flagShowWhenLocked);
                    in.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 215:
                try {
                    // Unlike 217, this task always opens the local SDKAccountChangeActivity
                    // without checking support.
                    Intent in = new Intent(this, SDKAccountChangeActivity.class);
                    in.putExtra("app_id", appId);
                    in.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 224:
                try {
                    LogUtil.d("CALL_LOGOUT");
                    Intent in = new Intent();
                    in.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
                    // The authentication screen is given its own task value 7 here, separate from
                    // this activity's request code 224.
                    in.putExtra("task", 7);
                    in.putExtra("flag_show_when_locked", flagShowWhenLocked);
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    LogUtil.e(e);
                }
                break;
            case 225:
            case 229:
                try {
                    Intent in = new Intent();
                    in.putExtra(NEED_GET_TOKEN, true);
                    in.putExtra("app_id", appId);
                    in.putExtra(StringConstants.LOGIN_MAIN_ACCOUNT, loginMainAccount);
                    in.putExtra(StringConstants.GN_LOGIN_MAIN_ACCOUNT, gnLoginMainAccount);
                    // These tasks always run the SDK's own SDKLoginingActivity, forwarding both
                    // main-account flags as read from the incoming intent.
                    in.setClass(this, SDKLoginingActivity.class);
                    in.putExtra("channel", GioneeAccount.getChannelId());
                    startActivityForResult(in, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            case 226:
                Intent in = new Intent();
                in.setClassName("com.obtatec.account",
                        "com.obtatec.account.activity.LoginingActivity");
                // resolveActivity with no flags returns null when the account app has no such
                // component, which selects the fallback below.
                PackageManager packageManager = this.getPackageManager();
                // Fall back to the authorization screen when the account app has no LoginingActivity
                ResolveInfo resolveInfo = packageManager.resolveActivity(in, 0);
                if (resolveInfo == null) {
                    try {
                        Intent fallbackIntent = new Intent();
                        // The fallback repeats the task 210 choice of authorization screen and
                        // also forwards account_appid.
                        fallbackIntent.putExtra("app_id", appId);
                        fallbackIntent.putExtra("account_appid", accountAppid);
                        fallbackIntent.putExtra("isShowSNSLogin", false);
                        if (GioneeAccount.isAmigoAccountSupport(getApplicationContext())) {
                            if (tnEditerable) {
                                fallbackIntent.setClassName("com.obtatec.account",
                                        "com.obtatec.account.activity.AuthorizationActivityNew");
                            } else {
                                fallbackIntent.putExtra("tn_editerable", false);
                                fallbackIntent.setAction("com.obtatec.account.loginactivity");
                                fallbackIntent.setPackage("com.obtatec.account");
                                fallbackIntent.putExtra("isShowRegister", false);
                            }
                        } else {
                            fallbackIntent.setClassName(getPackageName(),
                                    "com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity");
                        }
                        fallbackIntent.putExtra("channel", GioneeAccount.getChannelId());
                        startActivityForResult(fallbackIntent, mTaskId);
                    } catch (Exception e) {
                        hasException = true;
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // When the component resolves, it gets the app id, account app id and
                        // channel only.
                        in.putExtra("app_id", appId);
                        in.putExtra("account_appid", accountAppid);
                        in.putExtra("channel", GioneeAccount.getChannelId());
                        startActivityForResult(in, mTaskId);
                    } catch (Exception e) {
                        hasException = true;
                        e.printStackTrace();
                    }
                }

                break;
            case 228:
                try {
                    Intent loginIntent = new Intent();
                    // This task targets the external LoginActivity with no support check. On a
                    // device without it, the launch throws, hasException is set, and no result is
                    // forwarded from here.
                    loginIntent.setClassName("com.obtatec.account","com.obtatec.account.activity.LoginActivity");
                    loginIntent.putExtra("isShowSNSLogin", false);
                    loginIntent.putExtra("flag_show_when_locked", flagShowWhenLocked);
                    loginIntent.putExtra("allow_new_account_login", allowNewAccountLogin);
                    loginIntent.putExtra("channel", GioneeAccount.getChannelId());
                    loginIntent.putExtra("task_info", getIntent().getIntExtra("task_info", -1));
                    startActivityForResult(loginIntent, mTaskId);
                } catch (Exception e) {
                    hasException = true;
                    e.printStackTrace();
                }
                break;
            default:
                // Unknown tasks close the trampoline with no result forwarded.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A recreated instance finishes here instead of launching the target again, so one request
        // produces at most one launch per instance.
        if (isActivityRestart) {
            finish();
        } else {
            requestBussiness();
            // The launch has already used mTaskId, so clearing it leaves no stale task in the
            // field.
            mTaskId = -1;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs before onResume only for a recreated instance, which is what
        // makes the check in onResume work.
        isActivityRestart = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // For example, a launch that threw and then returns RESULT_CANCELED, or even RESULT_OK, is
        // forwarded as 5001.
        int code = hasException ? 5001 : resultCode;
        GioneeAccount.getInstance(getApplicationContext()).onActivityResult(requestCode, code, data);
        // The trampoline handles exactly one result and then closes.
        finish();
    }

}

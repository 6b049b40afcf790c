/*
 * Drives a screen where the user signs in, registers or switches to another account. It also
 * returns the result as a JSON string in the "accountStatus" extra of the result intent. Click
 * listeners set up in initView start requests through CommandManager, tagged with the activity
 * name. SDKAccountChangeLoginHandler then calls back into this activity's package-private fields
 * and methods to update the UI. Every request path locks the inputs with setWaitingState, and
 * removeWaitingState unlocks them when a result or a dialog cancel arrives. Registration depends
 * on call order: checkSimState must fill mReadySimcardCount before register reads it.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.account.AccountService;
import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.adapter.SelectSimAdapter;
import com.obtatec.account.sdk.core.constants.AccountConstants.URL;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.inferface.CheckGvCodeInterface;
import com.obtatec.account.sdk.core.inferface.impl.CommonCheckGvCode;
import com.obtatec.account.sdk.core.manager.ActivityStateManager;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.widght.MyAutoCompleteTextView;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several fields have package access and no modifier because the login handler reads and writes
 * them directly, such as mAccountInfoMainRowEntity, mLoginTn, mAppid, mPasswordEt and
 * mFillWidthLoginBtn.
 */
public class SDKAccountChangeActivity extends BaseActivity {
    private static final String TAG = "AccountChangeActivity";
    /**
     * Message code that the handler answers by auto-logging in with the stored account entry.
     */
    protected static final int IDENTIFIED_FINISH = 400;
    /**
     * Message code sent after a username is picked from the suggestions or a register dialog
     * button is confirmed. The handler appends an asterisk to the password field and disables the
     * login button.
     */
    protected static final int INPUT_EDITE_TEXT = 300;
    protected ImageView mChangAccountBt;
    protected MyAutoCompleteTextView mUsernameActv;
    EditText mPasswordEt;
    Button mFillWidthLoginBtn;
    ProgressBar mRegisterWaitingPb;
    Button mRegisterBtn;
    private TextView mForgetPasswordBt;
    private ArrayAdapter<String> arrayAdapter;
    private RelativeLayout mAuthCodeLayout;
    private ImageView mAuthCodeIv;
    private TextView mRefreshGVCTv;
    private EditText mAuthCodeInputEt;
    private ProgressBar mFillWidthLoginWaitingPb;
    private ProgressBar mAuthCodePb;
    private boolean mIsCilckChangeAccount;
    private static final String ALLOW_NEW_ACCOUNT_LOGIN = "allow_new_account_login";
    private CustomDialog mManualRegisterDialog;
    private CustomDialog mSelectSimDialog;
    private static final String SIM_ID = "simId";
    private static final String SIM_NAME = "simName";
    CustomDialog mDialog;
    private ProgressDialog snsLoginingDialog;
    private AlertDialog selectSimDialog;
    private AlertDialog loginDialog;
    /**
     * These three values are compared with both the device SIM count from GnSDKCommonUtils and the
     * ready-SIM count in mReadySimcardCount.
     */
    private static final int NO_SIMCARD = 0;
    private static final int ONE_SIMCARD = 1;
    private static final int DOUBLE_SIMCARD = 2;
    private CheckGvCodeInterface mCheckGvCodeInterface = new CommonCheckGvCode();
    /**
     * Set to 0, 1 or 2 by checkSimState and read by register. It is stale until checkSimState has
     * run for the current click.
     */
    private int mReadySimcardCount;
    /**
     * Captcha id that handler case 180 stores and that the next login request carries. onLogin
     * clears it once the request has been built.
     */
    private String mVid;
    /**
     * Captcha type, taken from a failed-login bundle. When it is null, login and the captcha
     * refresh in the handler fall back to "vtext".
     */
    private String mVty;
    ArrayList<String> mMemoryDate;
    /**
     * Reassigned by both checkSimState and register, so the list a dialog sees is the one from the
     * latest of those calls.
     */
    List<Object> mSimList;
    /**
     * Filled by handler case 110 and read by cases 120 and 400. Those cases fail inside the
     * handler's catch while it is still null.
     */
    AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    SharedPreferences mSharedPreferences;
    /**
     * Username of the latest login attempt. Handler case 110 looks up the account by it, or by the
     * last player when it is empty.
     */
    String mLoginTn;
    /**
     * Read from the "app_id" intent extra. It stays null when the caller passes none and is sent
     * as is in every request.
     */
    String mAppid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before anything else so that it exists even if onCreate returns
        // early below.
        mHandler = new SDKAccountChangeLoginHandler(this);
        mActivityName = TAG;
        mSharedPreferences = mApp.getContext().getSharedPreferences(
                GNAccountSDKApplication.getInstance().getSpName(),
                Context.MODE_PRIVATE);
        // If the action bar setup throws, the activity shows a toast and finishes before initView,
        // so no view fields are ever bound.
        try {
            Utils.initCustomActionBar(getActionBar(), ResourceUtil.getStringId("gn_account_change_account"), this, new BackOnClickListener() {

                @Override
                public void onBack() {
                    finish();
                }
            });
        } catch (Exception e) {
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_unusual"));
            finish();
            return;
        }
        mAppid = getIntent().getStringExtra("app_id");
        initView();
        StatisticsManager.getInstance().addStatisticsByChangeAccountPage(mAppid);
    }

    /**
     * Same locking as setWaitingState(null): it shows no progress bar and leaves the captcha
     * refresh text enabled.
     */
    final void setEnabledFalse() {
        mChangAccountBt.setEnabled(false);
        mUsernameActv.setEnabled(false);
        mPasswordEt.setEnabled(false);
        mAuthCodeInputEt.setEnabled(false);
        mFillWidthLoginBtn.setEnabled(false);
        mRegisterBtn.setEnabled(false);
        mForgetPasswordBt.setEnabled(false);
        if (loginDialog != null) {
            loginDialog.setCancelable(false);
        }

    }

    /**
     * Maps a server result code r to the dialog selector used by showRegisterResultDialog. For
     * example, 1100 becomes 3 (account exists dialog), 1103 becomes 2, and any other value becomes
     * 4. Both 2 and 4 end in the manual registration dialog.
     */
    public int getNotificationMessageByR(int r) {
        int notificationMessage = 0;
        switch (r) {
            case 1100:
                notificationMessage = 3;// 3是帐号已存在
                break;
            case 1103:
                notificationMessage = 2;// 2是帐号注册失败
                break;
            default:
                notificationMessage = 4;
                break;
        }
        return notificationMessage;
    }

    @Override
    protected void onPause() {
        super.onPause();
        HandlerManager.removeHandler(mActivityName);
        ActivityStateManager.getInstance().removeResumedActivity(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectSimDialog != null && selectSimDialog.isShowing()) {
            selectSimDialog.dismiss();
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            dismissLoginDialog();
        }
        if (snsLoginingDialog != null && snsLoginingDialog.isShowing()) {
            snsLoginingDialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mSelectSimDialog != null && mSelectSimDialog.isShowing()) {
            mSelectSimDialog.dismiss();
        }
        if (mManualRegisterDialog != null && mManualRegisterDialog.isShowing()) {
            mManualRegisterDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStateManager.getInstance().setResumedActivity(TAG, SDKAccountChangeActivity.this);
    }

    /**
     * Returns null unless the application status is LOGIN. In that case it builds the JSON by
     * string concatenation. Each appended piece opens with the closing quote of the previous
     * value, and the final piece closes the last value and the object. For example, user "u1" with
     * phone "t1" and an account kind that has no nickname gives
     * {"status":"login","user_id":"u1","account_type":"…","tel_no":"t1"}.
     */
    private Intent getResultIntent() {
        LogUtil.i(TAG, "getResultIntent()");
        Intent intent = null;
        AccountStatus status = mApp.getStatus();
        String user_id = mApp.getUser_id();
        String username = mApp.getUsername();
        String accountType = null;
        String nickName = null;
        // When no current account kind is set, accountType stays null and is concatenated as the
        // text null.
        if (null != mApp.getmCurrentLoginAccount()) {
            switch (mApp.getmCurrentLoginAccount()) {
                case WEIBO:
                    accountType = "weibo";
                    nickName = mApp.getmWeiboNickName();
                    break;
                case GIONEE:
                    accountType = "gionee";
                    break;
                case QQ:
                    accountType = "qq";
                    nickName = mApp.getTencentNickName();
                    break;
                default:
                    LogUtil.e(mApp.getmCurrentLoginAccount());
                    break;
            }
        }
        if (AccountStatus.LOGIN == status) {
            String accountStatus = "{\"status\":\"login\",\"user_id\":\"" + user_id + "\",\"account_type\":\"" + accountType;
            if (username != null) {
                accountStatus += "\",\"tel_no\":\"" + username;
            }

            // The nickname field is added for every account kind other than the one checked here,
            // including when no kind is set.
            if (CurrentLoginAccount.GIONEE != mApp.getmCurrentLoginAccount()) {
                accountStatus += "\",\"nick_name\":\"" + nickName;
            }
            accountStatus += "\"}";

            intent = new Intent();
            intent.putExtra("accountStatus", accountStatus);
            LogUtil.i(TAG, "accountStatus = " + accountStatus);
        }
        return intent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            closeKeyboard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "resultCode=" + resultCode);
        // The forget-password click disabled this button. It is re-enabled here whatever the reset
        // page returned.
        if (requestCode == REQUEST_CODE_RESET_PASSWORD) {
            mChangAccountBt.setEnabled(true);
        }
        // Only request code 998 with result 101 signs in immediately. It uses the tel_no and
        // password extras, sends no captcha, and then copies both into the input fields.
        if (requestCode == 998 && resultCode == 101) {
            String tn = data.getStringExtra("tel_no");
            String password = data.getStringExtra("password");
            login(tn, password, null);
            this.setTn(tn);
            this.setPassword(password);
        } else if (RESULT_OK == resultCode) {
            AccountStatus status = mApp.getStatus();
            String user_id = mApp.getUser_id();
            String username = mApp.getUsername();
            if (AccountStatus.LOGIN == status) {

                String accountStatus = "{\"status\":\"login\",\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + username + "\"}";
                LogUtil.i(TAG, accountStatus);
                Intent intent = new Intent();
                intent.putExtra("accountStatus", accountStatus);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 获得当前的activity名字
     */
    public String getmActivityName() {
        return mActivityName;
    }

    @Override
    public void onBack() {
        LogUtil.i(TAG, "onBack");
        finish();
    }

    /**
     * Undoes setWaitingState and also hides both progress bars. An exception from the window
     * progress indicator is printed and ignored, so the inputs are always unlocked first.
     */
    public void removeWaitingState() {
        mUsernameActv.setEnabled(true);
        mChangAccountBt.setEnabled(true);
        mPasswordEt.setEnabled(true);
        mAuthCodeInputEt.setEnabled(true);
        mFillWidthLoginBtn.setEnabled(true);
        mRegisterBtn.setEnabled(true);
        mForgetPasswordBt.setEnabled(true);
        mFillWidthLoginWaitingPb.setVisibility(View.GONE);
        mRegisterWaitingPb.setVisibility(View.GONE);
        if (loginDialog != null) {
            loginDialog.setCancelable(true);
        }
        try {
            setProgressBarIndeterminateVisibility(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPasswordEtText(String password) {
        mPasswordEt.setText(password);

    }

    /**
     * Locks the inputs and shows the login spinner before sending. The captcha type defaults to
     * "vtext" and mVid may be null when no captcha was fetched. The request is tagged with TAG,
     * which holds the same text as mActivityName.
     */
    public void login(String tn, String password, String authCode) {
        setWaitingState(mFillWidthLoginWaitingPb);
        GSPLoginHttpParVo httpParVo = new GSPLoginHttpParVo(mAppid, mVid, mVty == null ? "vtext" : mVty, authCode, password, tn, mChannel);
        httpParVo.setHost(false);
        CommandManager.gspLogin(TAG, httpParVo);
        mFillWidthLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
    }

    /**
     * Pass null to only lock the inputs, as the SIM selection click does. The captcha refresh
     * text is not locked here.
     */
    public void setWaitingState(ProgressBar bar) {
        mChangAccountBt.setEnabled(false);
        mUsernameActv.setEnabled(false);
        mPasswordEt.setEnabled(false);
        mAuthCodeInputEt.setEnabled(false);
        mFillWidthLoginBtn.setEnabled(false);
        mRegisterBtn.setEnabled(false);
        mForgetPasswordBt.setEnabled(false);
        if (loginDialog != null) {
            loginDialog.setCancelable(false);
        }
        if (null != bar) {
            bar.setVisibility(View.VISIBLE);
        }

    }

    public void setTn(String tn) {
        mUsernameActv.setText(tn);
    }

    public void setPassword(String password) {
        mPasswordEt.setText(password);
    }

    public void setVty(String vty) {
        this.mVty = vty;
    }

    public int getAuthCodeLayoutVisibility() {
        return mAuthCodeLayout.getVisibility();
    }

    public String getVty() {
        return mVty;
    }

    /**
     * The layout and the input field are shown or hidden together. If that throws, the layout
     * alone is hidden.
     */
    public void setAuthCodeLayoutVisibility(int visable) {
        try {
            mAuthCodeLayout.setVisibility(visable);
            mAuthCodeInputEt.setVisibility(visable);
        } catch (Exception e) {
            mAuthCodeLayout.setVisibility(View.GONE);
        }
    }

    public void setAuthCodeLayoutGone() {
    }

    public void setAuthCodeInputEtText(String str) {
        mAuthCodeInputEt.setText(str);
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }

    public void setAuthCodeIv(Bitmap bitmap) {
        mAuthCodeIv.setImageBitmap(bitmap);
    }

    public void showErrorInfo(String string) {

    }

    /**
     * Does nothing while loginDialog is null.
     */
    private void dismissLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    @SuppressWarnings("unused")
    private void cancelLoginDialog() {
        if (loginDialog != null) {
            loginDialog.cancel();
        }
    }

    /**
     * Called by handler case 400 with the stored user id and pass key. The key is decoded by
     * PassKeyUtil before it is sent, and the inputs are locked after the request is issued.
     */
    public void autoLogin(String userId, String passKey) {
        GSPAutoLoginHttpParVo httpParVo = new GSPAutoLoginHttpParVo(mAppid, userId, PassKeyUtil.decodePasskey(passKey), mChannel);
        httpParVo.setHost(false);
        CommandManager.gspAutoLogin(mActivityName, httpParVo);
        setWaitingState(mFillWidthLoginWaitingPb);
        mFillWidthLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
    }

    /**
     * Toggles the text inputs, the forget-password link, the captcha refresh text and the login
     * dialog's cancelability. Unlike setWaitingState, it leaves the buttons alone.
     */
    public void switchAction(boolean status) {
        mUsernameActv.setEnabled(status);
        mPasswordEt.setEnabled(status);
        mForgetPasswordBt.setEnabled(status);
        mRefreshGVCTv.setEnabled(status);
        mAuthCodeInputEt.setEnabled(status);
        if (null != loginDialog) {
            loginDialog.setCancelable(status);
        }
    }

    /**
     * Only null or zero-length input fails, so a password of spaces passes. On failure the field
     * takes focus and shows an inline error.
     */
    private boolean checkPassword(String password) {
        boolean isPwValid = true;
        if (TextUtils.isEmpty(password)) {
            mPasswordEt.requestFocus();
            mPasswordEt.setError(getString(ResourceUtil.getStringId("gn_account_login_password_not_null")));
            isPwValid = false;
        }
        return isPwValid;
    }

    /**
     * The username is trimmed but the password is not. The checks run in order: password, captcha,
     * network. Nothing is sent if one fails, and only the missing network case shows its own
     * message here.
     */
    final void onLogin() {
        String tn = mUsernameActv.getText().toString().trim();
        mLoginTn = tn;
        String password = mPasswordEt.getText().toString();
        String authCodeInput = mAuthCodeInputEt.getText().toString();
        if (checkPassword(password)) {
            boolean isGVCCodeValid = mCheckGvCodeInterface.checkGvCode(mApp.getContext(),
                    mAuthCodeLayout, mAuthCodeInputEt);
            if (isGVCCodeValid) {
                if (Utils.isNetworkConnected()) {
                    login(tn, password, authCodeInput);
                    // Cleared after the request is built, so a captcha id is sent at most once. A
                    // new one arrives only through handler case 180.
                    mVid = null;
                } else {
                    Utils.handleNoNetWork();
                }
            }
        }
    }

    /**
     * Same check chain as the no-argument onLogin, but with caller-supplied credentials, which are
     * not trimmed.
     */
    final void onLogin(String tn, String password) {
        mLoginTn = tn;
        String authCodeInput = mAuthCodeInputEt.getText().toString();
        if (checkPassword(password)) {
            boolean isGVCCodeValid = mCheckGvCodeInterface.checkGvCode(mApp.getContext(),
                    mAuthCodeLayout, mAuthCodeInputEt);
            if (isGVCCodeValid) {
                if (Utils.isNetworkConnected()) {
                    login(tn, password, authCodeInput);
                    mVid = null;
                } else {
                    Utils.handleNoNetWork();
                }
            }
        }
    }

    /**
     * Opens the password reset page; a reset screen that answers REQUEST_CODE_RESET_PASSWORD with
     * result 101 hands back tel_no and password for an immediate sign-in (onActivityResult).
     */
    final void onForgetPassword() {
        // startActivityForResult throws when nothing can open the URL. The click listener in
        // initView catches that case.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL.FORGET_PASSWORD_URL));
        startActivityForResult(intent, REQUEST_CODE_RESET_PASSWORD);
    }

    @SuppressWarnings("unused")
    private void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Always asks for type "vtext", whatever mVty holds. The handler shows the returned image in
     * case 180.
     */
    final void refreshGvc() {
        CommandManager.refreshGVC(mActivityName, new RefreshGVCHttpParVo("vtext"));
    }

    /**
     * setContentView must run before any findViewById. initUsernameActv also relies on the
     * inflated layout.
     */
    public void initView() {
        setContentView(ResourceUtil.getLayoutId("gn_account_sdk_account_change"));
        mFillWidthLoginBtn = (Button) this.findViewById(ResourceUtil.getId("fill_width_login_button"));
        mFillWidthLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLogin();
            }
        });
        mForgetPasswordBt = (TextView) this.findViewById(ResourceUtil.getId("forget_password_textview"));
        mForgetPasswordBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The change-account button stays disabled until onActivityResult sees
                // REQUEST_CODE_RESET_PASSWORD.
                mChangAccountBt.setEnabled(false);
                mIsCilckChangeAccount = false;
                try {
                    onForgetPassword();
                } catch (Exception e) {
                    mIsCilckChangeAccount = true;
                }
            }
        });
        mRegisterBtn = (Button) this.findViewById(ResourceUtil.getId("register_bt"));
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                registerButtonClicked();
            }

        });
        mPasswordEt = (EditText) this.findViewById(ResourceUtil.getId("password_edittext"));
        Utils.setPasswordEtRawInputType(mPasswordEt);
        mAuthCodeInputEt = (EditText) this.findViewById(ResourceUtil.getId("auth_code_input_et"));
        // The captcha input starts invisible and is shown only when handler case 180 delivers an
        // image.
        mAuthCodeInputEt.setVisibility(View.INVISIBLE);
        mRefreshGVCTv = (TextView) this.findViewById(ResourceUtil.getId("auth_code_change_tv"));
        mRefreshGVCTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshGvc();
            }
        });
        mAuthCodePb = (ProgressBar) this.findViewById(ResourceUtil.getId("auth_code_pb"));
        mAuthCodeIv = (ImageView) this.findViewById(ResourceUtil.getId("auth_code_iv"));
        mAuthCodeLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId("auth_code_layout"));
        // The username field and the change-account button are looked up inside the username_ll
        // container, not from the window root.
        mUsernameActv = (MyAutoCompleteTextView) this.findViewById(ResourceUtil.getId("username_ll")).findViewById(
                ResourceUtil.getId("tn_edittext_actv"));
        mChangAccountBt = (ImageView) this.findViewById(ResourceUtil.getId("username_ll")).findViewById(ResourceUtil.getId("change_account_bt"));
        mFillWidthLoginWaitingPb = (ProgressBar) this.findViewById(ResourceUtil.getId("fill_width_wait_pb"));
        mRegisterWaitingPb = (ProgressBar) this.findViewById(ResourceUtil.getId("register_wait_pb"));
        initUsernameActv();
        mChangAccountBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result intent is null when the application is not logged in. The activity
                // then still finishes with RESULT_OK and no data.
                Intent resultIntent = getResultIntent();
                setResult(RESULT_OK, resultIntent);
                mUsernameActv.setEnabled(false);
                mIsCilckChangeAccount = true;
                onBack();
            }
        });
        showSoftKeyboard();
    }

    /**
     * Suggests the phone numbers of stored accounts whose host value is 0 and whose number is not
     * empty. Duplicates are kept. The adapter is attached only when at least one number was found.
     */
    private void initUsernameActv() {
        mUsernameActv = (MyAutoCompleteTextView) this.findViewById(ResourceUtil.getId(this, "username_ll")).findViewById(
                ResourceUtil.getId(this, "tn_edittext_actv"));
        mMemoryDate = new ArrayList<String>();
        List<AccountInfoMainRowEntity> list = DaoFactory.getAccountInfoMainDao().getAccountHostInfos();
        for (AccountInfoMainRowEntity accountInfo : list) {
            if (!TextUtils.isEmpty(accountInfo.getTn()) && accountInfo.getHost() == 0) {
                mMemoryDate.add(accountInfo.getTn());
            }
        }
        if (0 != mMemoryDate.size()) {
            arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                    mMemoryDate.toArray(new String[mMemoryDate.size()]));
            mUsernameActv.setAdapter(arrayAdapter);
        }
        // The threshold is the number of typed characters needed before suggestions appear. At
        // 100, typing almost never opens the list.
        mUsernameActv.setThreshold(100);
        mUsernameActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String userName = ((TextView) view).getText().toString();
                // Picking the entry already in the field does nothing. Otherwise the first
                // matching stored account is reloaded by its user id, its number is written into
                // the field, and INPUT_EDITE_TEXT is posted.
                if ((!TextUtils.isEmpty(userName)) && (!userName.equals(mUsernameActv.getText().toString()))) {
                    for (AccountInfoMainRowEntity accountInfo : list) {
                        if (userName.equals(accountInfo.getTn()) && accountInfo.getHost() == 0) {
                            AccountInfoMainRowEntity ret = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(accountInfo.getU());
                            mUsernameActv.setText(ret.getTn());
                            mHandler.sendEmptyMessage(INPUT_EDITE_TEXT);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * While a captcha image loads, the spinner replaces the image; getAuthPicSucess swaps them
     * back.
     */
    final void gettingAuthPic() {
        mAuthCodePb.setVisibility(View.VISIBLE);
        mAuthCodeIv.setVisibility(View.GONE);
    }

    final void getAuthPicSucess() {
        mAuthCodePb.setVisibility(View.GONE);
        mAuthCodeIv.setVisibility(View.VISIBLE);
    }

    /**
     * Counts SIMs whose state is ready and whose radio is on, stores the count in
     * mReadySimcardCount, and returns true when it is above zero. For each failure case it also
     * gives feedback or opens the SMS registration view.
     */
    final boolean checkSimState() {
        // 判断sim卡是否就绪
        TelephonyManager telephonyManager = (TelephonyManager) mApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simList = ONE_SIMCARD;
        // Any Exception or Error from the device SIM count falls back to one SIM.
        try {
            simList = GnSDKCommonUtils.getSimCount(telephonyManager);
        } catch (Exception e) {
            e.printStackTrace();
            simList = ONE_SIMCARD;
        } catch (Error e) {
            e.printStackTrace();
            simList = ONE_SIMCARD;
        }
        LogUtil.e("isDoubleSim = " 
                + simList);
        int sim1State = 0, sim2State = 0;
        boolean sim1RadioedOpen = false, sim2RadioedOpen = false;
        if (simList == DOUBLE_SIMCARD) {
            mSimList = GnSDKCommonUtils.getSimList();
            // With an empty subscription list, both slot states are read but the radio flags stay
            // false. Neither slot can count as ready, so the count ends at 0.
            if (0 == mSimList.size()) {
                sim1State = GnSDKCommonUtils.getSimState(telephonyManager, 0);
                sim2State = GnSDKCommonUtils.getSimState(telephonyManager, 1);
                sim1RadioedOpen = false;
                sim2RadioedOpen = false;
            } else {
                // Only the first two subscriptions are checked. Any further entry is just logged.
                for (int i = 0; i < mSimList.size(); i++) {
                    if (i == 0) {
                        sim1State = GnSDKCommonUtils.getSimState(telephonyManager,
                                GnSDKCommonUtils.getSlotId(mSimList.get(0)));
                        sim1RadioedOpen = GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong("" + GnSDKCommonUtils.getSubId(mSimList.get(0))));
                    } else if (i == 1) {
                        sim2State = GnSDKCommonUtils.getSimState(telephonyManager,
                                GnSDKCommonUtils.getSlotId(mSimList.get(1)));
                        sim2RadioedOpen = GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong("" + GnSDKCommonUtils.getSubId(mSimList.get(1))));
                    } else {
                        LogUtil.e("卡数量异常");
                    }
                }
            }
        } else {
            // On the one-SIM path, sim2State stays 0, which is TelephonyManager.SIM_STATE_UNKNOWN,
            // and sim2RadioedOpen stays false.
            sim1State = telephonyManager.getSimState();
            sim1RadioedOpen = GnSDKCommonUtils.isRadioOn();
        }
        // Example: two SIMs, slot 1 ready with radio on and slot 2 absent, gives 1. Register then
        // takes the one-SIM path.
        mReadySimcardCount = 0;
        if (sim1RadioedOpen && TelephonyManager.SIM_STATE_READY == sim1State) {
            ++mReadySimcardCount;
        }
        if (sim2RadioedOpen && TelephonyManager.SIM_STATE_READY == sim2State) {
            ++mReadySimcardCount;
        }

        // The checks run in this order: ready SIM, airplane mode, both slots absent or unknown,
        // then any other state. On a one-SIM device with its card absent, sim2State is already
        // unknown, so the SMS registration view opens.
        boolean isSimexist = false;
        if (mReadySimcardCount > 0) {
            // 有sim卡
            isSimexist = true;
            LogUtil.i(TAG, "有sim卡");
        } else if (Utils.isAirplaneMode(this)) {
            // 飞行模式
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_airplaneMode_cannot_register"));
            LogUtil.i(TAG, "飞行模式");
            DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_airplane_mode");
        } else if (((TelephonyManager.SIM_STATE_ABSENT == sim1State || TelephonyManager.SIM_STATE_UNKNOWN == sim1State))
                && ((TelephonyManager.SIM_STATE_ABSENT == sim2State || TelephonyManager.SIM_STATE_UNKNOWN == sim2State))) {
            // 一张sim卡都没有
            LogUtil.i(TAG, "一张sim卡都没有");
            GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
        } else {
            // 有sim卡，但sim卡状态异常
            if (sim1RadioedOpen || sim2RadioedOpen) {
                showErrorInfo(getString(ResourceUtil.getStringId("gn_account_sim_state_unknown")));
                LogUtil.i(TAG, "有sim卡，但sim卡状态异常");
                DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_unknow");
            } else {
                GnSDKCommonUtils.openSmsDownRegisterView(SDKAccountChangeActivity.this);
            }
        }
        return isSimexist;
    }

    /**
     * A registration already in progress in AccountService only produces a toast. The branch taken
     * depends on mReadySimcardCount from the preceding checkSimState call.
     */
    final void register() {
        if (AccountService.isRegistering()) {
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_registering_please_wait"));
        } else {
            int slotId = 0;
            mSimList = GnSDKCommonUtils.getSimList();
            switch (mReadySimcardCount) {
                case NO_SIMCARD://没有sim卡
                    showErrorInfo(getString(ResourceUtil.getStringId("gn_account_not_found_sim_card")));
                    break;
                case ONE_SIMCARD://一张有效的Sim卡
                    // The first SIM in the list whose radio is on and whose state is ready is
                    // used. If none is, slot 0 is used.
                    TelephonyManager telephonyManager = (TelephonyManager) mApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    for (int i = 0; i < mSimList.size(); i++) {
                        Object simInfo = mSimList.get(i);
                        if (GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong("" + GnSDKCommonUtils.getSubId(simInfo)))
                                && TelephonyManager.SIM_STATE_READY == GnSDKCommonUtils.getSimState(telephonyManager, GnSDKCommonUtils.getSlotId(simInfo))) {
                            slotId = GnSDKCommonUtils.getSlotId(simInfo);
                            break;
                        }
                    }
                    setWaitingState(mRegisterWaitingPb);
                    mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_rigisting"));
                    sendService(slotId);
                    break;
                // The two-SIM path does nothing unless isGNSupport is set. In that case the inputs
                // are not locked and no request is sent.
                case DOUBLE_SIMCARD://两张有效的Sim卡
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    if (isGNSupport) {
                        // Reads mReadySimcardCount entries (two here) from mSimList, so it needs
                        // at least that many subscriptions. The map rows follow mSimList order,
                        // which the dialog's click handler relies on.
                        for (int i = 0; i < mReadySimcardCount; i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            Object simInfo = mSimList.get(i);
                            map.put("simIcon", GnSDKCommonUtils.getIconRes(simInfo, SDKAccountChangeActivity.this));
                            map.put(SIM_ID, GnSDKCommonUtils.getSlotId(simInfo));
                            map.put(SIM_NAME, GnSDKCommonUtils.getDisplayName(simInfo));
                            data.add(map);
                        }
                        SelectSimAdapter adapter = new SelectSimAdapter(mApp.getContext(), data);
                        dismissLoginDialog();
                        // Posting to a Handler made on this thread shows the dialog after the
                        // current callback returns, once the login dialog is dismissed.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                showSelectSimDialog(adapter, mSimList);
                            }
                        });
                    }
                    break;
                default:
                    LogUtil.i(TAG, "simCount=" + mReadySimcardCount);
                    break;
            }
        }
    }

    /**
     * Starts one-key registration on the chosen SIM slot with a request tagged by TAG.
     */
    final void sendService(int slotId) {
        GetOneKeyRegisterResultHttpParVo httpParVo = new GetOneKeyRegisterResultHttpParVo("", true);
        httpParVo.setHost(false);
        CommandManager.oneKeyRegister(TAG, slotId, httpParVo);
    }

    /**
     * A touch outside the dialog does not close it. Pressing back cancels it and unlocks the
     * inputs.
     */
    final void showSelectSimDialog(SelectSimAdapter adapter, List<Object> simList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mConentView = inflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_select_sim_dialog"), null);
        ListView lv = (ListView) mConentView.findViewById(ResourceUtil.getId("select_sim_dilog_lv"));
        lv.setAdapter(adapter);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(ResourceUtil.getStringId("gn_account_select_sim"));
        builder.setCancelable(true);
        builder.setContentView(mConentView);
        final CustomDialog promptDialog = builder.create();
        mSelectSimDialog = promptDialog;
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                removeWaitingState();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes simList directly. This is correct because the rows were
                // built from the same list in the same order.
                if (simList != null && simList.size() >= 1) {
                    Object simInfo = simList.get(position);
                    int slotId = GnSDKCommonUtils.getSlotId(simInfo);
                    // Locks the inputs without a progress bar. In the else branch nothing is sent
                    // and the dialog stays open with the inputs locked.
                    setWaitingState(null);
                    promptDialog.dismiss();
                    sendService(slotId);
                } else {
                    setWaitingState(null);
                    LogUtil.e("simInfo未填充数据");
                }
            }
        });
        promptDialog.show();
    }

    /**
     * Selector 0 shows the new account and password. Selector 3 reports that the account exists
     * and can return it to the caller. Selectors 2, 4, 5 and 7 open the manual registration
     * dialog. Any other value shows a generic failure. Example: server code 1103 maps to 2, so the
     * manual dialog appears.
     */
    public void showRegisterResultDialog(int notificationMessage, String password, String u, String pk, String tn) {
        cancelSoftKeyboard();
        dismissLoginDialog();
        GnSDKCommonUtils.cancelAllNotification();
        if (notificationMessage == 2) {
            showManualRegisterDialog();
        } else {
            String msg;
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            // These retry and cancel buttons are the defaults. Cases 0 and 3 replace the positive
            // button and remove the negative one.
            customBuilder.setPositiveButton(ResourceUtil.getStringId("gn_account_retry"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mHandler.sendEmptyMessage(INPUT_EDITE_TEXT);
                    dialog.dismiss();
                }
            });
            customBuilder.setNegativeButton(ResourceUtil.getStringId("gn_account_cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }

            });
            switch (notificationMessage) {
                case 0:
                    customBuilder.setTitle(ResourceUtil.getStringId("gn_account_notification_register_success"));
                    msg = (getString(ResourceUtil.getStringId("gn_account_account")) + tn + "\n" +
                            getString(ResourceUtil.getStringId("gn_account_password")) + password);
                    customBuilder.setMessage(msg);
                    customBuilder.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"),
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mIsCilckChangeAccount = true;
                            mHandler.sendEmptyMessage(INPUT_EDITE_TEXT);
                            dialog.dismiss();
                        }
                    });
                    customBuilder.setNegativeButton(null, null);
                    break;
                case 2:
                    showManualRegisterDialog();
                    return;
                case 3:
                    customBuilder.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
                    customBuilder.setMessage(ResourceUtil.getStringId("gn_account_register_fail_account_exist"));
                    customBuilder.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mIsCilckChangeAccount = true;
                            // Null unless the application is logged in. In that case the dialog
                            // just closes and the activity stays open.
                            Intent intent = getResultIntent(u, pk);
                            if (null != intent) {
                                setResult(RESULT_OK, intent);
                                onBack();
                            }
                        }
                    });
                    customBuilder.setNegativeButton(null, null);
                    break;
                case 5:
                    showManualRegisterDialog();
                    return;
                case 4:
                case 7:
                    showManualRegisterDialog();
                    return;
                default:
                    customBuilder.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
                    customBuilder.setMessage(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
                    break;
            }
            mDialog = customBuilder.create();
            // The dialog cannot be cancelled, so the user must press one of its buttons.
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    final void registerButtonSetDefaultText() {
        mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_register"));
    }

    /**
     * The button clears all notifications and opens the SMS registration URL in a browser.
     * Cancelling unlocks the inputs.
     */
    private void showManualRegisterDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle(ResourceUtil.getStringId("gn_account_yi_jian_zhu_ce"));
        customBuilder.setMessage(ResourceUtil.getStringId("gn_account_manual_register_prompt"));
        customBuilder.setPositiveButton(ResourceUtil.getStringId("gn_account_register_once"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotificationMgr.cancelAll();
                dialog.dismiss();
                final Uri uri = Uri.parse(URL.DOWN_SMS_REGISTER_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // The dialog is kept in a field so onDestroy can dismiss it.
        mManualRegisterDialog = customBuilder.create();
        mManualRegisterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                removeWaitingState();
            }
        });
        mManualRegisterDialog.show();
    }

    /**
     * checkSimState must run first: it gives its own feedback and sets the ready-SIM count that
     * register reads. The network is checked only when a ready SIM exists.
     */
    final void registerButtonClicked() {
        if (checkSimState()) {
            if (!Utils.isNetworkConnected()) {
                Utils.handleNoNetWork();
                DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_no_network");
            } else {
                register();
            }
        }
    }

    /**
     * Builds the same JSON as getResultIntent() and adds the player id when a stored player
     * matches user_id and u. It ends with a token when pk is not null. The pk value is inserted
     * without surrounding quotes, exactly as passed, and the closing brace follows it directly.
     */
    protected Intent getResultIntent(String u, String pk) {
        LogUtil.i("getResultIntent()");
        Intent intent = null;
        AccountStatus status = mApp.getStatus();
        String user_id = mApp.getUser_id();
        String username = mApp.getUsername();
        String accountType = null;
        String nickName = null;
        if (null != mApp.getmCurrentLoginAccount()) {
            switch (mApp.getmCurrentLoginAccount()) {
                case WEIBO:
                    accountType = "weibo";
                    nickName = mApp.getmWeiboNickName();
                    break;
                case GIONEE:
                    accountType = "gionee";
                    break;
                case QQ:
                    accountType = "qq";
                    nickName = mApp.getTencentNickName();
                    break;
                default:
                    LogUtil.e(mApp.getmCurrentLoginAccount());
                    break;
            }
        }
        // The player lookup runs whether or not the application is logged in.
        PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getPlayerInfo(user_id, u);

        if (AccountStatus.LOGIN == status) {
            String statusStr = "{\"status\":\"login\",\"user_id\":\"" + user_id + "\",\"account_type\":\"" + accountType;
            if (username != null) {
                statusStr += "\",\"tel_no\":\"" + username;
            }

            if (CurrentLoginAccount.GIONEE != mApp.getmCurrentLoginAccount()) {
                statusStr += "\",\"nick_name\":\"" + nickName;
            }

            if (null != playerInfo) {
                statusStr += "\",\"pid\":\"" + playerInfo.getPid();
            }
            if (null != pk) {
                statusStr += "\",\"token\":" + pk + "}";
            } else {
                statusStr += "\"}";
            }

            intent = new Intent();
            intent.putExtra("accountStatus", statusStr);
            // the token is masked in the log
            LogUtil.i("accountStatus = " + (TextUtils.isEmpty(pk) ? statusStr : statusStr.replace(pk, "***")));
        }
        return intent;
    }
}

package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.constants.StringConstants;
import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.AutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.AutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.listener.GetUserProfileListener;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.listener.ResultListener;
import com.obtatec.account.sdk.listener.SetUserProfileListener;
import com.obtatec.account.sdk.listener.VerifyListener;
import com.obtatec.account.sdk.task.getinfo.GetBiInfoTask;
import com.obtatec.account.sdk.task.profile.GetUserProfileTask;
import com.obtatec.account.sdk.task.profile.SetUserProfileTask;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenForStandaloneTask;
import com.obtatec.account.sdk.task.token.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.BiInfo;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.account.sdk.vo.Md;

import java.util.HashMap;
import java.util.Map;

/**
 * The account SDK as the app sees it: sign-in, tokens and user info for an app id, phone binding,
 * profile, logout. Screens run through the invisible AssistActivity; the listener of each flow
 * waits in GioneeAccountBaseListenerMap under the request code ("task") AssistActivity starts its
 * screen with, and onActivityResult hands the screen's result to it. Database and network work
 * runs off the main thread; listeners are called on the main thread.
 */
public class GioneeAccount {
    private static final String TAG = "GioneeAccountSDK";
    private static final String KEY_FINGER_PRINT_BINDED = "fingerPrintBinded";
    /** Listeners of flows waiting for a screen, by request code. */
    static final Map<Integer, Object> GioneeAccountBaseListenerMap = new HashMap<Integer, Object>();
    static Context mContext;
    static String mChannel;
    private static GioneeAccount instance;
    /** App id of the last sign-in asked for; a screen result without token gets its token for it. */
    private String mAppId;

    private GioneeAccount() {
    }

    public static synchronized GioneeAccount getInstance(Context context) {
        if (instance == null) {
            instance = new GioneeAccount();
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (mContext != appContext) {
            mContext = appContext;
            if (GNAccountSDKApplication.getInstance().getContext() != appContext) {
                GNAccountSDKApplication.getInstance().inite(appContext);
            }
        }
        return instance;
    }

    /** Whether the separate account app is installed; then its screens are used instead of the SDK's. */
    public static boolean isAmigoAccountSupport(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static String getChannelId() {
        return mChannel;
    }

    public static void setChannelId(String channel) {
        mChannel = channel;
    }

    /** The device's main account is signed in. */
    public boolean isAccountLogin() {
        return AccountStatus.LOGIN == GNAccountSDKApplication.getInstance().getStatus();
    }

    /** The main account has a phone number. */
    public boolean isTnLogin() {
        return !TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUsername());
    }

    // ------------------------------------------------------------------ calls of the app

    /**
     * Sign-in for appId: a token at once when an account already signed in for appId; else the
     * authorization screen with the known account, or the password sign-in screen when the device
     * has no account yet. listener gets a LoginInfo.
     */
    public void loginV2(Context context, String appId, LoginResultListener listener) {
        mAppId = appId;
        if (!isAccountLogin() && DaoFactory.getAccountInfoMainDao().getLastPlayerInfo() == null) {
            isLogined(context, appId, new AccountChangeLoginedListener(this, listener, context, appId));
        } else {
            isLogined(context, appId, new AuthorizationLoginedListener(this, listener, context, appId, false));
        }
    }

    /** Signs userId out (its account and players are removed); the main account too when it is userId. */
    public void callLoginOutV2(Context context, String userId, VerifyListener listener) {
        if (TextUtils.isEmpty(userId)) {
            if (listener != null) {
                listener.onCancel(null);
            }
            return;
        }
        AccountUtil.Logout(userId);
        if (listener != null) {
            listener.onSucess(userId);
        }
    }

    public boolean isAccountLoginV2() {
        return isAccountLogin();
    }

    public String getUserIdV2() {
        return GNAccountSDKApplication.getInstance().getUser_id();
    }

    public String getUsernameV2() {
        return GNAccountSDKApplication.getInstance().getUsername();
    }

    public void openForgetPasswordView(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountConstants.URL.FORGET_PASSWORD_URL));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The SDK can sign out only the accounts it keeps itself, not those of the account app. */
    public boolean isSupportLogout(Context context) {
        return !isAmigoAccountSupport(context);
    }

    // ------------------------------------------------------------------ sign-in flows

    public void login(Context context, String appId, LoginResultListener listener) {
        login(context, appId, listener, null);
    }

    /** Token when the main account is signed in with a phone number; else phone binding or sign-in first. */
    public void login(Context context, String appId, LoginResultListener listener, String info) {
        mAppId = appId;
        new Thread(new TokenOrLoginRunnable(this, listener, appId, context, info)).start();
    }

    /** Token for appId when an account signed in for it; else onCancel(1001). */
    public void getToken(Context context, String appId, LoginResultListener listener) {
        isLogined(context, appId, new LoginStateListener(this, listener, appId));
    }

    public void loginByAccountAppidV2(Context context, String accountAppId, String tokenAppId,
            LoginResultListener listener, boolean showLoginingLayout) {
        isLogined(context, accountAppId,
                new AccountAppidLoginingListener(this, context, accountAppId, tokenAppId, listener, showLoginingLayout));
    }

    public void loginByAccountAppidHideLoginV2(Context context, String accountAppId, String tokenAppId,
            LoginResultListener listener) {
        isLogined(context, accountAppId, new AccountAppidHideLoginListener(this, context, accountAppId, tokenAppId, listener));
    }

    /** The account of accountAppId is not known: the user authorizes a sign-in for tokenAppId. */
    void whenAccountAppidUnloginAuthorizationV2(Context context, String accountAppId, String tokenAppId,
            LoginResultListener listener, boolean showLoginingLayout) {
        mAppId = tokenAppId;
        isLogined(context, tokenAppId, new AuthorizationLoginedListener(this, listener, context, tokenAppId, showLoginingLayout));
    }

    /** Token for tokenAppId with the account of accountAppId, behind the "signing in" screen when asked. */
    void toLoginingActivityV2(Context context, String accountAppId, String tokenAppId, LoginResultListener listener,
            boolean showLoginingLayout) {
        if (showLoginingLayout) {
            startLogining(context, 225, accountAppId, tokenAppId, listener, false);
        } else {
            new GetLastLoginedAppIdTokenTask(listener, mContext).execute(accountAppId, tokenAppId);
        }
    }

    /** Like toLoginingActivityV2 with the screen, signing in the main account. */
    void toLoginingActivityHideLoginV2(Context context, String accountAppId, String tokenAppId,
            LoginResultListener listener) {
        startLogining(context, 229, accountAppId, tokenAppId, listener, true);
    }

    private void startLogining(Context context, int task, String accountAppId, String tokenAppId,
            LoginResultListener listener, boolean mainAccount) {
        mAppId = tokenAppId;
        GioneeAccountBaseListenerMap.put(task, listener);
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", task);
        intent.putExtra("app_id", tokenAppId);
        intent.putExtra("account_appid", accountAppId);
        intent.putExtra(StringConstants.GN_LOGIN_MAIN_ACCOUNT, mainAccount);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Authorized sign-in for tokenAppId; with needBindPhone a main account without phone number
     * binds one first.
     */
    public void authentication(Context context, String tokenAppId, LoginResultListener listener, boolean needBindPhone) {
        mAppId = tokenAppId;
        if (needBindPhone && isAccountLogin() && !isTnLogin()) {
            bindPhone(context, new AuthenticationBindPhoneListener(this, context, tokenAppId, listener));
        } else {
            isLogined(context, tokenAppId, new AuthorizationLoginedListener(this, listener, context, tokenAppId, false));
        }
    }

    public void loginStandalone(Context context, String accountAppId, String appId, LoginResultListener listener) {
        isLogined(context, accountAppId, new StandaloneTokenLoginedListener(this, listener, accountAppId, appId));
    }

    /** Password sign-in screen for appId when no account signed in for it; else its token. */
    public void changeAccount(Context context, String appId, LoginResultListener listener) {
        mAppId = appId;
        isLogined(context, appId, new AccountChangeLoginedListener(this, listener, context, appId));
    }

    /** Like changeAccount; a signed-in user gets the stored data without asking the server. */
    public void changeAccountLocal(Context context, String appId, LoginResultListener listener) {
        mAppId = appId;
        isLogined(context, appId, new AccountChangeLocalLoginedListener(this, listener, context, appId));
    }

    public void changeMainAccount(Context context, String appId, LoginResultListener listener) {
        mAppId = appId;
        isLogined(context, appId, new AccountChangeNoAppIdLoginedListener(this, listener, context, appId));
    }

    public void changeMainAccountLocal(Context context, String appId, LoginResultListener listener) {
        mAppId = appId;
        isLogined(context, appId, new AccountChangeNoAppIdLocalLoginedListener(this, listener, context, appId));
    }

    public void getTokenByPackageAppid(Context context, String packageAppid, String appId, LoginResultListener listener) {
        isLogined(context, packageAppid, new PackageAppidTokenLoginedListener(this, listener, packageAppid, appId));
    }

    public void getTokenByPackageName(Context context, String packageName, String packageNameAppId,
            String getTokenAppId, LoginResultListener listener) {
        isLogined(context, packageNameAppId,
                new PackageNameTokenLoginedListener(this, listener, context, packageName, packageNameAppId, getTokenAppId));
    }

    /** Sign-in that first makes sure the main account has a phone number. */
    public void loginWithPhone(Context context, String appId, LoginResultListener listener) {
        if (isAccountLogin() && !isTnLogin()) {
            bindPhone(context, new LoginBindPhoneListener(this, context, appId, listener));
        } else {
            login(context, appId, listener);
        }
    }

    /** Sign-in after the user confirmed with the account app's verification screen. */
    public void verifyAndLogin(Context context, String appId, LoginResultListener listener) {
        verify(context, new AssistVerifyListener(this, listener, context, appId));
    }

    public void callPhoneAutoLoginTask(Context context, final String u, final String pk) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AutoLoginHttpParVo httpParVo = new AutoLoginHttpParVo(u, pk);
                httpParVo.setHost(true);
                new AutoLoginGnHttpTaskHandler(new HttpTaskCommand<String>(new HttpTaskCommandAssistInfo<String>(), httpParVo)).excute();
            }
        }).start();
    }

    /**
     * Signs the main account in for appId; when that fails the account app's sign-in is tried
     * (loginAccountFromAPkInstalledAccountSDK).
     */
    public void loginAccount(final Context context, final String appId, ResultListener resultListener) {
        final ResultListener listener = new InstalledAccountFallbackListener(this, resultListener, context, appId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                if (isAccountLogin()) {
                    GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
                    GSPAutoLoginHttpParVo httpParVo = new GSPAutoLoginHttpParVo(appId, app.getUser_id(), app.getPass_key(), mChannel);
                    httpParVo.setHost(false);
                    result = new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand<String>(
                            new HttpTaskCommandAssistInfo<String>(), httpParVo)).excute();
                }
                final Object loginResult = result;
                new Handler(mContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginResult != null) {
                            listener.onSuccess(loginResult);
                        } else {
                            listener.onFail(null);
                        }
                    }
                });
            }
        }).start();
    }

    /** Sign-in with the account app's own screen (task 228); onFail when it is not installed. */
    void loginAccountFromAPkInstalledAccountSDK(Context context, String appId, ResultListener resultListener) {
        if (!isAmigoAccountSupport(context)) {
            resultListener.onFail(null);
            return;
        }
        GioneeAccountBaseListenerMap.put(228, resultListener);
        startAssist(context, 228, appId);
    }

    // ------------------------------------------------------------------ phone, profile, info

    public void bindPhone(Context context, BindPhoneListener listener) {
        GioneeAccountBaseListenerMap.put(101, listener);
        startAssist(context, 101, null);
    }

    public void getUserProfile(Context context, String appId, String uid, GetUserProfileListener listener) {
        if (isAccountLogin() && !isTnLogin()) {
            bindPhone(context, new UserProfileBindPhoneListener(this, listener, appId, uid));
        } else {
            new GetUserProfileTask(listener, mContext).execute(appId, uid);
        }
    }

    public void setUserProfile(Context context, String appId, String uid, Md md, SetUserProfileListener listener) {
        if (isAccountLogin() && !isTnLogin()) {
            bindPhone(context, new SetUserProfileBindPhoneListener(this, listener, md, appId, uid));
        } else {
            new SetUserProfileTask(listener, mContext, md).execute(appId, uid);
        }
    }

    public void getBiInfo(Context context, String packageName, String appId, GetInfoListener listener) {
        isLogined(context, appId, new BiInfoLoginedListener(this, listener, context, packageName, appId));
    }

    /** The user id of the player signed in for appId. */
    public void getUid(Context context, String packageName, String appId, GetInfoListener listener) {
        getBiInfo(context, packageName, appId, new UidInfoListener(this, listener));
    }

    public void getLastPlayerBiInfo(Context context, String appId, GetInfoListener listener) {
        new Thread(new LastBiInfoQueryRunnable(this, appId, context, listener)).start();
    }

    /**
     * The main account's sign-in data for appId, after a one-time verification of the user.
     */
    public void getAmigoAccountInfo(Context context, String appId, GetAmigoAccountInfoListener listener) {
        if (!isAccountLogin()) {
            listener.onCancel(1001);
            return;
        }
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        PlayerInfoRowEntity player = DaoFactory.getAccountInfoMainDao().getPlayerInfo(app.getUser_id(), appId);
        LoginInfo loginInfo = new LoginInfo(app.getUser_id(), app.getUsername(), player == null ? null : player.getPid(),
                player == null ? null : player.getNa(), null);
        if (GNAccountSDKApplication.getSp().getBoolean(KEY_FINGER_PRINT_BINDED, false)) {
            listener.onComplete(loginInfo);
        } else {
            verify(context, new FingerPrintVerifyListener(this, listener, loginInfo));
        }
    }

    public void loginByAmigoAccountInfo(Context context, String appId, LoginResultListener listener) {
        getAmigoAccountInfo(context, appId, new AmigoInfoLoginAdapter(this, listener));
    }

    void setFingerPrintBinded() {
        GNAccountSDKApplication.getSp().edit().putBoolean(KEY_FINGER_PRINT_BINDED, true).commit();
    }

    /** The account app's verification screen (task 224). */
    public void verify(Context context, VerifyListener listener) {
        GioneeAccountBaseListenerMap.put(224, listener);
        startAssist(context, 224, null);
    }

    // ------------------------------------------------------------------ plumbing

    private void startAssist(Context context, int task, String appId) {
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", task);
        if (appId != null) {
            intent.putExtra("app_id", appId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks the database off the main thread whether an account signed in for appId. */
    public void isLogined(Context context, String appId, IsLoginedListener listener) {
        new Thread(new LastPlayerInfoQueryRunnable(this, appId, context, listener)).start();
    }

    /**
     * Result of the screen AssistActivity started with requestCode, for the listener waiting under
     * that code. A sign-in result is the "accountStatus" JSON; without a token in it the token is
     * fetched for the app id of the flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object listener = GioneeAccountBaseListenerMap.remove(requestCode);
        LogUtil.i(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",listener=" + listener);
        boolean ok = resultCode == Activity.RESULT_OK;
        if (listener instanceof LoginResultListener) {
            LoginResultListener loginResultListener = (LoginResultListener) listener;
            String accountStatus = data == null ? null : data.getStringExtra("accountStatus");
            LoginInfo loginInfo = ok && accountStatus != null ? LoginInfo.fromAccountStatus(accountStatus) : null;
            if (loginInfo == null) {
                loginResultListener.onCancel(resultCode);
            } else if (loginInfo.getToken() != null || TextUtils.isEmpty(mAppId)) {
                loginResultListener.onSucess(loginInfo);
            } else {
                new GetLastLoginedAppIdTokenTask(loginResultListener, mContext).execute(mAppId);
            }
        } else if (listener instanceof BindPhoneListener) {
            if (ok) {
                ((BindPhoneListener) listener).onSucess(data);
            } else {
                ((BindPhoneListener) listener).onCancel(resultCode);
            }
        } else if (listener instanceof VerifyListener) {
            if (ok) {
                ((VerifyListener) listener).onSucess(data);
            } else {
                ((VerifyListener) listener).onCancel(resultCode);
            }
        } else if (listener instanceof ResultListener) {
            if (ok) {
                ((ResultListener) listener).onSuccess(data);
            } else {
                ((ResultListener) listener).onFail(resultCode);
            }
        }
    }

    /**
     * Adapts a GetAmigoAccountInfoListener to a LoginResultListener. Completion becomes onSucess with
     * the same result, and a cancel passes its argument through unchanged.
     */
    static class AmigoInfoLoginAdapter implements GetAmigoAccountInfoListener {
        final GioneeAccount account;
        private final LoginResultListener listener;

        AmigoInfoLoginAdapter(final GioneeAccount account, final LoginResultListener listener) {
            this.account = account;
            this.listener = listener;
        }

        public void onComplete(final Object result) {
            this.listener.onSucess(result);
        }

        public void onCancel(final Object t) {
            this.listener.onCancel(t);
        }
    }

    /**
     * Chooses the V2 login path from the current login state. Every captured argument, including
     * showLoginingLayout, goes unchanged to whichever path runs.
     */
    static class AccountAppidLoginingListener implements IsLoginedListener {
        final GioneeAccount account;
        private final Context context;
        private final String accountAppId;
        private final String tokenAppId;
        private final LoginResultListener listener;
        private final boolean showLoginingLayout;

        AccountAppidLoginingListener(final GioneeAccount account, final Context context, final String accountAppId, final String tokenAppId, final LoginResultListener listener, final boolean showLoginingLayout) {
            this.account = account;
            this.context = context;
            this.accountAppId = accountAppId;
            this.tokenAppId = tokenAppId;
            this.listener = listener;
            this.showLoginingLayout = showLoginingLayout;
        }

        /**
         * When not logged in, this goes through the authorization path instead of the logining
         * activity.
         */
        public void onUnLogin() {
            this.account.whenAccountAppidUnloginAuthorizationV2(this.context, this.accountAppId, this.tokenAppId, this.listener, this.showLoginingLayout);
        }

        public void onLogin() {
            this.account.toLoginingActivityV2(this.context, this.accountAppId, this.tokenAppId, this.listener, this.showLoginingLayout);
        }
    }

    /**
     * Hidden-login variant: both callbacks end in toLoginingActivityHideLoginV2 unless the guard below
     * cancels.
     */
    static class AccountAppidHideLoginListener implements IsLoginedListener {
        final GioneeAccount account;
        private final Context context;
        private final String accountAppId;
        private final String tokenAppId;
        private final LoginResultListener listener;

        AccountAppidHideLoginListener(final GioneeAccount account, final Context context, final String accountAppId, final String tokenAppId, final LoginResultListener listener) {
            this.account = account;
            this.context = context;
            this.accountAppId = accountAppId;
            this.tokenAppId = tokenAppId;
            this.listener = listener;
        }

        public void onUnLogin() {
            // Continues only when isAccountLogin and isTnLogin are both true. If either is false, the
            // listener gets onCancel(1001) and no activity starts.
            if (!this.account.isAccountLogin() || !this.account.isTnLogin()) {
                this.listener.onCancel(1001);
                return;
            }
            this.account.toLoginingActivityHideLoginV2(this.context, this.accountAppId, this.tokenAppId, this.listener);
        }

        public void onLogin() {
            this.account.toLoginingActivityHideLoginV2(this.context, this.accountAppId, this.tokenAppId, this.listener);
        }
    }

    /**
     * Continues the flow after phone binding finishes.
     */
    static class AuthenticationBindPhoneListener implements BindPhoneListener {
        final GioneeAccount account;
        private final Context context;
        private final String tokenAppId;
        private final LoginResultListener listener;

        AuthenticationBindPhoneListener(final GioneeAccount account, final Context context, final String tokenAppId, final LoginResultListener listener) {
            this.account = account;
            this.context = context;
            this.tokenAppId = tokenAppId;
            this.listener = listener;
        }

        /**
         * After binding succeeds, authentication runs again with the same token app id and listener,
         * with the last flag false.
         */
        public void onSucess(final Object result) {
            this.account.authentication(this.context, this.tokenAppId, this.listener, false);
        }

        public void onCancel(final Object result) {
            // The cancel result is dropped, so the listener always sees null.
            this.listener.onCancel(null);
        }
    }

    static class AuthorizationLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final LoginResultListener callResult;
        private final Context context;
        private final String appId;
        private final boolean showLoginingLayout;

        AuthorizationLoginedListener(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId, final boolean showLoginingLayout) {
            this.account = account;
            this.callResult = listener;
            this.context = context;
            this.appId = appId;
            this.showLoginingLayout = showLoginingLayout;
        }

        public void onUnLogin() {
            // The listener is stored under the same code that is sent as the "task" extra, and before
            // startActivity, so the two stay matched.
            GioneeAccount.GioneeAccountBaseListenerMap.put(210, this.callResult);
            final Intent intent = new Intent(this.context, AssistActivity.class);
            intent.putExtra("task", 210);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
            // (268435456).
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", this.appId);
            this.context.startActivity(intent);
        }

        public void onLogin() {
            // With showLoginingLayout set, the logged-in case also goes through AssistActivity with
            // task 226. Otherwise the token is fetched in a task built with the static mContext, not
            // this.context.
            if (this.showLoginingLayout) {
                GioneeAccount.GioneeAccountBaseListenerMap.put(226, this.callResult);
                final Intent intent = new Intent(this.context, AssistActivity.class);
                intent.putExtra("task", 226);
                if (!(this.context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("app_id", this.appId);
                this.context.startActivity(intent);
                return;
            }
            new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
        }
    }

    static class StandaloneTokenLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final LoginResultListener callResult;
        private final String accountAppId;
        private final String appId;

        StandaloneTokenLoginedListener(final GioneeAccount account, final LoginResultListener listener, final String accountAppId, final String appId) {
            this.account = account;
            this.callResult = listener;
            this.accountAppId = accountAppId;
            this.appId = appId;
        }

        public void onUnLogin() {
            // A null or empty channel sends two arguments (accountAppId, appId). A non-empty channel
            // is appended as a third argument.
            if (TextUtils.isEmpty(GioneeAccount.mChannel)) {
                new GetLastLoginedAppIdTokenForStandaloneTask(this.callResult, GioneeAccount.mContext).execute(this.accountAppId, this.appId);
            } else {
                new GetLastLoginedAppIdTokenForStandaloneTask(this.callResult, GioneeAccount.mContext).execute(this.accountAppId, this.appId, GioneeAccount.mChannel);
            }
        }

        /**
         * When already logged in, only appId is passed, and accountAppId is unused on this path.
         */
        public void onLogin() {
            new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
        }
    }

    /**
     * A user who is not logged in goes through AssistActivity with task 217. A logged-in user gets the
     * token directly from GetLastLoginedAppIdTokenTask.
     */
    static class AccountChangeLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final LoginResultListener callResult;
        private final Context context;
        private final String appId;

        AccountChangeLoginedListener(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId) {
            this.account = account;
            this.callResult = listener;
            this.context = context;
            this.appId = appId;
        }

        public void onUnLogin() {
            // The listener is registered under 217 before the start, matching the "task" extra below.
            // The new-task flag is needed when context is not an Activity.
            GioneeAccount.GioneeAccountBaseListenerMap.put(217, this.callResult);
            final Intent intent = new Intent(this.context, AssistActivity.class);
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 217);
            intent.putExtra("app_id", this.appId);
            this.context.startActivity(intent);
        }

        public void onLogin() {
            new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
        }
    }

    /**
     * Same flow as the task 217 path with an app_id extra, but the logged-in case uses
     * LocalGetLastLoginedAppIdTokenTask.
     */
    static class AccountChangeLocalLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final LoginResultListener callResult;
        private final Context context;
        private final String appId;

        AccountChangeLocalLoginedListener(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId) {
            this.account = account;
            this.callResult = listener;
            this.context = context;
            this.appId = appId;
        }

        public void onUnLogin() {
            // The map key 217 must equal the "task" extra, and the flag only has to be added before
            // startActivity.
            GioneeAccount.GioneeAccountBaseListenerMap.put(217, this.callResult);
            final Intent intent = new Intent(this.context, AssistActivity.class);
            intent.putExtra("task", 217);
            intent.putExtra("app_id", this.appId);
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.context.startActivity(intent);
        }

        public void onLogin() {
            new LocalGetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
        }
    }

    /**
     * This task 217 intent carries only the task code with no app_id extra. appId is used only on the
     * logged-in path.
     */
    static class AccountChangeNoAppIdLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final LoginResultListener callResult;
        private final Context context;
        private final String appId;

        AccountChangeNoAppIdLoginedListener(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId) {
            this.account = account;
            this.callResult = listener;
            this.context = context;
            this.appId = appId;
        }

        public void onUnLogin() {
            // The listener is stored under 217 before startActivity, so the map key and the "task"
            // extra match.
            GioneeAccount.GioneeAccountBaseListenerMap.put(217, this.callResult);
            final Intent intent = new Intent(this.context, AssistActivity.class);
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 217);
            this.context.startActivity(intent);
        }

        public void onLogin() {
            new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
        }
    }

    /**
     * Task 217 without an app_id extra. A logged-in user gets the token from
     * LocalGetLastLoginedAppIdTokenTask.
     */
    static class AccountChangeNoAppIdLocalLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final LoginResultListener callResult;
        private final Context context;
        private final String appId;

        AccountChangeNoAppIdLocalLoginedListener(final GioneeAccount account, final LoginResultListener listener, final Context context, final String appId) {
            this.account = account;
            this.callResult = listener;
            this.context = context;
            this.appId = appId;
        }

        public void onUnLogin() {
            // Registered under 217 before the activity starts so it matches the "task" extra. The
            // new-task flag is needed when context is not an Activity.
            GioneeAccount.GioneeAccountBaseListenerMap.put(217, this.callResult);
            final Intent intent = new Intent(this.context, AssistActivity.class);
            intent.putExtra("task", 217);
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.context.startActivity(intent);
        }

        public void onLogin() {
            new LocalGetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.appId);
        }
    }

    static class PackageAppidTokenLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final LoginResultListener callResult;
        private final String packageAppid;
        private final String appId;

        PackageAppidTokenLoginedListener(final GioneeAccount account, final LoginResultListener listener, final String packageAppid, final String appId) {
            this.account = account;
            this.callResult = listener;
            this.packageAppid = packageAppid;
            this.appId = appId;
        }

        /**
         * There is no login prompt here: a user who is not logged in is cancelled with code 10001.
         */
        public void onUnLogin() {
            this.callResult.onCancel(10001);
        }

        public void onLogin() {
            // Two arguments in this order: the package app id first, then the app id whose token is
            // wanted.
            new GetLastLoginedAppIdTokenTask(this.callResult, GioneeAccount.mContext).execute(this.packageAppid, this.appId);
        }
    }

    /**
     * Continues the profile read after phone binding finishes.
     */
    static class UserProfileBindPhoneListener implements BindPhoneListener {
        final GioneeAccount account;
        private final GetUserProfileListener listener;
        private final String appId;
        private final String uid;

        UserProfileBindPhoneListener(final GioneeAccount account, final GetUserProfileListener listener, final String appId, final String uid) {
            this.account = account;
            this.listener = listener;
            this.appId = appId;
            this.uid = uid;
        }

        public void onSucess(final Object result) {
            // After binding succeeds, the profile for appId and uid is fetched using the static
            // mContext.
            new GetUserProfileTask(this.listener, GioneeAccount.mContext).execute(this.appId, this.uid);
        }

        public void onCancel(final Object result) {
            // The cancel detail is dropped, so the listener always receives null.
            this.listener.onCancel(null);
        }
    }

    static class SetUserProfileBindPhoneListener implements BindPhoneListener {
        final GioneeAccount account;
        private final SetUserProfileListener listener;
        private final Md md;
        private final String appId;
        private final String uid;

        SetUserProfileBindPhoneListener(final GioneeAccount account, final SetUserProfileListener listener, final Md md, final String appId, final String uid) {
            this.account = account;
            this.listener = listener;
            this.md = md;
            this.appId = appId;
            this.uid = uid;
        }

        /**
         * After binding succeeds, the captured Md is written as the profile for appId and uid, using
         * the static mContext.
         */
        public void onSucess(final Object result) {
            new SetUserProfileTask(this.listener, GioneeAccount.mContext, this.md).execute(this.appId, this.uid);
        }

        public void onCancel(final Object result) {
            // The cancel detail is dropped, so the listener always receives null.
            this.listener.onCancel(null);
        }
    }

    static class LoginBindPhoneListener implements BindPhoneListener {
        final GioneeAccount account;
        private final Context context;
        private final String appId;
        private final LoginResultListener listener;

        LoginBindPhoneListener(final GioneeAccount account, final Context context, final String appId, final LoginResultListener listener) {
            this.account = account;
            this.context = context;
            this.appId = appId;
            this.listener = listener;
        }

        public void onSucess(final Object result) {
            // After binding succeeds, login restarts with the same context, appId and listener.
            this.account.login(this.context, this.appId, this.listener);
        }

        public void onCancel(final Object result) {
            // The cancel detail is dropped, so the listener always receives null.
            this.listener.onCancel(null);
        }
    }

    static class BiInfoLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final GetInfoListener listener;
        private final Context context;
        private final String packageName;
        private final String appId;

        BiInfoLoginedListener(final GioneeAccount account, final GetInfoListener listener, final Context context, final String packageName, final String appId) {
            this.account = account;
            this.listener = listener;
            this.context = context;
            this.packageName = packageName;
            this.appId = appId;
        }

        public void onUnLogin() {
            // When not logged in, error 10001 is reported through onError and no task runs.
            this.listener.onError(10001);
        }

        public void onLogin() {
            final GetBiInfoTask biInfoTask = new GetBiInfoTask(this.listener, this.context);
            // packageName is applied before execute runs the task, which uses this.context rather than
            // the static mContext.
            biInfoTask.setPackageName(this.packageName);
            biInfoTask.execute(this.appId);
        }
    }

    static class UidInfoListener extends GetInfoListener {
        final GioneeAccount account;
        private final GetInfoListener listener;

        UidInfoListener(final GioneeAccount account, final GetInfoListener listener) {
            this.account = account;
            this.listener = listener;
        }

        public void onSucess(final Object result) {
            // result must be a BiInfo, or the cast throws. Only its uid is forwarded to the wrapped
            // listener.
            final BiInfo biInfo = (BiInfo) result;
            biInfo.getUid();
            this.listener.onSucess(biInfo.getUid());
        }

        public void onError(final Object error) {
            this.listener.onError(error);
        }
    }

    static class FingerPrintVerifyListener implements VerifyListener {
        final GioneeAccount account;
        private final GetAmigoAccountInfoListener listener;
        private final LoginInfo phoneOrEmailLoginInfo;

        FingerPrintVerifyListener(final GioneeAccount account, final GetAmigoAccountInfoListener listener, final LoginInfo loginInfo) {
            this.account = account;
            this.listener = listener;
            this.phoneOrEmailLoginInfo = loginInfo;
        }

        public void onSucess(final Object result) {
            // Marks the fingerprint as bound before notifying. The listener gets the login info
            // captured at construction, not the verify result.
            this.account.setFingerPrintBinded();
            this.listener.onComplete(this.phoneOrEmailLoginInfo);
        }

        public void onCancel(final Object t) {
            // The cancel detail is dropped, so null is always forwarded.
            this.listener.onCancel(null);
        }
    }

    static class PackageNameTokenLoginedListener implements IsLoginedListener {
        final GioneeAccount account;
        private final LoginResultListener listener;
        private final Context context;
        private final String packageName;
        private final String packageNameAppId;
        private final String getTokenAppId;

        PackageNameTokenLoginedListener(final GioneeAccount account, final LoginResultListener listener, final Context context, final String packageName, final String packageNameAppId, final String getTokenAppId) {
            this.account = account;
            this.listener = listener;
            this.context = context;
            this.packageName = packageName;
            this.packageNameAppId = packageNameAppId;
            this.getTokenAppId = getTokenAppId;
        }

        public void onUnLogin() {
            // When not logged in, the listener is cancelled with null and no prompt is shown.
            this.listener.onCancel(null);
        }

        public void onLogin() {
            // Unlike most token callbacks, this one uses this.context and sets packageName before
            // execute. The arguments are the package app id, then the app id whose token is fetched.
            final GetLastLoginedAppIdTokenTask lastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(this.listener, this.context);
            lastLoginedAppIdTokenTask.setPackageName(this.packageName);
            lastLoginedAppIdTokenTask.execute(this.packageNameAppId, this.getTokenAppId);
        }
    }

    /**
     * Builds a BiInfo from the last player record for appid and that player's host account, then posts
     * either success or failure to the main looper.
     */
    static class LastBiInfoQueryRunnable implements Runnable {
        final GioneeAccount account;
        private final String appid;
        private final Context context;
        private final GetInfoListener listener;

        LastBiInfoQueryRunnable(final GioneeAccount account, final String appid, final Context context, final GetInfoListener listener) {
            this.account = account;
            this.appid = appid;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void run() {
            LogUtil.i("GioneeAccountSDK", "doInBackground");
            final HashMap<String, String> map = new HashMap<String, String>();
            final AccountInfoMainRowEntity accountInfoMainRowEntity = null;
            final PlayerInfoRowEntity lastPlayerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(this.appid);
            AccountInfoMainRowEntity accountHostInfo = accountInfoMainRowEntity;
            if (lastPlayerInfo != null) {
                accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(lastPlayerInfo.getU());
            }
            // The || short-circuits, so when lastPlayerInfo is null, accountHostInfo is still null but
            // never dereferenced. A host record with no uid also counts as failure.
            if (lastPlayerInfo == null || accountHostInfo.getU() == null) {
                // Results are delivered on the main thread
                new Handler(this.context.getMainLooper()).post(new LastBiInfoErrorRunnable(this, this.listener));
                return;
            }
            // u takes the player record's uid and the nickname its name; tn comes from the host record.
            map.put("u", lastPlayerInfo.getU());
            map.put(StringConstants.PLAYER_NICKNAME, lastPlayerInfo.getNa());
            map.put("pid", lastPlayerInfo.getPid());
            map.put("tn", accountHostInfo.getTn());
            // pk is added only for the com.obtatec.gsp package, checked on the static mContext. In any
            // other package map.get("pk") yields null, so setPk receives null.
            if ("com.obtatec.gsp".equals(GioneeAccount.mContext.getPackageName())) {
                map.put("pk", accountHostInfo.getPk());
            }
            final BiInfo biInfo = new BiInfo();
            final String uid = map.get("u");
            final String tn = map.get("tn");
            final String nickName = map.get(StringConstants.PLAYER_NICKNAME);
            final String playerId = map.get("pid");
            final String pk = map.get("pk");
            biInfo.setPlayerId(playerId);
            biInfo.setUid(uid);
            biInfo.setTn(tn);
            biInfo.setPk(pk);
            biInfo.setPlayerNickName(nickName);
            new Handler(this.context.getMainLooper()).post(new LastBiInfoNotifyRunnable(this, this.listener, biInfo));
        }
    }

    static class LastBiInfoErrorRunnable implements Runnable {
        final LastBiInfoQueryRunnable outer;
        private final GetInfoListener listener;

        LastBiInfoErrorRunnable(final LastBiInfoQueryRunnable outer, final GetInfoListener listener) {
            this.outer = outer;
            this.listener = listener;
        }

        /**
         * Failure path: runs on the main looper and calls onError with no detail.
         */
        @Override
        public void run() {
            this.listener.onError(null);
        }
    }

    static class LastBiInfoNotifyRunnable implements Runnable {
        final LastBiInfoQueryRunnable outer;
        private final GetInfoListener listener;
        private final BiInfo biInfo;

        LastBiInfoNotifyRunnable(final LastBiInfoQueryRunnable outer, final GetInfoListener listener, final BiInfo biInfo) {
            this.outer = outer;
            this.listener = listener;
            this.biInfo = biInfo;
        }

        /**
         * Success path: runs on the main looper and hands the assembled BiInfo to the listener.
         */
        @Override
        public void run() {
            this.listener.onSucess(this.biInfo);
        }
    }
}

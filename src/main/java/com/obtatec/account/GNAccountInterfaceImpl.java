/*
 * Serves the account service's Binder interface to other apps: login status, access tokens for the
 * current or a stored user, third-party tokens, profile reads and writes, one-key registration and
 * logins. Most methods read the shared state in service.mApp (status, user id, username) or rows
 * from the account DAO. They then build a request parameter object, wrap it in an HttpTaskCommand,
 * and run it synchronously through a task handler's excute(), casting the untyped result. The
 * token methods identify the caller as "package:signature digest", ask the service for a token,
 * and splice the returned "as" and optional "ul" values into hand-built JSON. Most failures come
 * back as a JSON status reply, null, false or 0 rather than as an exception.
 */
package com.obtatec.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.StringConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetBaiduPcsTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetWeiboAccessTokenResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.AutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.LoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.LoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.AutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetAccessTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetBaiduPcsTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetRefreshAccessTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.Md;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Incoming calls arrive through Binder, normally on the service process's Binder thread pool. The
 * network requests and the wait loop below block that calling thread until they finish.
 */
public class GNAccountInterfaceImpl extends GNAccountInterface.Stub {
    private static final String TAG = "AccountService";

    /**
     * Owning service: it supplies the package manager, shared preferences, the application state
     * mApp, and the token, SMS and upload requests used below.
     */
    final AccountService service;

    public GNAccountInterfaceImpl(AccountService service) {
        this.service = service;
    }

    /**
     * getCallingUid is only meaningful while an incoming Binder call is being handled, so this
     * must be called from inside an interface method. When several packages share the caller's
     * uid, the first one listed is used. The result is null when the uid maps to no package.
     */
    private String getCallingPackageName() {
        String successfulPackage = null;
        String[] packages = service.getPackageManager().getPackagesForUid(getCallingUid());
        if (packages != null && packages.length > 0) {
            successfulPackage = packages[0];
        }
        return successfulPackage;
    }

    /**
     * JSONObject.quote escapes quotes, backslashes and control characters and wraps the result in
     * quotes, which are then stripped so the text can sit between quotes already written by the
     * caller. For example, a"b is quoted as "a\"b" and returned as a\"b. A null value becomes the
     * four letters null through String.valueOf.
     */
    private static String jsonEscape(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Returns token JSON for the user currently logged in to the service, scoped to the given app
     * id. If a login is in progress, the call waits for it first. If no one is logged in, it
     * returns the unlogin reply.
     */
    @Override
    public String getInfo(String app_id_temp){
        String openGioneeServiceJson = null;
        LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
        AccountStatus status = service.mApp.getStatus();
        LogUtil.i(TAG, "status = " + status);
        switch (status) {
        case LOGIN:
            break;
        case LOGINING:
            // Polls every 300 ms with no timeout. An InterruptedException is only logged and the
            // loop continues, so only a change of the shared status ends the wait.
            while (AccountStatus.LOGINING == service.mApp.getStatus()) {
                try {
                    Thread.sleep(300);
                    LogUtil.i(TAG, "WAIT FOR LOGINING");
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "getInfo() exception=" + e);
                    e.printStackTrace();
                }
            }
            // Only a wait that ends in UNLOGIN returns early; any other resulting state falls
            // through to the token request.
            if (AccountStatus.UNLOGIN == service.mApp.getStatus()) {
                return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
            }
            break;
        case UNLOGIN:
        default:
            return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        }

        // Username and user id are read from the shared state after the status check. They are not
        // re-checked if another thread logs out afterwards.
        String tnTemp = service.mApp.getUsername();
        String userId = service.mApp.getUser_id();

        // The caller is identified to the token request by its package name and signing digest
        // joined with a colon, e.g. com.example.app:<digest>.
        String packageName = getCallingPackageName();
        String md5 = new SignUtil(service.getApplicationContext()).getSign(packageName);
        String ispanId = packageName + ":" + md5;

        // A null result means the token request failed. The caller then gets status "login" with
        // reason "get token error", because a user is logged in but no token could be obtained.
        String tokenObject = service.getToken(app_id_temp, null, ispanId);
        if (tokenObject != null) {
            try {
                // The most recent player record for this app id supplies pid and player name. Both
                // stay null when there is no record, and the response then omits the player
                // fields.
                PlayerInfoRowEntity mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(
                        app_id_temp);
                String pID = null;
                String na = null;
                if (mPlayerInfoRowEntity != null) {
                    pID = mPlayerInfoRowEntity.getPid();
                    na = mPlayerInfoRowEntity.getNa();
                }
                JSONObject tokenJsonObject = new JSONObject(tokenObject);
                // A "status" key marks a status or error reply from the token request, which is
                // passed through unchanged. Otherwise "as" and "ul" are inserted without added
                // quotes, so their text after getString is copied verbatim; e.g. an object
                // {"t":"abc"} under "as" appears as "token":{"t":"abc"}.
                if (!tokenJsonObject.has("status")) {
                    String token = tokenJsonObject.getString("as");
                    // 判断是否有升级字段
                    if (tokenJsonObject.has("ul") && pID != null) {
                        String upLevel = tokenJsonObject.getString("ul");
                        openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + jsonEscape(tnTemp)
                                + "\",\"pid\":\"" + pID + "\",\"player_na\":\"" + jsonEscape(na) + "\",\"token\":" + token
                                + ",\"ul\":" + upLevel + "}";
                    } else if (tokenJsonObject.has("ul") && pID == null) {
                        String upLevel = tokenJsonObject.getString("ul");
                        openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + jsonEscape(tnTemp) + "\",\"token\":"
                                + token + ",\"ul\":" + upLevel + "}";
                    } else {
                        openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + jsonEscape(tnTemp) + "\",\"token\":"
                                + token + "}";
                    }
                    // Statistics are recorded only for a successful token reply, not for
                    // passed-through status replies.
                    StatisticsManager.getInstance().loginPlayerInfo(mPlayerInfoRowEntity);
                    StaticsAssistant.getInstance().submitCallInterfaceResult(app_id_temp, "获取Token");
                } else {
                    openGioneeServiceJson = tokenObject;
                }

            } catch (Exception e) {
                LogUtil.e(TAG, "getInfo() exception=" + e);
                e.printStackTrace();
            }

        } else {
            openGioneeServiceJson = "{\"status\":\"login\",\"reason\":\"get token error\"}";
        }
        LogUtil.i(TAG, openGioneeServiceJson);
        return openGioneeServiceJson;
    }

    @Override
    public String getAccountStatus() {
        return CommonUtil.getAccountStatus();
    }

    @Override
    public Bitmap getCurrentPortrait() {
        LogUtil.e("getCurrentPortrait()");
        return CommonUtil.getCurrentPortrait();
    }

    /**
     * Read straight from the shared state with no status check, so it reflects whatever user id is
     * currently stored.
     */
    @Override
    public String getUserId() {
        return service.mApp.getUser_id();
    }

    /**
     * Resolves a Weibo token from the cached value under sinaWeiboAccessToken and the caller's
     * oldAccessToken. A cached token that differs from the old one (or any cached token when old
     * is null) is returned directly. If cache and old match and are non-empty, a refresh request
     * is sent; otherwise a first-time token request is made. For example, cached abc with old xyz
     * returns abc, while cached abc with old abc triggers a refresh.
     */
    @Override
    public String getWeiboAccessToken(String appKey, String oldAccessToken) {
        SharedPreferences sp = service.getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(),
                Context.MODE_PRIVATE);
        String accessToken = sp.getString("sinaWeiboAccessToken", "");
        String callbackJsonString = "";

        if (AccountStatus.LOGIN != service.mApp.getStatus()) {
            LogUtil.i("getWeiboAccessToken", "getWeiboAccessToken: unlogin ");
            callbackJsonString = "{\"status\":\"unlogin\"}";

        } else {
            if (!"".equals(accessToken)) {
                LogUtil.i("getWeiboAccessToken", "getWeiboAccessToken :accessToken is not null");
                // 缓存有 token 是最新的
                if (null == oldAccessToken || !accessToken.equals(oldAccessToken)) {
                    LogUtil.i("getWeiboAccessToken : null == oldAccessToken || !accessToken.equals(oldAccessToken)");
                    // Token and uid are inserted without escaping, so the reply is well-formed
                    // only while they contain no quote or backslash characters.
                    callbackJsonString = "{\"access_token\":\"" + accessToken + "\",\"uid\":\""
                            + sp.getString("sinaWeiboUid", "") + "\",\"appkey\":\"YOUR_WEIBO_APP_KEY\"}";
                    LogUtil.d("getWeiboAccessToken", "getWeiboAccessToken : result = " + callbackJsonString);
                    return callbackJsonString;
                }
            }
            if (!"".equals(accessToken) && !accessToken.equals(oldAccessToken)) {
                callbackJsonString = "{\"status\":\"unRefresh\"}";
            } else if (accessToken.equals(oldAccessToken) && !"".equals(oldAccessToken)) {
                // 刷新 token
                LogUtil.i("AccountService", "getWeiboAccessToken()");
                Intent intent = new Intent();
                int[] providers = { 1 };
                intent.putExtra("providers", providers);
                intent.putExtra("app_id", appKey);
                intent.putExtra("token", oldAccessToken);

                // The refresh request carries the app key and the token the caller already has.
                // The handler's result is returned as the reply string.
                HttpTaskCommand httpTaskCommand = new HttpTaskCommand(new HttpTaskCommandAssistInfo<String>(),
                        new GetRefreshAccessTokenHttpParVo(appKey, oldAccessToken));
                callbackJsonString = (String) new GetWeiboAccessTokenResultGnHttpTaskHandler(httpTaskCommand).excute();

            } else {
                // 第一次 取 token
                Intent intent = new Intent();
                int[] providers = { 1 };
                intent.putExtra("providers", providers);
                // The first-time request carries only the provider list, with no app key or old
                // token.
                HttpTaskCommand httpTaskCommand = new HttpTaskCommand(new HttpTaskCommandAssistInfo<String>(),
                        new GetAccessTokenHttpParVo(providers));
                callbackJsonString = (String) new GetWeiboAccessTokenResultGnHttpTaskHandler(httpTaskCommand).excute();
            }
        }
        return callbackJsonString;
    }

    @Override
    public String getBaiduPcsToken(String appKey, String oldToken) {
        StaticsAssistant.getInstance().submitCallInterfaceResult(appKey, "getBaiduPcsToken");
        LogUtil.i("AccountService", "getBaiduPcsToken() start");
        String callbackJsonString = "";
        if (AccountStatus.LOGIN != service.mApp.getStatus()) {
            callbackJsonString = "{\"status\":\"unlogin\"}";
        } else {
            LogUtil.i("AccountService", "getBaiduPcsToken()");
            // When logged in, the app key and the caller's previous token are sent, and the
            // handler's result is returned as the JSON reply.
            HttpTaskCommand<String> httpTaskCommand = new HttpTaskCommand<String>(new HttpTaskCommandAssistInfo<String>(), new GetBaiduPcsTokenHttpParVo(appKey, oldToken));
            callbackJsonString = (String) new GetBaiduPcsTokenGnHttpTaskHandler(httpTaskCommand).excute();
        }
        return callbackJsonString;
    }

    @Override
    public void logoutGioneeAccount() {
        AccountUtil.logout();
    }

    @Override
    public boolean hasAccountInfo() {
        SharedPreferences account = service.getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(),
                Context.MODE_PRIVATE);
        String username = account.getString("username", "");
        if (!TextUtils.isEmpty(username)) {
            return true;
        }
        return false;
    }

    @Override
    public void dataStatistics(String stats) {

        SharedPreferences sharedPreferences = service.getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(),
                Context.MODE_PRIVATE);
    }

    @Override
    public String preOneKeyRegister(int serial) {
        StaticsAssistant.getInstance().submitCallInterfaceResult(null, "preOneKeyRegister");

        return service.getSmsInfoJson(serial);
    }

    @Override
    public void getOneKeyRegisterResult(String smsNumber, String smsContent) {
        StaticsAssistant.getInstance().submitCallInterfaceResult(null, "getOneKeyRegisterResult");
        service.queryRegisterResult(smsNumber, smsContent);

    }

    @Override
    public int getUserLevel() {
        SharedPreferences account = service.getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(),
                Context.MODE_PRIVATE);
        return account.getInt("userLevel", 0);
    }

    @Override
    public String getProfileInfo(String appId, String userId) {
        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName=" + Thread.currentThread().getName());
        AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userId);
        if (accountInfoMainRowEntity == null) {
            return null;
        }
        String passKey = accountInfoMainRowEntity.getPk();
        GetUserProfileParVo userProfileParVo = new GetUserProfileParVo(appId, accountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(passKey));
        GetUserProfileParTaskHandler taskHandler = new GetUserProfileParTaskHandler(new HttpTaskCommand<String>(new HttpTaskCommandAssistInfo<String>(), userProfileParVo));
        return (String) taskHandler.excute();
    }

    @Override
    public boolean setProfileInfo(String appId, String userId, String fim, String fam, String rem, String rem2, int gnd, String bid, String csl, String phm, String qq, String adr, String loc, String job, String edu) {
        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName=" + Thread.currentThread().getName());
        AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userId);
        if (accountInfoMainRowEntity == null) {
            return false;
        }
        String passKey = accountInfoMainRowEntity.getPk();
        SetUserPropertiesParVo setUserPropertiesParVo = new SetUserPropertiesParVo(appId, accountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(passKey));

        Md md = new Md();
        md.setFim(fim);
        md.setFam(fam);
        md.setRem(rem);
        md.setRem(rem2);
        // -100 means the gender is left unset
        if (gnd == -100) {
            md.setGnd(null);
        } else {
            // Any value other than the marker, including other negatives, is sent as the gender
            // unchanged.
            md.setGnd(gnd);
        }
        md.setBid(bid);
        md.setCsl(csl);
        md.setPhm(phm);
        md.setQq(qq);
        md.setAdr(adr);
        md.setLoc(loc);
        md.setJob(job);
        md.setEdu(edu);
        setUserPropertiesParVo.setMd(md);
        SetUserPropertiesTaskHandler taskHandler = new SetUserPropertiesTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), setUserPropertiesParVo));
        Boolean result = (Boolean) taskHandler.excute();
        return result;
    }

    @Override
    public String getTokenInfo(String appId, String userId) {
        String openGioneeServiceJson = null;
        LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
        AccountInfoMainRowEntity mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userId);
        PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getPlayerInfo(userId, appId);
        if (mAccountInfoMainRowEntity != null) {
            String tnTemp = mAccountInfoMainRowEntity.getTn();
            String packageName = getCallingPackageName();
            String md5 = new SignUtil(service.getApplicationContext()).getSign(packageName);
            String ispanId = packageName + ":" + md5;

            String pk = mAccountInfoMainRowEntity.getPk();
            String pk1 = PassKeyUtil.decodePasskey(pk);

            // getTokenFull takes the user's decoded passkey, so a token can be issued for a user
            // other than the current session's.
            String tokenObject = service.getTokenFull(appId, userId, pk1, ispanId);
            String pID = null;
            String na = null;
            if (playerInfoRowEntity != null) {
                pID = playerInfoRowEntity.getPid();
                na = playerInfoRowEntity.getNa();
            }

            if (tokenObject != null) {
                try {

                    JSONObject tokenJsonObject = new JSONObject(tokenObject);
                    if (!tokenJsonObject.has("status")) {
                        String token = tokenJsonObject.getString("as");
                        // 判断是否有升级字段
                        if (tokenJsonObject.has("ul")) {
                            String upLevel = tokenJsonObject.getString("ul");
                            openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + jsonEscape(tnTemp)
                                    + "\",\"pid\":\"" + pID + "\",\"player_na\":\"" + jsonEscape(na) + "\",\"token\":" + token
                                    + ",\"ul\":" + upLevel + "}";
                        } else {
                            openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + jsonEscape(tnTemp)
                                    + "\",\"pid\":\"" + pID + "\",\"player_na\":\"" + jsonEscape(na) + "\",\"token\":" + token
                                    + "}";
                        }
                    } else {
                        openGioneeServiceJson = tokenObject;
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "getInfo() exception=" + e);
                    e.printStackTrace();
                }

            } else {
                openGioneeServiceJson = "{\"status\":\"login\",\"reason\":\"get token error\"}";
            }
            LogUtil.i(TAG, openGioneeServiceJson);

        } else {
            openGioneeServiceJson = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        }
        return openGioneeServiceJson;
    }

    @Override
    public String getTokenInfoForStandalone(String appId, String userId) {
        return null;
    }

    @Override
    public String getLastAppidTokenInfo(String appid) {
        String openGioneeServiceJson = null;
        LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
        PlayerInfoRowEntity mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appid);
        if(mPlayerInfoRowEntity == null){
        	mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
        	if(mPlayerInfoRowEntity == null){
        		
                return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        	}
        }
        
    	// A player record whose user has no stored host account is also reported as unlogin.
    	AccountInfoMainRowEntity mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
		if (mAccountInfoMainRowEntity != null) {
			String tnTemp = mAccountInfoMainRowEntity.getTn();
			String userId = mPlayerInfoRowEntity.getU();

			String packageName = getCallingPackageName();
			String md5 = new SignUtil(service.getApplicationContext()).getSign(packageName);
			String ispanId = packageName + ":" + md5;

			String pk = mAccountInfoMainRowEntity.getPk();
			String pk1 = PassKeyUtil.decodePasskey(pk);
			// The token is requested for the same app id that was used to choose the player
			// record.
			String tokenObject = service.getTokenFull(appid, mPlayerInfoRowEntity.getU(), pk1, ispanId);
			String na = mPlayerInfoRowEntity.getNa();
			String pID = mPlayerInfoRowEntity.getPid();

			if (tokenObject != null) {
				try {

					JSONObject tokenJsonObject = new JSONObject(tokenObject);
					// A status reply from the token request is passed through. Otherwise the
					// player fields are always present, and "ul" is added only when returned.
					if (tokenJsonObject.has("status")) {

						openGioneeServiceJson = tokenObject;

					} else {
						String token = tokenJsonObject.getString("as");
						// 判断是否有升级字段
						if (tokenJsonObject.has("ul")) {
							String upLevel = tokenJsonObject.getString("ul");

							openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + jsonEscape(tnTemp)
									+ "\",\"pid\":\"" + pID + "\",\"player_na\":\"" + jsonEscape(na) + "\",\"token\":" + token
									+ ",\"ul\":" + upLevel + "}";
						} else {
							openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"pid\":\"" + pID + "\",\"player_na\":\"" + jsonEscape(na) + 
									"\",\"tel_no\":\"" + jsonEscape(tnTemp) + "\",\"token\":" + token + "}";
						}
					}

				} catch (Exception e) {
					LogUtil.e(TAG, "getInfo() exception=" + e);
					e.printStackTrace();
				}

			} else {
				openGioneeServiceJson = "{\"status\":\"login\",\"reason\":\"get token error\"}";
			}
			LogUtil.i(TAG, openGioneeServiceJson);
    	}else{

            return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
    	}
        return openGioneeServiceJson;
    }

    @Override
    public Map getBIInfo(String appid) {
        Map result = new HashMap();
        PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appid);
        if (playerInfoRowEntity != null) {
            AccountInfoMainRowEntity accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());
            if (accountHostInfo != null && accountHostInfo.getU() != null) {
                result.put("u", playerInfoRowEntity.getU());
                result.put(StringConstants.PLAYER_NICKNAME, playerInfoRowEntity.getNa());
                result.put("pid", playerInfoRowEntity.getPid());
                result.put("tn", accountHostInfo.getTn());
                String pkg = getCallingPackageName();
                if ("com.obtatec.gsp".equals(pkg)){
                    result.put("pk", accountHostInfo.getPk());
                }

                return result;
            }
        }
        return null;
    }

    @Override
    public boolean isAccountLoginByAppid(String appId) {
        // Uses this service's own package name, not the caller's, together with the given app id.
        String packageName = service.getPackageName();
        return CommonUtil.isAccountLoginByAppid(packageName, appId);
    }

    @Override
    public boolean callAccountLoginPt(String app_id_temp, String sourceType, String app_key_temp) {
        int resultCode = doLogin(app_id_temp, sourceType, app_key_temp, null, null, null);
        return resultCode == 1;
    }

    @Override
    public int loginAccountPt(String app_id_temp, String sourceType, String app_key_temp, String username, String password, String imageKey) {
        return doLogin(app_id_temp, sourceType, app_key_temp, username, password, imageKey);
    }

    /**
     * The second parameter receives the callers' sourceType. The route depends on who is logged
     * in. With no current user and no app id, it does a plain login as host. With no current user
     * but an app id, it does an app-scoped login as host. With a current user, it does an
     * app-scoped login not as host.
     */
    private int doLogin(String app_id_temp, String APP_ID, String app_key_temp, String username, String password, String imageKey) {
        int resultCode = 0;
        try {
            if (TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
                // 未登录
                if (TextUtils.isEmpty(app_id_temp)) {
                    LoginHttpParVo loginHttpParVo = new LoginHttpParVo(username, password, imageKey, app_key_temp, APP_ID);
                    loginHttpParVo.setHost(true);
                    Object excute = new LoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), loginHttpParVo)).excute();
                    // The handler result is parsed from its text. A null result gives 0, and a
                    // non-numeric one throws NumberFormatException, which the catch below turns
                    // into 0.
                    resultCode = excute == null ? 0 : Integer.parseInt(excute.toString());
                } else {
                    // 宿主登录
                    GSPLoginHttpParVo loginHttpParVo = new GSPLoginHttpParVo(app_id_temp, username, password, imageKey, app_key_temp, APP_ID);
                    loginHttpParVo.setHost(true);
                    Object excute = new GSPLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                        loginHttpParVo)).excute();
                    resultCode = excute == null ? 0 : Integer.parseInt(excute.toString());
                }
            } else {
                // 已登录
                GSPLoginHttpParVo loginHttpParVo = new GSPLoginHttpParVo(app_id_temp, username, password, imageKey, app_key_temp, APP_ID);
                loginHttpParVo.setHost(false);
                Object excute = new GSPLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), loginHttpParVo)).excute();
                resultCode = excute == null ? 0 : Integer.parseInt(excute.toString());
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return resultCode;
    }

    @Override
    public String getLastAppidToken(String oldAppid, String newAppid) {

        String openGioneeServiceJson = null;
        LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
        PlayerInfoRowEntity mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(oldAppid);
        if (mPlayerInfoRowEntity == null) {
            LogUtil.i(TAG, oldAppid + "_" + service.getPackageName() + "_" + "unlogin");
            return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        }
        // If that user is the one currently logged in, getInfo handles the new app id instead,
        // using the live session and its wait on LOGINING.
        if (AccountStatus.LOGIN == service.mApp.getStatus() && service.mApp.getUser_id().equals(mPlayerInfoRowEntity.getU())) {
            return getInfo(newAppid);
        }

        AccountInfoMainRowEntity mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
        if (mAccountInfoMainRowEntity != null) {
            String tnTemp = mAccountInfoMainRowEntity.getTn();
            String userId = mPlayerInfoRowEntity.getU();

            String packageName = getCallingPackageName();
            String md5 = new SignUtil(service.getApplicationContext()).getSign(packageName);
            String ispanId = packageName + ":" + md5;

            String pk = mAccountInfoMainRowEntity.getPk();
            String pk1 = PassKeyUtil.decodePasskey(pk);
            // Otherwise the stored passkey of the old app's user is used to request a full token
            // for the new app id.
            String tokenObject = service.getTokenFull(newAppid, mPlayerInfoRowEntity.getU(), pk1, ispanId);
            String na = mPlayerInfoRowEntity.getNa();
            String pID = mPlayerInfoRowEntity.getPid();

            if (tokenObject != null) {
                try {

                    JSONObject tokenJsonObject = new JSONObject(tokenObject);
                    if (tokenJsonObject.has("status")) {

                        openGioneeServiceJson = tokenObject;

                    } else {
                        String token = tokenJsonObject.getString("as");
                        // 判断是否有升级字段
                        if (tokenJsonObject.has("ul")) {
                            String upLevel = tokenJsonObject.getString("ul");

                            openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + jsonEscape(tnTemp)
                                    + "\",\"pid\":\"" + pID + "\",\"player_na\":\"" + jsonEscape(na) + "\",\"token\":" + token
                                    + ",\"ul\":" + upLevel + "}";
                        } else {
                            openGioneeServiceJson = "{\"user_id\":\"" + userId + "\",\"pid\":\"" + pID + "\",\"player_na\":\"" + jsonEscape(na) +
                                    "\",\"tel_no\":\"" + jsonEscape(tnTemp) + "\",\"token\":" + token + "}";
                        }
                        // Only a successful token reply triggers the service's data upload and the
                        // call statistic for the new app id.
                        service.requestDataUpload();
                        StaticsAssistant.getInstance().submitCallInterfaceResult(newAppid, "获取Token");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getInfo() exception=" + e);
                    e.printStackTrace();
                }

            } else {
                openGioneeServiceJson = "{\"status\":\"login\",\"reason\":\"get token error\"}";
            }
            LogUtil.i(TAG, openGioneeServiceJson);

        } else {
            openGioneeServiceJson = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        }
        return openGioneeServiceJson;
    }
    
    @Override
	public List<String> getLoginedPhoneNumbers() {
        return CommonUtil.getLoginedTns();
	}

	@Override
	public Map getLastLoginedInfo() {
		Map result = null;
		try {
			String pkg = getCallingPackageName();
			String md5 = new SignUtil(service.getApplicationContext()).getSign(pkg);
			if ("b49792a5687b641492e10a29152f7454".equals(md5)){
				result = new HashMap();
		        PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
		        AccountInfoMainRowEntity accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());
		        if (playerInfoRowEntity != null && accountHostInfo.getU() != null) {
		            result.put("u", playerInfoRowEntity.getU());
		            result.put(StringConstants.PLAYER_NICKNAME, playerInfoRowEntity.getNa());
		            result.put("pid", playerInfoRowEntity.getPid());
		            result.put("tn", accountHostInfo.getTn());
		            result.put("pk", accountHostInfo.getPk());
		            return result;
		        } else {
		        	result = null;
		        }
			}
		} catch (Throwable e) {
			LogUtil.e(e);
			result = null;
		}
		return result;
	}

	@Override
	public boolean syncMainAccount(String appid) {
		if (!TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
            GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(appid, GNAccountSDKApplication.getInstance().getUser_id(),
            		GNAccountSDKApplication.getInstance().getPass_key());
            gspAutoLoginHttpParVo.setHost(false);
            Object excute = new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), gspAutoLoginHttpParVo)).excute();
			return excute != null;
		}
		return false;
	}    

    @Override
    public boolean callAccountLogin(String app_id_temp, String user_Id, String passkey_temp) {
        boolean resultCode = false;
        try {
            if (TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
                // 未登录
                if (TextUtils.isEmpty(app_id_temp)) {
                    AutoLoginHttpParVo loginHttpParVo = new AutoLoginHttpParVo(user_Id, passkey_temp);
                    loginHttpParVo.setHost(true);
                    Object excute = new AutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), loginHttpParVo)).excute();
                    resultCode = excute == null ? false : true;
                } else {
                    // 宿主登录
                    GSPAutoLoginHttpParVo loginHttpParVo = new GSPAutoLoginHttpParVo(app_id_temp, user_Id, passkey_temp);
                    loginHttpParVo.setHost(true);
                    Object excute = new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                        loginHttpParVo)).excute();
                    resultCode = excute == null ? false : true;
                }
            } else {
                // 已登录
                GSPAutoLoginHttpParVo loginHttpParVo = new GSPAutoLoginHttpParVo(app_id_temp, user_Id, passkey_temp);
                loginHttpParVo.setHost(false);
                Object excute = new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), loginHttpParVo)).excute();
                resultCode = excute == null ? false : true;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return resultCode;
	}

    @Override
	public Bitmap getCurrentPortrait2() {

		return null;
	}     

}

package com.obtatec.account.sdk.core.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.DatabaseHelper;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.emun.RegisteType;
import com.obtatec.account.sdk.core.inferface.GnAccountListenrInterface;
import com.obtatec.account.sdk.core.manager.GlobleManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.SinaWeiboInfoVo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared steps of the account SDK: the main account state, saving accounts, bundle texts for the
 * screens, SIM cards and the one-key registration SMS, and the SDK's broadcasts.
 */
public class GnSDKCommonUtils {
    private static final String TAG = "GnSDKCommonUtils";
    public static final String ACTION_LOGIN = "com.obtatec.account.sdk.login";
    public static final String ACTION_WEIBO_BIND = "com.obtatec.account.sdk.weiboBind";
    public static final String ACTION_WEIBO_LOGIN = "com.obtatec.account.sdk.weiboLogin";
    public static final String ACTION_SMS_SEND_RESULT = "com.obtatec.account.sdk.smsSendResult";
    public static final String ACTION_REGISTER_FAIL = "com.obtatec.account.sdk.registerFail";

    private static GNAccountSDKApplication app() {
        return GNAccountSDKApplication.getInstance();
    }

    private static Context context() {
        return app().getContext();
    }

    // ---------------------------------------------------------------- main account state

    /** Forgets the main account in memory and in the preferences (its database rows stay). */
    public static void initStatus() {
        app().setStatus(AccountStatus.UNLOGIN);
        app().setMainAccount(null, null, null, null);
        app().setmCurrentLoginAccount(null);
    }

    public static void setStatusLogin() {
        app().setStatus(AccountStatus.LOGIN);
    }

    /**
     * Saves an account signed in with its password: the pass key is SHA-1 of "u:pt".
     */
    public static void saveAccount(boolean host, String u, String tnOrEmail, String pt) {
        saveAccountByPasskey(host, u, tnOrEmail, Utils.createPassKey(u, pt));
    }

    /**
     * Saves account u (phone number or e-mail tn, pass key pk) in the account database; for the
     * main account (host) it also becomes the signed-in account of the device.
     */
    public static void saveAccountByPasskey(boolean host, String u, String tn, String pk) {
        boolean email = tn != null && tn.contains("@");
        AccountInfoMainRowEntity stored = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(u);
        AccountInfoMainRowEntity info = new AccountInfoMainRowEntity();
        info.setHost(host ? 1 : (stored == null ? 0 : stored.getHost()));
        info.setU(u);
        if (email) {
            info.setE(tn);
        } else {
            info.setTn(tn);
        }
        info.setPk(PassKeyUtil.encodePasskey(pk));
        DaoFactory.getAccountInfoMainDao().saveAccountHostInfo(info);
        if (host) {
            app().setMainAccount(u, email ? null : tn, email ? tn : null, pk);
            app().setStatus(AccountStatus.LOGIN);
        }
    }

    public static void saveLoginExInfo(SharedPreferences sp) {
        sp.edit().putLong("lastLoginTime", System.currentTimeMillis()).commit();
    }

    public static String getTnFromResponseJSONObject(JSONObject json) {
        return json == null ? null : json.optString("tn", null);
    }

    public static int getStyFromResponseJSONObject(JSONObject json) {
        return json == null ? 0 : json.optInt("sty", 0);
    }

    public static void setAccountTpyeWeibo() {
        app().setmCurrentLoginAccount(CurrentLoginAccount.WEIBO);
    }

    public static void setAccountTpyeQQ() {
        app().setmCurrentLoginAccount(CurrentLoginAccount.QQ);
    }

    public static void setAccountTpyeEmail() {
        app().setmCurrentLoginAccount(CurrentLoginAccount.EMAIL);
    }

    public static boolean hasGioneeAccountInfo() {
        return !TextUtils.isEmpty(app().getUsername());
    }

    public static boolean hasEmailInfo() {
        return !TextUtils.isEmpty(app().getEmail());
    }

    public static void setUserLevel(int level) {
        GNAccountSDKApplication.getSp().edit().putInt("userLevel", level).commit();
    }

    public static void saveOldUsername(String username) {
        GNAccountSDKApplication.getSp().edit().putString("oldUsername", username).commit();
    }

    public static void saveQQOpenId(String openId) {
        GNAccountSDKApplication.getSp().edit().putString("qqOpenId", openId).commit();
    }

    public static void saveSinaWeiboIntentInfo(SinaWeiboInfoVo vo) {
        GNAccountSDKApplication.getSp().edit().putString("sinaWeiboUid", vo.getSid())
                .putString("sinaWeiboAccessToken", vo.getAccessToken())
                .putString("sinaWeiboRefreshToken", vo.getRefreshToken())
                .putString("sinaWeiboExpiresIn", vo.getExpiresIn()).commit();
    }

    public static void clearSNSAccountData() {
        GNAccountSDKApplication.getSp().edit().remove("sinaWeiboUid").remove("sinaWeiboAccessToken")
                .remove("sinaWeiboRefreshToken").remove("sinaWeiboExpiresIn").remove("weiboNickName")
                .remove("qqOpenId").remove("tencentNickName").remove("snsType").commit();
    }

    /** Keeps the Baidu PCS access token that came with the account. */
    public static void expansion(String accessToken) {
        GNAccountSDKApplication.getSp().edit().putString("baiduPcsAccessToken", accessToken).commit();
    }

    // ---------------------------------------------------------------- bundle texts

    public static void putUnkownErrorInfo2Bundle(Bundle bundle) {
        bundle.putString("info", context().getString(ResourceUtil.getStringId("gn_account_unusual")));
    }

    public static void putWelcomeStringInfo2BundleWhenLoginSuccess(Bundle bundle, String name) {
        bundle.putString("welcome", name);
    }

    public static void putPoraitPath(Bundle bundle, String path) {
        bundle.putString("path", path);
    }

    // ---------------------------------------------------------------- broadcasts

    public static void sendLoginBroadcast() {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("u", app().getUser_id());
        context().sendBroadcast(intent);
    }

    public static void sendWeibobindBroadcast(SinaWeiboInfoVo vo) {
        sendWeiboBroadcast(ACTION_WEIBO_BIND, vo);
    }

    public static void sendWeiBoLoginBroadcast(SinaWeiboInfoVo vo) {
        sendWeiboBroadcast(ACTION_WEIBO_LOGIN, vo);
    }

    private static void sendWeiboBroadcast(String action, SinaWeiboInfoVo vo) {
        Intent intent = new Intent(action);
        intent.putExtra("uid", vo.getSid());
        intent.putExtra("access_token", vo.getAccessToken());
        intent.putExtra("expires_in", vo.getExpiresIn());
        context().sendBroadcast(intent);
    }

    /** Greets an account's first SNS sign-in ("fl" = 1 in the reply) with its nick name. */
    public static void showFirstLoginSnsNotification(JSONObject json) {
        if (json != null && json.optInt("fl", 0) == 1 && !TextUtils.isEmpty(json.optString("na"))) {
            app().showToast(json.optString("na"));
        }
    }

    public static void sendSmsOKorFailBroadCast(boolean ok, String source) {
        Intent intent = new Intent(ACTION_SMS_SEND_RESULT);
        intent.putExtra("ok", ok);
        intent.putExtra("source", source);
        context().sendBroadcast(intent);
    }

    public static void sendRegisterFailBroadCast(int reason, String source) {
        Intent intent = new Intent(ACTION_REGISTER_FAIL);
        intent.putExtra("reason", reason);
        intent.putExtra("source", source);
        context().sendBroadcast(intent);
    }

    /**
     * Tells the registering screen how the SMS step went: 10 = sent (message 101, wait for the
     * result), any other code = failed with that notificationMessage (message 0).
     */
    public static void sendRegisterMessage(String activityName, int code) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        Message msg = Message.obtain();
        if (code == 10) {
            msg.what = 101;
        } else {
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("notificationMessage", code);
            msg.setData(bundle);
        }
        HandlerManager.sendMessage(activityName, msg);
    }

    public static void cancelAllNotification() {
        NotificationMgr.cancelAll();
    }

    public static void openSmsDownRegisterView(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountConstants.URL.DOWN_SMS_REGISTER_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int parsePxByDp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- SIM cards

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static int getSimCount(TelephonyManager telephonyManager) {
        return telephonyManager.getPhoneCount();
    }

    public static int getSimState(TelephonyManager telephonyManager, int slotId) {
        return telephonyManager.getSimState(slotId);
    }

    public static boolean isSimReady(int slotId) {
        return getSimState(telephony(), slotId) == TelephonyManager.SIM_STATE_READY;
    }

    /** The active SIM cards (SubscriptionInfo); empty when they cannot be read. */
    public static List<Object> getSimList() {
        List<Object> list = new ArrayList<Object>();
        try {
            SubscriptionManager manager = (SubscriptionManager) context()
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> infos = manager.getActiveSubscriptionInfoList();
            if (infos != null) {
                list.addAll(infos);
            }
        } catch (SecurityException e) {
            LogUtil.e(TAG, e);
        }
        return list;
    }

    public static int getSlotId(Object simInfo) {
        return ((SubscriptionInfo) simInfo).getSimSlotIndex();
    }

    public static int getSubId(Object simInfo) {
        return ((SubscriptionInfo) simInfo).getSubscriptionId();
    }

    public static Object getIconRes(Object simInfo, Context context) {
        return ((SubscriptionInfo) simInfo).createIconBitmap(context);
    }

    public static String getDisplayName(Object simInfo) {
        CharSequence name = ((SubscriptionInfo) simInfo).getDisplayName();
        return name == null ? "" : name.toString();
    }

    public static boolean isRadioOn() {
        return !Utils.isAirplaneMode(context());
    }

    public static boolean isRadioOnForSubscriber(long subId) {
        return isRadioOn();
    }

    /** Carrier (MCC+MNC) of the SIM in slotId; the default SIM's when the slot is unknown. */
    public static String getCarrier(int slotId) {
        TelephonyManager telephonyManager = telephony();
        for (Object simInfo : getSimList()) {
            if (getSlotId(simInfo) == slotId) {
                return telephonyManager.createForSubscriptionId(getSubId(simInfo)).getSimOperator();
            }
        }
        return telephonyManager.getSimOperator();
    }

    // ---------------------------------------------------------------- registration SMS

    /**
     * Sends the registration SMS (token "sn") to the number the server named ("tg", else the
     * stored target) over the SIM in slot simId, records the sending and reports to listener.
     */
    public static void sendRegisterSms(Map<String, String> map, int simId, RegisteType type,
            GnAccountListenrInterface listener) {
        String target = map.containsKey("tg") ? map.get("tg") : GlobleManager.getSmsTaget();
        String content = map.get("sn");
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(content)) {
            listener.onFail();
            return;
        }
        try {
            SmsManager smsManager = SmsManager.getDefault();
            for (Object simInfo : getSimList()) {
                if (getSlotId(simInfo) == simId) {
                    smsManager = SmsManager.getSmsManagerForSubscriptionId(getSubId(simInfo));
                }
            }
            smsManager.sendTextMessage(target, null, content, null, null);
            ContentValues values = new ContentValues();
            values.put("date", String.valueOf(System.currentTimeMillis()));
            DatabaseHelper.getInstance(context()).getWritableDatabase()
                    .insert(DatabaseHelper.getSmsSendRecordTableName(), null, values);
            LogUtil.i(TAG, type + " sms sent");
            listener.onComplete();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            listener.onFail();
        }
    }

    /** Removes the sent registration SMS (body sn) from the device's messages. */
    public static void deleteSMS(String sn) {
        try {
            context().getContentResolver().delete(Uri.parse("content://sms"), "body=?", new String[] { sn });
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }
}

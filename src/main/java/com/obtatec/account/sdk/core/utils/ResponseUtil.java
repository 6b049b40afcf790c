package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.ResponseLoginVo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stores what sign-in replies tell about an account and its player.
 */
public class ResponseUtil {
    /** Observers of the account data (user of the SDK) are told through this uri. */
    public static final Uri ACCOUNT_URI = Uri.parse("content://com.obtatec.account.sdk/account");

    /**
     * Copies the account fields of a reply (tn, e, na, ptr, sty, fl, ul) into the account row of
     * u; for the main account u also becomes the current user id.
     */
    public static void saveResponseInfo(boolean host, String u, String content, ResponseSourceTpye source) {
        try {
            JSONObject json = new JSONObject(content);
            if (TextUtils.isEmpty(u)) {
                u = json.optString("u", null);
            }
            if (TextUtils.isEmpty(u)) {
                return;
            }
            AccountInfoMainRowEntity stored = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(u);
            AccountInfoMainRowEntity info = new AccountInfoMainRowEntity();
            info.setHost(host ? 1 : (stored == null ? 0 : stored.getHost()));
            info.setU(u);
            info.setTn(json.optString("tn", null));
            info.setE(json.optString("e", null));
            info.setNa(json.optString("na", null));
            info.setPtr(json.optString("ptr", null));
            info.setSty(json.has("sty") ? json.optString("sty") : null);
            info.setFl(json.has("fl") ? json.optString("fl") : null);
            info.setUl(json.has("ul") ? json.optString("ul") : null);
            DaoFactory.getAccountInfoMainDao().saveAccountHostInfo(info);
            if (host) {
                GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
                app.setMainAccount(u, app.getUsername(), app.getEmail(), app.getPass_key());
            }
            LogUtil.i("ResponseUtil", "saved response of " + source + " for " + u);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /** Keeps the difference between the server's clock ("Date" header) and the device's. */
    public static void ajustTime(Map<String, String> responseMap) {
        if (responseMap == null || !responseMap.containsKey("Date")) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            Date serverDate = format.parse(responseMap.get("Date"));
            GNAccountSDKApplication.getSp().edit()
                    .putLong("timeOffset", serverDate.getTime() - System.currentTimeMillis()).commit();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void contentResolverNotifyChange() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        context.getContentResolver().notifyChange(ACCOUNT_URI, null);
    }

    /** Records the player (pid, pna) the reply names for appId as the last player of u. */
    public static void savePlayerInfo(String appId, ResponseLoginVo vo) {
        if (vo == null || TextUtils.isEmpty(vo.getU()) || TextUtils.isEmpty(appId)) {
            return;
        }
        PlayerInfoRowEntity info = new PlayerInfoRowEntity();
        info.setU(vo.getU());
        info.setAppId(appId);
        info.setPid(vo.getPid());
        info.setNa(vo.getPna());
        info.setVersion(GNAccountSDKApplication.getInstance().getVer());
        DaoFactory.getAccountInfoMainDao().savePlayerInfo(info);
    }

    /**
     * Writes a downloaded picture and returns its path: the given path when it can be written,
     * else a file of the same name in the app's files directory.
     */
    public static String getBitmapPath(String path, byte[] data) {
        File file = new File(path);
        if (file.getParentFile() == null || !file.getParentFile().canWrite()) {
            file = new File(GNAccountSDKApplication.getInstance().getContext().getFilesDir(), file.getName());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (Exception e) {
            LogUtil.e(e);
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
        return file.getAbsolutePath();
    }
}

package com.obtatec.account.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

    /**
     * Status of the main account as JSON: {"status":"login","user_id":"U","tel_no":"T"} or
     * {"status":"unlogin"}.
     */
    public static String getAccountStatus() {
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        if (AccountStatus.LOGIN != app.getStatus()) {
            return "{\"status\":\"unlogin\"}";
        }
        return "{\"status\":\"login\",\"user_id\":\"" + app.getUser_id() + "\",\"tel_no\":\"" + app.getUsername() + "\"}";
    }

    /** Portrait of the main account when it was downloaded to a local file, else null. */
    public static Bitmap getCurrentPortrait() {
        String userId = GNAccountSDKApplication.getInstance().getUser_id();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        AccountInfoMainRowEntity info = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userId);
        if (info == null || TextUtils.isEmpty(info.getPtr()) || !new File(info.getPtr()).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(info.getPtr());
    }

    /** Whether an account signed in for appId (a player record exists). */
    public static boolean isAccountLoginByAppid(String packageName, String appId) {
        return DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId) != null;
    }

    public static List<String> getLoginedTns() {
        List<String> tns = new ArrayList<String>();
        for (AccountInfoMainRowEntity info : DaoFactory.getAccountInfoMainDao().getAccountHostInfos()) {
            if (!TextUtils.isEmpty(info.getTn()) && !tns.contains(info.getTn())) {
                tns.add(info.getTn());
            }
        }
        return tns;
    }

    public static String buildStringWithToken(List<String> list, String token) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(token);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}

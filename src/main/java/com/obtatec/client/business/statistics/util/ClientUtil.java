package com.obtatec.client.business.statistics.util;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.client.business.account.AccountUtils;
import com.obtatec.client.business.statistics.crypto.Md5Helper;
import com.obtatec.client.business.util.DeviceUuidFactory;

/**
 * The ids the app sends to its server: the device's unique code (a UUID kept in prefs by
 * DeviceUuidFactory), the user id (the signed-in Amigo user, else the device), and the signs made
 * from them.
 */
public class ClientUtil {
    private static final String SIGN_SUFFIX = "NTQzY2JmMzJhYTg2N2RvY3Mva2V5";

    /** The device's unique code; the same across restarts. */
    public static String getUniqueCode(Context context) {
        return new DeviceUuidFactory(context.getApplicationContext()).getUuid().toString();
    }

    /** The signed-in user's id, or the device's unique code while no one is signed in. */
    public static String getUid(Context context) {
        String userId = AccountUtils.getAmigoUserId(context);
        return TextUtils.isEmpty(userId) ? getUniqueCode(context) : userId;
    }

    /** The client's token for uploads: the MD5 of its unique code. */
    public static String getClientToken(Context context) {
        return Md5Helper.getMD5String(getUniqueCode(context));
    }

    /** The sign of a request made on behalf of this client: MD5 of unique code and suffix. */
    public static String getSign(Context context) {
        return Md5Helper.getMD5String(getUniqueCode(context) + SIGN_SUFFIX);
    }
}

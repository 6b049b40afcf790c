package com.obtatec.account.sdk.core.constants;

/**
 * Server addresses of the account service. The base address is a setting: the system property
 * "obtatec.account.server" names the account server (by default one on this machine).
 */
public class AccountConstants {

    public static final class URL {
        public static final String SERVER_PROPERTY = "obtatec.account.server";
        private static final String DEFAULT_SERVER = "http://127.0.0.1:18090";

        public static String getBaseUrl() {
            return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        }

        public static final String UPLOAD_STATISTICS_DATA = getBaseUrl() + "/account/statistics/upload";
        public static final String DOWN_SMS_REGISTER_URL = getBaseUrl() + "/account/register/sms";
        public static final String FORGET_PASSWORD_URL = getBaseUrl() + "/account/password/forget";
    }
}

package com.obtatec.account.sdk.core.db;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * Gives the data access objects of the account database.
 */
public class DaoFactory {
    private static AccountInfoMainDao accountInfoMainDao;

    public static synchronized AccountInfoMainDao getAccountInfoMainDao() {
        if (accountInfoMainDao == null) {
            accountInfoMainDao = new AccountInfoMainDao(
                    DatabaseHelper.getInstance(GNAccountSDKApplication.getInstance().getContext()));
        }
        return accountInfoMainDao;
    }
}

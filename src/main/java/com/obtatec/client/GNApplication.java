/*
 * Application subclass that sets up process-wide services at startup: crash handling, third-party
 * SDK setup, user info, guide config, statistics, accounts, ads and push notification builders. It
 * also exposes a static application context, available once onCreate has run, and a main-looper
 * handler that runs Runnables sent as message objects.
 */
package com.obtatec.client;

import com.obtatec.zaltavia.statistics.ota.ZaltaViaApplication;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtatec.client.business.account.AccountHelper;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.exception.CrashHandler;
import com.obtatec.sdk.ad.nativead.AdManager;
import com.thirdparty.sdk.SdkInitializer;

public class GNApplication extends ZaltaViaApplication {
    private static Context context;
    private CrashHandler crashHandler;
    /**
     * Created when the class loads, so callers can post to the main thread even before onCreate
     * has run.
     */
    private static android.os.Handler mainHandler = new MessageRunnableHandler(Looper.getMainLooper());
    
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        SdkInitializer.initialize(getApplicationContext());
        // The crash handler is set up with init first, and only then becomes the default handler
        // for threads that have no handler of their own.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        UserInfoManager.getInstance().init(getApplicationContext());
        ConfigManager.getInstance().loadUserGuide();
        StatisticsHelper.init(this);
        AccountHelper.init();
        AdManager.initialize(this, "AD_APP_ID", false);
        // How push messages show: the plain builder, replaced on Lollipop and later (PushUtils).
        PushUtils.setBasicNotificationBuilder(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) PushUtils.setLollipopNotificationBuilder(this);
    }

    /** Called only in emulated processes; releases the ad SDK's receivers registered in onCreate. */
    @Override
    public void onTerminate() {
        AdManager.onDestroy();
        super.onTerminate();
    }
    
    public static android.os.Handler getMainHandler() {
        return mainHandler;
    }
    
    /**
     * Returns null until onCreate has stored the application context.
     */
    public static Context getAppContext() {
        return context;
    }
}

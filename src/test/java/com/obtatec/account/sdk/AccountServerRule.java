package com.obtatec.account.sdk;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.activity.SDKAccountChangeActivity;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.DatabaseHelper;
import com.obtatec.accountserver.AccountServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Starts the account server stand-in (stubs/, its account: phone 13800000000, password "secret1",
 * captcha answer "ABCD") on a free port and gives the SDK a fresh state and database for each test.
 */
public class AccountServerRule extends ExternalResource {
    public static final String TN = "13800000000";
    public static final String PASSWORD = "secret1";
    private AccountServer server;

    @Override
    protected void before() throws Throwable {
        server = AccountServer.start(0);
        System.setProperty(AccountConstants.URL.SERVER_PROPERTY, server.getUrl());
        reset(DatabaseHelper.class, "instance");
        reset(DaoFactory.class, "accountInfoMainDao");
        GNAccountSDKApplication.getInstance().inite(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() throws RuntimeException {
        server.stop();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    /** Runs the commands the screens sent to AccountService, as the service would, and their results. */
    public static void runStartedServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.Intent intent;
        while ((intent = org.robolectric.Shadows.shadowOf(app).getNextStartedService()) != null) {
            org.robolectric.Robolectric.buildIntentService(com.obtatec.account.AccountService.class, intent).create().handleIntent();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Signs in with the sample account on the SDK's sign-in screen, which the app's sign-in opens through
     * AssistActivity (the started intent), and hands the result back to it.
     */
    public static void signInOnScreen(android.content.Intent assistIntent) {
        AssistActivity assist = org.robolectric.Robolectric.buildActivity(AssistActivity.class, assistIntent).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = org.robolectric.Shadows.shadowOf(assist).getNextStartedActivityForResult();
        SDKAccountChangeActivity screen = org.robolectric.Robolectric.buildActivity(SDKAccountChangeActivity.class, signIn.intent).setup().get();
        ((android.widget.TextView) screen.findViewById(com.obtatec.client.R.id.tn_edittext_actv)).setText(TN);
        ((android.widget.TextView) screen.findViewById(com.obtatec.client.R.id.password_edittext)).setText(PASSWORD);
        screen.findViewById(com.obtatec.client.R.id.fill_width_login_button).performClick();
        runStartedServices();
        org.robolectric.Shadows.shadowOf(assist).receiveResult(signIn.intent,
                org.robolectric.Shadows.shadowOf(screen).getResultCode(), org.robolectric.Shadows.shadowOf(screen).getResultIntent());
    }

    /** Lets background threads and the main looper run until condition holds (at most 5 s). */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}

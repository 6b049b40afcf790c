package com.obtatec.client.business.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginService;
import com.obtatec.backend.BackendServer;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.model.ApiUrls;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trade SDK is started by the home screen's deferred start work, as a launch does it. */
@RunWith(RobolectricTestRunner.class)
public class BaiChuanManagerTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("gngou.api.base");
    }

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a3c9e10b2d4f687");
        ApiUrls.loadUrls();
        // the SDK keeps its state for the whole process: start from an SDK nobody has set up
        AliTradeContext.appKey = null;
        AliTradeContext.isInitOk = Boolean.FALSE;
    }

    @Test
    public void homeStartInitialisesTheTradeSdk() throws Exception {
        Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        // the deferred start work runs 1.5 s after the home screen comes up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        for (int i = 0; i < 750 && !AliTradeContext.isInitOk; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AliTradeContext.isInitOk);
        assertEquals("YOUR_BAICHUAN_APP_KEY", AliTradeContext.appKey);
        assertNotNull(AliTradeSDK.getService(AliTradeLoginService.class));
    }
}

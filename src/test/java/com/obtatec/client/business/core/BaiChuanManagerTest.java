package com.obtatec.client.business.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginService;
import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.activity.GnHomeActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trade SDK is started by the home screen's deferred start work, as a launch does it. */
@RunWith(RobolectricTestRunner.class)
public class BaiChuanManagerTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(backend);
    }

    @Before
    public void setUp() {
        Backend.useDevice("5a3c9e10b2d4f687");
        // the SDK keeps its state for the whole process: start from an SDK nobody has set up
        AliTradeContext.appKey = null;
        AliTradeContext.isInitOk = Boolean.FALSE;
    }

    @Test
    public void homeStartInitialisesTheTradeSdk() throws Exception {
        Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        // the deferred start work runs 1.5 s after the home screen comes up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Backend.poll(() -> AliTradeContext.isInitOk, 750, 20, 0);
        assertTrue(AliTradeContext.isInitOk);
        assertEquals("YOUR_BAICHUAN_APP_KEY", AliTradeContext.appKey);
        assertNotNull(AliTradeSDK.getService(AliTradeLoginService.class));
    }
}

package com.obtatec.client.activity.webViewPage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.activity.hotorder.SubmitHotOrderActivity;
import com.obtatec.client.testing.Backend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the app's own web pages get back from their bridge calls ("share"). */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {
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
    }

    private static GNSelfPageActivity openPage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GNSelfPageActivity.class)
                .putExtra("url", "http://127.0.0.1:" + backend.getPort() + "/page/express.html");
        GNSelfPageActivity page = Robolectric.buildActivity(GNSelfPageActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page's bridge call for the post screen, then that screen left or posted; its result goes back to the page. */
    private static int reloadsAfterHotOrder(GNSelfPageActivity page, boolean post) throws Exception {
        WebViewCallback bridge = (WebViewCallback) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("share");
        bridge.gotoHotOrderInterface(17);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        SubmitHotOrderActivity screen = Robolectric.buildActivity(SubmitHotOrderActivity.class, started.intent).setup().get();
        if (post) {
            ((EditText) screen.findViewById(R.id.hot_order_content_edit)).setText("Bought the 1.7 L kettle for 89.");
            screen.onClick();
            Backend.poll(() -> screen.isFinishing(), 750, 20, 20);
        } else {
            screen.onBackPressed();
        }
        shadowOf(page).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getReloadInvocations();
    }

    @Test
    public void aHotOrderPostedFromThePageLoadsThePageAgainButALeftOneDoesNot() throws Exception {
        GNSelfPageActivity page = openPage();
        assertEquals(0, reloadsAfterHotOrder(page, false));
        assertEquals(1, reloadsAfterHotOrder(page, true));
    }

    @Test
    public void pushSwitchCheckTellsToTurnPushOnWhenItIsOff() {
        GNSelfPageActivity page = openPage();
        WebViewCallback bridge = (WebViewCallback) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("share");
        bridge.checkGNPushSwitch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.open_push_switch_tip), ShadowToast.getTextOfLatestToast());
    }
}

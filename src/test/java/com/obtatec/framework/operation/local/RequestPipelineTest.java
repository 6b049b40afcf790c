package com.obtatec.framework.operation.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A request made the way the app makes it: RequestAction, JsonRequest, OperationManager, HTTP to
 * the backend stand-in, the answer kept by its cache type, and the host told on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {
    private static BackendServer backend;

    public static class Host extends BaseFragmentActivity {
        final List<String> calls = new ArrayList<String>();

        @Override
        public void logFlag(String name, boolean fromCache, Object tag) {
            calls.add("flag " + name + " " + fromCache + " " + Looper.myLooper().equals(Looper.getMainLooper()));
        }

        @Override
        public void logEvent(String name, String code, String message, Object tag) {
            calls.add("event " + name + " " + code + " " + message);
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(backend);
    }

    @Before
    public void loadUrls() {
        Backend.useDevice("5f2c8e1a9b3d4c70");
    }

    private static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    private static void await(Host host, int calls) throws Exception {
        Backend.poll(() -> host.calls.size() >= calls, 600, 20, 0);
        assertEquals(host.calls.toString(), calls, host.calls.size());
    }

    @Test
    public void answerReachesHostOnMainThreadThenComesFromCacheFirst() throws Exception {
        String url = ApiUrls.BASE_URL + "api/pipeline/list";
        Host host = host();
        new RequestAction().requestSeventh(host, url);
        await(host, 1);
        assertEquals("flag " + url + " false true", host.calls.get(0));
        JSONObject data = ConfigLoader.getBean(Host.class.getName()).getJSONObject(url);
        assertEquals("Desk lamp", data.getJSONArray("list").getJSONObject(1).getString("title"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.startsWith("GET api/pipeline/list?")));

        ConfigLoader.release(Host.class.getName());
        Host again = host();
        new RequestAction().requestSeventh(again, url);
        await(again, 2);
        assertEquals("flag " + url + " true true", again.calls.get(0));
        assertEquals("flag " + url + " false true", again.calls.get(1));
    }

    @Test
    public void uncachedRequestIsNeverServedFromCache() throws Exception {
        for (int round = 0; round < 2; round++) {
            Host host = host();
            new RequestAction().requestTenth(host, "tenth");
            await(host, 1);
            assertEquals("flag " + ApiUrls.TENTH_URL + " false true", host.calls.get(0));
            assertEquals(3, ConfigLoader.getBean(Host.class.getName()).getJSONObject("tenth").getInt("count"));
        }
    }

    @Test
    public void failuresReachLogEvent() throws Exception {
        Host host = host();
        String missing = ApiUrls.BASE_URL + "api/pipeline/missing";
        new RequestAction().requestSeventh(host, missing);
        await(host, 1);
        assertEquals("event " + missing + " java.io.IOException " + host.getString(R.string.server_error_exception),
                host.calls.get(0));

        String refused = ApiUrls.BASE_URL + "api/pipeline/refused";
        new RequestAction().requestSeventh(host, refused);
        await(host, 2);
        assertEquals("event " + refused + " 7 refused by the server", host.calls.get(1));
    }
}

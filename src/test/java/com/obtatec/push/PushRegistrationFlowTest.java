package com.obtatec.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.obtatec.cloud.sdk.PushSdkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRegistrationFlowTest {

    /** Records what AbstractPushReceiver decodes. */
    static class RecordingReceiver extends AbstractPushReceiver {
        final List<String> events = new ArrayList<String>();
        @Override public void onMessage(String message) { events.add("message:" + message); }
        @Override public void onRegistered(String registrationId) { events.add("registered:" + registrationId); }
        @Override public void onUnregistered(String registrationId) { events.add("unregistered:" + registrationId); }
        @Override public void onError(String error) { events.add("error:" + error); }
        @Override public void onTagsSet(String[] s, String[] f) { events.add("tagsSet:" + s.length); }
        @Override public void onTagsUnset(String[] s, String[] f) { events.add("tagsUnset:" + s.length); }
        @Override public void onTagsSetFailed(String[] f) { }
        @Override public void onTagsUnsetFailed(String[] f) { }
        @Override public void onTagsQueryFailed(String[] f) { }
        @Override public void onTagsQueried(String[] tags) { events.add("tags:" + tags.length); }
    }

    private static void runStartedService(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(app.getPackageName(), started.getPackage());
        Robolectric.buildService(PushSdkService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void resetAgent() throws Exception {
        // the factory keeps one agent per process; this test's application must be the one it uses
        Field agent = PushAgentFactory.class.getDeclaredField("agent");
        agent.setAccessible(true);
        agent.set(null, null);
    }

    @Test
    public void registerStoresIdReadBackByAgentAndUnregisterRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        RecordingReceiver receiver = new RecordingReceiver();
        IntentFilter filter = new IntentFilter("com.obtatec.cloud.intent.REGISTRATION");
        filter.addAction("com.obtatec.cloud.intent.TAGS");
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // no push system app on this device: the agent talks to the in-app push service
        PushAgent agent = PushAgentFactory.getAgent(app);
        assertTrue(agent instanceof ServicePushClient);
        assertNull(agent.getRegistrationId());

        agent.register();
        runStartedService(app);
        String rid = agent.getRegistrationId();
        assertNotNull(rid);
        assertEquals("registered:" + rid, receiver.events.get(0));

        agent.setTags("sale", "news");
        runStartedService(app);
        assertEquals("tagsSet:2", receiver.events.get(1));

        agent.unregister();
        runStartedService(app);
        assertNull(agent.getRegistrationId());
        assertEquals("unregistered:" + rid, receiver.events.get(2));
    }
}

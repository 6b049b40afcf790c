package com.obtatec.client.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.model.ApiUrls;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Test setup shared by the screen tests: the backend stand-in, the device id and waiting for background answers. */
public final class Backend {
    private Backend() {
    }

    /** Starts the backend stand-in on a free port and points the app (system property gngou.api.base) at it. */
    public static BackendServer start() throws IOException {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
        return backend;
    }

    public static void stop(BackendServer backend) {
        backend.stop();
        System.clearProperty("gngou.api.base");
    }

    /** A device always has an ANDROID_ID; Robolectric's has none until a test sets it. Then loads the api urls. */
    public static void useDevice(String androidId) {
        setAndroidId(androidId);
        ApiUrls.loadUrls();
    }

    public static void setAndroidId(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
    }

    /** {@link #poll} 750 times 20 ms with the main looper idled, then idles it once more. */
    public static void await(Callable<Boolean> done) throws Exception {
        await(done, 750, 20, 0);
    }

    /** {@link #poll}, then idles the main looper once more. */
    public static void await(Callable<Boolean> done, int tries, long sleepMs, long idleMs) throws Exception {
        poll(done, tries, sleepMs, idleMs);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Until done holds, at most tries times: sleeps sleepMs for background threads, then runs the main looper's due
     * tasks (idleMs 0) or advances its clock by idleMs.
     */
    public static void poll(Callable<Boolean> done, int tries, long sleepMs, long idleMs) throws Exception {
        for (int i = 0; i < tries && !done.call(); i++) {
            Thread.sleep(sleepMs);
            if (idleMs == 0) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
            }
        }
    }

    /** Clicks the first view under view (depth first) whose text is text; whether one was found. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}

package com.obtatec.account.sdk;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.DatabaseHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A tiny account server on 127.0.0.1 answering in the JSON shapes the SDK's handlers read, with
 * one account (phone 13800000000, password "secret1", captcha answer "ABCD"); also gives the SDK
 * a fresh state and database for each test.
 */
public class AccountServerRule extends ExternalResource {
    public static final String TN = "13800000000";
    public static final String PASSWORD = "secret1";
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/account/", this::answer);
        server.start();
        System.setProperty(AccountConstants.URL.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        reset(DatabaseHelper.class, "instance");
        reset(DaoFactory.class, "accountInfoMainDao");
        GNAccountSDKApplication.getInstance().inite(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() throws RuntimeException {
        server.stop(0);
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

    private void answer(HttpExchange exchange) throws java.io.IOException {
        try {
            reply(exchange);
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    private void reply(HttpExchange exchange) throws java.io.IOException, org.json.JSONException {
        String path = exchange.getRequestURI().getPath();
        JSONObject body = new JSONObject(read(exchange.getRequestBody()));
        String reply;
        if (path.equals("/account/gsp/login")) {
            String basic = exchange.getRequestHeaders().getFirst("Authorization").substring("Basic ".length());
            String pt = new String(Base64.getDecoder().decode(basic), StandardCharsets.UTF_8).split(":")[1];
            if (!body.optString("vc").isEmpty() && !"ABCD".equals(body.optString("vc"))) {
                reply = "{\"r\":1106,\"vmt\":\"1\",\"vty\":\"vtext\"}";
            } else if (!Utils.createPassPlain(PASSWORD).equals(pt)) {
                reply = "{\"r\":1105,\"vmt\":\"1\",\"vty\":\"vtext\"}";
            } else {
                reply = "{\"u\":\"U1\",\"tn\":\"" + TN + "\",\"na\":\"Nick\",\"pid\":\"P1\",\"pna\":\"Player1\"}";
            }
        } else if (path.equals("/account/gvc/refresh")) {
            reply = "{\"vid\":\"V1\",\"vda\":\"" + Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 }) + "\"}";
        } else if (path.equals("/account/token")) {
            reply = "{\"as\":{\"tk\":\"TOKEN-" + body.optString("u") + "\",\"exp\":7200}}";
        } else {
            reply = "{\"u\":\"U1\",\"tn\":\"" + TN + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        String s = out.toString("UTF-8");
        return s.isEmpty() ? "{}" : s;
    }
}

/*
 * Stand-in for the account SDK's sign-in server (system property "obtatec.account.server"), which
 * can't be had: a small local HTTP server on 127.0.0.1 answering the SDK's /account/... commands in
 * the JSON shapes its handlers read. The accounts (phone tn, password, user id u, nickname na,
 * player pid/pna) and the picture captcha's answer come from accounts.json beside this file. A
 * password sign-in (/account/gsp/login) checks the SHA-1 password of the Basic header and, when
 * sent, the captcha (wrong password: r 1105, wrong captcha: r 1106); /account/gvc/refresh gives a
 * captcha picture; /account/token gives "TOKEN-<u>"; any other command answers the account's u and tn.
 * Run: java -cp ... com.obtatec.accountserver.AccountServer [port] (default 18090).
 */
package com.obtatec.accountserver;

import com.obtatec.account.sdk.core.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountServer {
    public static final int DEFAULT_PORT = 18090;

    private final HttpServer server;
    private final JSONObject data;

    private AccountServer(int port) throws IOException, JSONException {
        data = new JSONObject(read(AccountServer.class.getResourceAsStream("accounts.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/account/", this::answer);
    }

    /** Starts a server on 127.0.0.1:port (0 takes a free port). */
    public static AccountServer start(int port) throws IOException, JSONException {
        AccountServer accounts = new AccountServer(port);
        accounts.server.start();
        return accounts;
    }

    /** The address the SDK's setting "obtatec.account.server" takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            reply(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The account with phone number tn, else the first one. */
    private JSONObject account(String tn) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).optString("tn").equals(tn)) {
                return accounts.getJSONObject(i);
            }
        }
        return accounts.getJSONObject(0);
    }

    private void reply(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        JSONObject body = new JSONObject(read(exchange.getRequestBody()));
        JSONObject account = account(body.optString("tn"));
        String reply;
        if (path.equals("/account/gsp/login")) {
            String basic = exchange.getRequestHeaders().getFirst("Authorization").substring("Basic ".length());
            String pt = new String(Base64.getDecoder().decode(basic), StandardCharsets.UTF_8).split(":")[1];
            if (!body.optString("vc").isEmpty() && !data.getString("captcha").equals(body.optString("vc"))) {
                reply = "{\"r\":1106,\"vmt\":\"1\",\"vty\":\"vtext\"}";
            } else if (!account.getString("tn").equals(body.optString("tn"))
                    || !Utils.createPassPlain(account.getString("password")).equals(pt)) {
                reply = "{\"r\":1105,\"vmt\":\"1\",\"vty\":\"vtext\"}";
            } else {
                JSONObject user = new JSONObject(account.toString());
                user.remove("password");
                reply = user.toString();
            }
        } else if (path.equals("/account/gvc/refresh")) {
            reply = "{\"vid\":\"V1\",\"vda\":\"" + Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 }) + "\"}";
        } else if (path.equals("/account/token")) {
            reply = "{\"as\":{\"tk\":\"TOKEN-" + body.optString("u") + "\",\"exp\":7200}}";
        } else {
            reply = new JSONObject().put("u", account.getString("u")).put("tn", account.getString("tn")).toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        String s = out.toString("UTF-8");
        return s.isEmpty() ? "{}" : s;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("account server stand-in on " + start(port).getUrl());
    }
}

/*
 * Stand-in for the app's own backend server, which can't be had: a small local HTTP server that
 * answers each endpoint the app calls from the data files in stubs/backend/ (the URL path plus
 * ".json", in the {"success","msg","code","data"} envelope the app's parsers read) and keeps what
 * the app posts. A data file whose "data" names "_collects": ["path", ...] shows, in data.list,
 * what was posted to those paths, newest first, so that later reads show it; one that names
 * "_removed_by": "path" leaves out the rows whose "id" was posted to that path in "ids" or as an
 * "item_id" in "infos".
 * A data file with "version_code" in data answers a client that sends a version_code at least as
 * high with data null (no update).
 * A data file whose envelope names "_by_param": {"name": param, "cases": [{"pattern": regex,
 * "data": {...}}]} answers with the data of the first case whose pattern is found in that request
 * parameter (a service that answers by what it is asked), else with its own data.
 * A data file that names "_oauth_redirect": {"uid": ..., "expires_in": ...} is a sign-in page that
 * signs the user in at once: it redirects (302) to the request's redirect_uri with a newly made
 * access_token, the uid and expires_in in the fragment.
 * answerWith(path, otherPath) makes the server answer path from otherPath's data file from then on
 * (a server whose data changed, e.g. a user without records).
 * Run: java -cp ... com.obtatec.backend.BackendServer [port] (default 8087, on 127.0.0.1).
 */
package com.obtatec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    public static final int DEFAULT_PORT = 8087;

    private final HttpServer server;
    private final Map<String, List<JSONObject>> posted = new ConcurrentHashMap<String, List<JSONObject>>();
    private final List<String> requests = new ArrayList<String>();
    private final Map<String, String> answeredWith = new ConcurrentHashMap<String, String>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 takes a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** "METHOD path?query" of each request, in order. */
    public synchronized List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    /** What was posted to path, oldest first. */
    public List<JSONObject> getPosted(String path) {
        List<JSONObject> list = posted.get(trim(path));
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
    }

    /** From now on, path is answered from the data file of otherPath. */
    public void answerWith(String path, String otherPath) {
        answeredWith.put(trim(path), trim(otherPath));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            serve(exchange);
        } catch (JSONException e) {
            send(exchange, 500, "{\"success\":false,\"msg\":\"bad data file\",\"code\":\"500\"}");
        }
    }

    private void serve(HttpExchange exchange) throws IOException, JSONException {
        String path = trim(exchange.getRequestURI().getPath());
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        }
        Map<String, String> params = parse(query);
        if ("POST".equals(exchange.getRequestMethod())) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            } else {
                params.put("_body_bytes", String.valueOf(body.length));
            }
            JSONObject entry = new JSONObject(params);
            entry.put("_time", System.currentTimeMillis());
            posted.computeIfAbsent(path, k -> new ArrayList<JSONObject>()).add(entry);
        }
        InputStream file = path.matches(".*\\.(png|jpg|jpeg|gif|html|apk)$")
                ? BackendServer.class.getResourceAsStream("/backend/" + path) : null;
        if (file != null) {
            sendBytes(exchange, 200, readAll(file), contentType(path));
            return;
        }
        String redirect = redirect(path, params);
        if (redirect != null) {
            exchange.getResponseHeaders().set("Location", redirect);
            sendBytes(exchange, 302, new byte[0], "text/html");
            return;
        }
        String answer = newerOnly(answer(path, params), params.get("version_code"));
        if (answer == null) {
            send(exchange, 404, "{\"success\":false,\"msg\":\"no such endpoint\",\"code\":\"404\"}");
        } else {
            send(exchange, 200, answer);
        }
    }

    private JSONObject envelope(String path) throws IOException, JSONException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/" + answeredWith.getOrDefault(path, path) + ".json");
        if (in == null) {
            return null;
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8);
        // Data files name this server by its default address; answer with the address it runs on.
        text = text.replace("http://127.0.0.1:" + DEFAULT_PORT + "/", "http://127.0.0.1:" + getPort() + "/");
        return new JSONObject(text);
    }

    private String redirect(String path, Map<String, String> params) throws IOException, JSONException {
        JSONObject envelope = envelope(path);
        JSONObject signIn = envelope == null ? null : envelope.optJSONObject("_oauth_redirect");
        if (signIn == null || params.get("redirect_uri") == null) {
            return null;
        }
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        return params.get("redirect_uri") + "#access_token=" + token + "&expires_in=" + signIn.optLong("expires_in")
                + "&uid=" + signIn.optString("uid");
    }

    private String answer(String path, Map<String, String> params) throws IOException, JSONException {
        JSONObject envelope = envelope(path);
        if (envelope == null) {
            return null;
        }
        JSONObject byParam = (JSONObject) envelope.remove("_by_param");
        if (byParam != null) {
            String asked = params.getOrDefault(byParam.optString("name"), "");
            JSONArray cases = byParam.optJSONArray("cases");
            for (int i = 0; cases != null && i < cases.length(); i++) {
                if (java.util.regex.Pattern.compile(cases.getJSONObject(i).optString("pattern")).matcher(asked).find()) {
                    envelope.put("data", cases.getJSONObject(i).get("data"));
                    break;
                }
            }
        }
        JSONObject data = envelope.optJSONObject("data");
        JSONArray collects = data == null ? null : data.optJSONArray("_collects");
        if (collects != null) {
            JSONArray list = data.optJSONArray("list");
            if (list == null) {
                list = new JSONArray();
                data.put("list", list);
            }
            JSONArray merged = new JSONArray();
            for (int i = 0; i < collects.length(); i++) {
                List<JSONObject> entries = getPosted(collects.getString(i));
                for (int j = entries.size() - 1; j >= 0; j--) {
                    merged.put(entries.get(j));
                }
            }
            for (int i = 0; i < list.length(); i++) {
                merged.put(list.get(i));
            }
            data.put("list", merged);
            data.remove("_collects");
        }
        String removedBy = data == null ? null : data.optString("_removed_by", null);
        if (removedBy != null) {
            // rows whose "id" was posted to that path in "ids" (a comma list or a JSON array) or "infos" were deleted
            java.util.Set<String> removed = new java.util.HashSet<String>();
            for (JSONObject entry : getPosted(removedBy)) {
                removed.addAll(java.util.Arrays.asList(entry.optString("ids").split("[^0-9A-Za-z_-]+")));
                JSONArray infos = new JSONArray(entry.optString("infos", "[]"));
                for (int k = 0; k < infos.length(); k++) {
                    removed.add(infos.getJSONObject(k).optString("item_id"));
                }
            }
            JSONArray list = data.optJSONArray("list");
            JSONArray kept = new JSONArray();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject row = list.optJSONObject(i);
                if (row == null || !removed.contains(row.optString("id"))) {
                    kept.put(list.get(i));
                }
            }
            data.put("list", kept);
            data.remove("_removed_by");
        }
        return envelope.toString();
    }

    private static String trim(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * A version check (the client sends its version_code) is answered with the file's version only
     * when that is newer than the client's; otherwise data is null ("no update").
     */
    private static String newerOnly(String answer, String clientVersion) throws JSONException {
        if (answer == null || clientVersion == null || !clientVersion.matches("\\d+")) {
            return answer;
        }
        JSONObject envelope = new JSONObject(answer);
        JSONObject data = envelope.optJSONObject("data");
        if (data != null && data.has("version_code") && data.optInt("version_code") <= Integer.parseInt(clientVersion)) {
            envelope.put("data", JSONObject.NULL);
            return envelope.toString();
        }
        return answer;
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".gif")) {
            return "image/gif";
        }
        if (path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        sendBytes(exchange, status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend stand-in on 127.0.0.1:" + port);
    }
}

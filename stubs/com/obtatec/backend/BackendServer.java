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
 * parameter (a service that answers by what it is asked), else with its own data; the case's
 * "fields" are put into data, its other fields replace the envelope's. A name "#path" or
 * "#path?p" asks for a count as below; a case may name its own "_by_param" to ask on next.
 * A bad pattern, number or data file answers 500.
 * "_marked_by": {"path": path, "name": param, "cases": [{"pattern": regex, "row": {...}}]} in data
 * puts into each row of data.list whose "id" was sent to path in "id" the fields of the case
 * that the newest such request's param matches (e.g. a favourite set or cleared).
 * In a data file's text, {{p}} stands for the request parameter p, {{path@field}} for field of the
 * newest request to path that sent it, {{#path}} for the number of requests to path so far, this
 * one included ({{#path?p}} only those with this request's p, {{#path?p=v}} those with p = v,
 * "&" joins), with "|default" when empty; terms "n*term" are multiplied and terms joined by "+"
 * added up ({{130+5*#api/cumulate/score}}).
 * A POST to a path with no data file is answered {"success":true,...,"data":<what was posted>}.
 * A multipart POST keeps its text fields; a file field keeps the file's name (field_name) and size
 * (field_size), and the field itself names where this server now serves the file (upload/...).
 * A data file that names "_oauth_redirect": {"uid": ..., "expires_in": ...} is a sign-in page that
 * signs the user in at once: it redirects (302) to the request's redirect_uri with a newly made
 * access_token, the uid and expires_in in the fragment.
 * answerWith(path, otherPath) makes the server answer path from otherPath's data file from then on
 * (a server whose data changed, e.g. a user without records; an otherPath with no data file: an
 * endpoint that is gone, answered 404 even to a POST).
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
    private final Map<String, List<Map<String, String>>> asked = new ConcurrentHashMap<String, List<Map<String, String>>>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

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
        } catch (JSONException | RuntimeException e) {
            // a bad data file, pattern or number in a request answers 500 rather than dropping the connection
            send(exchange, 500, "{\"success\":false,\"msg\":\"bad data file or request\",\"code\":\"500\"}");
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
            } else if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), path, params);
            } else {
                params.put("_body_bytes", String.valueOf(body.length));
            }
            JSONObject entry = new JSONObject(params);
            entry.put("_time", System.currentTimeMillis());
            posted.computeIfAbsent(path, k -> new ArrayList<JSONObject>()).add(entry);
        }
        asked.computeIfAbsent(path, k -> new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()).add(params);
        if (uploads.containsKey(path)) {
            sendBytes(exchange, 200, uploads.get(path), contentType(path));
            return;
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
        if (answer == null && "POST".equals(exchange.getRequestMethod()) && !answeredWith.containsKey(path)) {
            answer = new JSONObject().put("success", true).put("msg", "").put("code", "0")
                    .put("data", new JSONObject(params)).toString();
        }
        if (answer == null) {
            send(exchange, 404, "{\"success\":false,\"msg\":\"no such endpoint\",\"code\":\"404\"}");
        } else {
            send(exchange, 200, answer);
        }
    }

    private JSONObject envelope(String path) throws IOException, JSONException {
        return envelope(path, new LinkedHashMap<String, String>());
    }

    private JSONObject envelope(String path, Map<String, String> params) throws IOException, JSONException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/" + answeredWith.getOrDefault(path, path) + ".json");
        if (in == null) {
            return null;
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8);
        // Data files name this server by its default address; answer with the address it runs on.
        text = text.replace("http://127.0.0.1:" + DEFAULT_PORT + "/", "http://127.0.0.1:" + getPort() + "/");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\\{([^}]*)\\}\\}").matcher(text);
        StringBuffer filled = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(filled, java.util.regex.Matcher.quoteReplacement(JSONObject.quote(fill(m.group(1), params)).replaceAll("^\"|\"$", "")));
        }
        m.appendTail(filled);
        return new JSONObject(filled.toString());
    }

    /** The value of a {{...}} term list (see the top): a sum when every term is a number. */
    private String fill(String terms, Map<String, String> params) {
        String fallback = terms.contains("|") ? terms.substring(terms.indexOf('|') + 1) : "";
        String[] parts = (terms.contains("|") ? terms.substring(0, terms.indexOf('|')) : terms).split("\\+");
        String text = "";
        long sum = 0;
        boolean numbers = true;
        for (String part : parts) {
            String[] factor = part.split("\\*", 2);
            String value = part.matches("-?\\d+") ? part : value(factor[factor.length - 1], params);
            value = factor.length > 1 && value.matches("\\d+") ? String.valueOf(Long.parseLong(factor[0]) * Long.parseLong(value)) : value;
            text += value;
            numbers &= value.matches("-?\\d+");
            sum += numbers ? Long.parseLong(value) : 0;
        }
        String result = numbers && parts.length > 1 ? String.valueOf(sum) : text;
        return result.isEmpty() ? fallback : result;
    }

    private String value(String term, Map<String, String> params) {
        if (term.startsWith("#")) {
            return String.valueOf(count(term.substring(1), params));
        }
        int at = term.indexOf('@');
        if (at < 0) {
            return params.getOrDefault(term, "");
        }
        String found = "";
        for (Map<String, String> earlier : asked.getOrDefault(term.substring(0, at), new ArrayList<Map<String, String>>())) {
            found = earlier.getOrDefault(term.substring(at + 1), "").isEmpty() ? found : earlier.get(term.substring(at + 1));
        }
        return found;
    }

    /** Requests to path so far; "path?p" only those with this request's p, "path?p=v" those with p = v ("&" joins). */
    private int count(String what, Map<String, String> params) {
        String[] pathAndKeys = what.split("\\?", 2);
        int n = 0;
        for (Map<String, String> earlier : asked.getOrDefault(pathAndKeys[0], new ArrayList<Map<String, String>>())) {
            boolean same = true;
            for (String filter : pathAndKeys.length > 1 ? pathAndKeys[1].split("&") : new String[0]) {
                String[] key = filter.split("=", 2);
                same &= java.util.Objects.equals(key.length > 1 ? key[1] : params.get(key[0]), earlier.get(key[0]));
            }
            n += same ? 1 : 0;
        }
        return n;
    }

    /** Parses a multipart body into params; a file's bytes are kept and served at upload/path/n/name. */
    private void multipart(byte[] body, String boundary, String path, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                String stored = "upload/" + path + "/" + uploads.size() + "/" + file.group(1);
                uploads.put(stored, value);
                params.put(name.group(1), "http://127.0.0.1:" + getPort() + "/" + stored);
                params.put(name.group(1) + "_name", file.group(1));
                params.put(name.group(1) + "_size", String.valueOf(value.length));
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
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
        JSONObject envelope = envelope(path, params);
        if (envelope == null) {
            return null;
        }
        JSONObject byParam;
        while ((byParam = (JSONObject) envelope.remove("_by_param")) != null) {
            String name = byParam.optString("name");
            String value = name.startsWith("#") ? String.valueOf(count(name.substring(1), params)) : params.getOrDefault(name, "");
            JSONObject match = matching(byParam.optJSONArray("cases"), value);
            for (java.util.Iterator<String> keys = match == null ? null : match.keys(); keys != null && keys.hasNext();) {
                String key = keys.next();
                if (key.equals("fields")) {
                    for (java.util.Iterator<String> fields = match.getJSONObject(key).keys(); fields.hasNext();) {
                        String field = fields.next();
                        envelope.getJSONObject("data").put(field, match.getJSONObject(key).get(field));
                    }
                } else if (!key.equals("pattern")) {
                    envelope.put(key, match.get(key));
                }
            }
        }
        JSONObject data = envelope.optJSONObject("data");
        JSONObject marks = data == null ? null : (JSONObject) data.remove("_marked_by");
        for (int i = 0; marks != null && data.optJSONArray("list") != null && i < data.getJSONArray("list").length(); i++) {
            JSONObject row = data.getJSONArray("list").optJSONObject(i);
            Map<String, String> newest = null;
            for (Map<String, String> entry : asked.getOrDefault(marks.optString("path"), new ArrayList<Map<String, String>>())) {
                newest = row != null && row.optString("id").equals(entry.get("id")) ? entry : newest;
            }
            JSONObject match = newest == null ? null : matching(marks.optJSONArray("cases"), newest.getOrDefault(marks.optString("name"), ""));
            JSONObject fields = match == null ? null : match.optJSONObject("row");
            for (java.util.Iterator<String> keys = fields == null ? null : fields.keys(); keys != null && keys.hasNext();) {
                String key = keys.next();
                row.put(key, fields.get(key));
            }
        }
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

    /** The first case whose "pattern" is found in value, or null. */
    private static JSONObject matching(JSONArray cases, String value) throws JSONException {
        for (int i = 0; cases != null && i < cases.length(); i++) {
            if (java.util.regex.Pattern.compile(cases.getJSONObject(i).optString("pattern")).matcher(value).find()) {
                return cases.getJSONObject(i);
            }
        }
        return null;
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

/*
 * The backend's replacement for tests and the start command: a small HTTP server on 127.0.0.1 at a
 * free port, with in-memory state loaded from seed.json beside this file. It imports nothing from
 * the app. Paths:
 *   /family-application/api/v1.0/...        the app's API (envelope {code, alert, data}; 100000 = OK,
 *                                            400001 = no valid session)
 *   /family-application/public_resource/... the version metadata and the files it names
 *   /family-application/pr/...              web pages
 *   /common-open-api/...                    the pay service
 * Each area registers its routes from its own class (SessionApi, ChildApi, MessageApi, MenuApi,
 * FamilyApi, ArticleApi, PageApi, PayApi).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    public static final int OK = 100000;
    public static final int NO_SESSION = 400001;
    public static final String APP = "/family-application";
    static final String API = APP + "/api/v1.0/";
    static final String PAY = "/common-open-api/";
    static final String SESSION_COOKIE = "FAMILY_SESSION";

    /** What the server holds: the seed, then every change the app makes. */
    public final JsonObject db;
    final Gson gson = new Gson();

    private final HttpServer mServer;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, Route> mPublicRoutes = new HashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();
    private final List<String> mLog = new ArrayList<>();

    /** An endpoint: gets the call, answers the JSON to send (an envelope made with ok/fail). */
    public interface Route {
        Object handle(Call call) throws IOException;
    }

    /** One request, with its query, its JSON body and the signed-in parent (null without a session). */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, List<String>> query;
        public final JsonElement body;
        public final String parentId;
        final HttpExchange exchange;
        String newSession;

        Call(HttpExchange exchange, String path, String parentId) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] bytes = readAll(exchange.getRequestBody());
            this.body = bytes.length == 0 ? null : new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
            this.parentId = parentId;
        }

        /** A query parameter, or null. */
        public String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public int intParam(String name, int def) {
            String value = param(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }

        public JsonObject bodyObject() {
            return body == null ? new JsonObject() : body.getAsJsonObject();
        }
    }

    private StubServer(JsonObject seed) throws IOException {
        db = seed;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::serve);
        SessionApi.register(this);
        ChildApi.register(this);
        MessageApi.register(this);
        MenuApi.register(this);
        FamilyApi.register(this);
        ArticleApi.register(this);
        PageApi.register(this);
        PayApi.register(this);
    }

    /** Starts a server with a fresh copy of the seed. */
    public static StubServer start() throws IOException {
        JsonObject seed;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        StubServer server = new StubServer(seed);
        server.mServer.start();
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** What AppConfig.BASE_IP must be set to. */
    public String baseIp() {
        return "http://127.0.0.1:" + port() + APP;
    }

    /** What AppConfig.BASE_PAY_IP must be set to. */
    public String payIp() {
        return "http://127.0.0.1:" + port() + PAY;
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        com.google.gson.JsonElement code = SessionApi.codes(this).get(phone);
        return code == null ? null : code.getAsString();
    }

    /** The server's log (the SMS stand-in writes here too). */
    public synchronized List<String> log() {
        return new ArrayList<>(mLog);
    }

    synchronized void log(String line) {
        mLog.add(line);
        System.out.println("[stub-server] " + line);
    }

    /** A route under /family-application/api/v1.0/ that needs a signed-in parent. */
    public void route(String apiPath, Route route) {
        mRoutes.put(API + apiPath, route);
    }

    /** A route that answers without a session; the path is absolute. */
    public void publicRoute(String path, Route route) {
        mPublicRoutes.put(path, route);
    }

    /** Signs the call's client in as this parent: the answer sets the session cookie. */
    synchronized void signIn(Call call, String parentId) {
        String session = UUID.randomUUID().toString();
        mSessions.put(session, parentId);
        call.newSession = session;
    }

    synchronized void signOut(Call call) {
        mSessions.values().removeIf(parentId -> parentId.equals(call.parentId));
    }

    public static JsonObject ok(Object data) {
        return envelope(OK, null, data);
    }

    public static JsonObject fail(int code, String alert) {
        return envelope(code, alert, null);
    }

    private static JsonObject envelope(int code, String alert, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("alert", alert);
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return envelope;
    }

    private synchronized String sessionParent(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(SESSION_COOKIE) && mSessions.containsKey(kv[1])) {
                        return mSessions.get(kv[1]);
                    }
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String parentId = sessionParent(exchange);
            Call call = new Call(exchange, path, parentId);
            log(call.method + " " + exchange.getRequestURI());
            Object answer;
            Route route = mPublicRoutes.get(path);
            if (route == null && (route = mRoutes.get(path)) == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            } else if (parentId == null && !mPublicRoutes.containsKey(path)) {
                answer = fail(NO_SESSION, "登录已失效，请重新登录");
            } else {
                synchronized (this) {
                    answer = route.handle(call);
                }
            }
            if (call.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie",
                        SESSION_COOKIE + "=" + call.newSession + "; Path=/; HttpOnly");
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, contentType(path), (byte[]) answer);
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (path.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                String key = URLDecoder.decode(kv[0], "UTF-8");
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

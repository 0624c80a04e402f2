// Stand-in for the diagnostics SDK's servers (account login, validation tokens, workplace branding, sessions,
// device info, the NCD registration, result notifications, report upload and the licence server), started
// in-process on a free port of this machine. Every answer is computed from its own store; the licence server
// always refuses.
package diagnostics;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DiagnosticsBackend implements AutoCloseable {

    /** The SDK's settings that name its servers, all pointed at this one by {@link #start()}. */
    public static final String[] URL_PROPERTIES = {
            "piceamobilesdk.sdk.url", "piceamobilesdk.deviceinfo.url", "piceamobilesdk.online.url",
            "piceamobilesdk.workplace.url"};

    private static final int SUCCESSFUL = 0;
    private static final int AUTH_ERROR = 1001;
    private static final int INVALID_PARAM = 1002;
    private static final int NO_CREDITS = 724;

    /** A diagnostics or verification session as the web widget creates it. */
    public static final class Session {
        final String language;
        final int channelType;
        final String productId;
        final String imei;
        final JsonArray cases = new JsonArray();
        final JsonArray checks = new JsonArray();

        public Session(String language, int channelType, String productId, String imei) {
            this.language = language;
            this.channelType = channelType;
            this.productId = productId;
            this.imei = imei;
        }

        public Session testCase(int id) {
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            cases.add(c);
            return this;
        }

        public Session check(int id) {
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            checks.add(c);
            return this;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, String> accounts = new HashMap<>();
    private final List<String> validationKeys = new ArrayList<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> branding = new HashMap<>();
    private final List<JsonObject> notifications = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private int devices;
    private HttpServer server;

    public DiagnosticsBackend account(String name, String password) {
        accounts.put(name, password);
        return this;
    }

    public DiagnosticsBackend validationKey(String key) {
        validationKeys.add(key);
        return this;
    }

    public DiagnosticsBackend session(String sessionId, Session session) {
        sessions.put(sessionId, session);
        return this;
    }

    /** The workplace's brand colours, light and dark. */
    public DiagnosticsBackend branding(String primaryLight, String primaryDark) {
        branding.put("light", primaryLight);
        branding.put("dark", primaryDark);
        return this;
    }

    public List<JsonObject> notifications() {
        return notifications;
    }

    public List<JsonObject> reports() {
        return reports;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Listens on a free port and points the SDK's server settings and its reachability probe here. */
    public DiagnosticsBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        for (String p : URL_PROPERTIES) System.setProperty(p, baseUrl());
        System.setProperty("piceamobilesdk.widget.url", baseUrl() + "widget");
        System.setProperty("piceamobilesdk.probe.host", "127.0.0.1");
        System.setProperty("piceamobilesdk.probe.port", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    @Override
    public void close() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject body = readBody(ex);
        JsonObject reply;
        int code = 200;
        synchronized (this) {
            if (path.equals("/v1/account/token")) {
                String name = str(body, "name");
                String password = accounts.get(name);
                if (password == null || !password.equals(str(body, "password"))) {
                    send(ex, 401, new JsonObject());
                    return;
                }
                reply = new JsonObject();
                reply.addProperty("token", issueToken());
            } else if (path.equals("/validation/v2/token")) {
                reply = new JsonObject();
                boolean known = validationKeys.contains(str(body, "validation_token"));
                reply.addProperty("status", known ? SUCCESSFUL : AUTH_ERROR);
                reply.addProperty("token", known ? issueToken() : "");
                reply.addProperty("valid_until", known ? System.currentTimeMillis() / 1000 + 3600 : 0);
            } else if (path.startsWith("/license/")) {
                if (!authorized(ex)) {
                    send(ex, 401, new JsonObject());
                    return;
                }
                // The licence server refuses: no product is valid, and the stolen-device check answers that no
                // credits are left for it.
                if (path.equals("/license/v3/stolen_check")) {
                    JsonObject result = new JsonObject();
                    result.addProperty("imei", str(body, "imei"));
                    result.addProperty("status", NO_CREDITS);
                    result.addProperty("total_operations", 0);
                    result.addProperty("operations_left", 0);
                    result.addProperty("expiry_date", "");
                    JsonArray results = new JsonArray();
                    results.add(result);
                    reply = new JsonObject();
                    reply.add("results", results);
                } else if (path.equals("/license/v3/product")) {
                    JsonObject product = new JsonObject();
                    product.addProperty("product_id", str(body, "product_id"));
                    product.addProperty("product_status", "NOK");
                    reply = new JsonObject();
                    reply.addProperty("status", SUCCESSFUL);
                    reply.add("product", product);
                } else {
                    send(ex, 403, new JsonObject());
                    return;
                }
            } else if (path.equals("/v1/notifications") || path.equals("/ncd/v1/register")) {
                if (path.equals("/v1/notifications")) notifications.add(body);
                reply = status(SUCCESSFUL);
            } else if (!authorized(ex)) {
                send(ex, 401, new JsonObject());
                return;
            } else if (path.equals("/v1/workplace")) {
                reply = new JsonObject();
                reply.add("theme", brandingColor("light"));
                reply.add("themeDark", brandingColor("dark"));
            } else if (path.equals("/deviceinfo/v1/register")) {
                JsonObject device = new JsonObject();
                device.addProperty("device_id", "device-" + (++devices));
                JsonObject info = new JsonObject();
                info.add("device", device);
                reply = status(SUCCESSFUL);
                reply.add("device_info", info);
            } else if (path.equals("/deviceinfo/v1/update_info")) {
                reply = new JsonObject();
                reply.addProperty("update_available", false);
            } else if (path.equals("/session/v1/session_data")) {
                reply = sessionData(str(body, "session_id"), str(body, "key"));
            } else if (path.equals("/reporting/v2/report")) {
                reports.add(body);
                reply = status(SUCCESSFUL);
            } else {
                code = 404;
                reply = new JsonObject();
            }
        }
        send(ex, code, reply);
    }

    private JsonObject sessionData(String sessionId, String key) {
        Session session = sessions.get(sessionId);
        if (session == null) return status(INVALID_PARAM);
        JsonObject data = new JsonObject();
        data.addProperty("language", session.language);
        data.addProperty("channelType", session.channelType);
        data.addProperty("returnUrl", "");
        data.addProperty("transactionUid", sessionId);
        data.addProperty("product_id", session.productId);
        JsonObject identifiers = new JsonObject();
        identifiers.addProperty("imei", session.imei);
        identifiers.addProperty("imei2", "");
        data.add("manual_device_identifiers", identifiers);
        JsonArray operations = new JsonArray();
        if ("ONLINE_MOBILE_BRANDING".equals(key)) {
            data.add("light", brandingColor("light"));
            data.add("dark", brandingColor("dark"));
        } else {
            JsonObject configuration = new JsonObject();
            configuration.add("cases", session.cases);
            configuration.add("checks", session.checks);
            JsonObject operation = new JsonObject();
            operation.add("configuration", configuration);
            operation.addProperty("type", session.cases.size() > 0 ? "diagnostics" : "verification");
            operations.add(operation);
        }
        data.add("operation", operations);
        JsonObject reply = status(SUCCESSFUL);
        reply.add("json_data", data);
        return reply;
    }

    private JsonElement brandingColor(String mode) {
        String primary = branding.get(mode);
        if (primary == null) return null;
        JsonObject color = new JsonObject();
        color.addProperty("primary", primary);
        color.addProperty("showLogoInMobile", false);
        return color;
    }

    private String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis() + 3_600_000L);
        return token;
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return false;
        Long expiry = tokens.get(header.substring("Bearer ".length()));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private void send(HttpExchange ex, int code, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

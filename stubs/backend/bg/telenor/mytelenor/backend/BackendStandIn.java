/*
 * Backend stand-in: a small HTTP server on this machine that the app reaches instead of the operator's
 * API. It holds an in-memory model of one customer (numbers, account type, profile, bundles, invoices,
 * payments, popups), seeded from stubs/backend/data/customer.json (and the content sections in the other
 * data files there), and answers each API path the app
 * calls from that model; writes (log in, log out, push token, ...) change the model. Tests and the
 * start command start it in-process on a free port and point the app at it through the
 * "mytelenor.baseUrl" system property, which ServerConfig reads.
 */
package bg.telenor.mytelenor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class BackendStandIn implements Closeable {

    public static final String BASE_URL_PROPERTY = "mytelenor.baseUrl";
    public static final String CONTENT_URL_PROPERTY = "mytelenor.contentUrl";
    private static final String DATA_FILE = "stubs/backend/data/customer.json";
    private static final int OK = 200;
    private static final int SESSION_EXPIRED = 401;
    private static final int NOT_FOUND = 404;
    private static final int WRONG_PIN = 422;
    private static final int PIN_REQUIRED = 428;
    private static final int OLD_VERSION = 426;
    private static final int TERMS_REQUIRED = 451;
    private static final int PRIVACY_REQUIRED = 452;
    private static final int INVALID = 422;
    private static final int SMS_OTP_REQUIRED = 495;

    private final HttpServer server;
    private final JsonObject model;
    private final CustomerModel customer;
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String pushToken;
    private final Map<String, JsonObject> announcements = new LinkedHashMap<>();
    private String pin;
    private final List<String> pinEntered = new CopyOnWriteArrayList<>();
    private String oldestAppVersion;
    private final java.util.Set<String> pendingAcceptances = new java.util.LinkedHashSet<>();
    private String appVersion;

    private BackendStandIn() throws IOException {
        model = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // The screens' content sections (menus, offers, pages, ...) that other data files beside it hold.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(DATA_FILE).getParent(), "*.json")) {
            for (Path file : files) {
                if (!file.endsWith(Paths.get(DATA_FILE).getFileName())) {
                    JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> model.add(entry.getKey(), entry.getValue()));
                }
            }
        }
        customer = new CustomerModel(model);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.createContext(PaymentPage.PATH, new PaymentPage(this, customer));
        server.start();
    }

    /**
     * Starts the server on a free port and points the app at it.
     */
    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        System.setProperty(BASE_URL_PROPERTY, backend.getBaseUrl());
        System.setProperty(CONTENT_URL_PROPERTY, backend.getBaseUrl());
        return backend;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Opens a session for the customer, as a completed login does, and returns its access token.
     */
    public synchronized String openSession() {
        String accessToken = UUID.randomUUID().toString();
        sessions.put(accessToken, UUID.randomUUID().toString());
        return accessToken;
    }

    public synchronized String getRefreshToken(String accessToken) {
        return sessions.get(accessToken);
    }

    public synchronized boolean hasSession(String accessToken) {
        return sessions.containsKey(accessToken);
    }

    /**
     * From now on the answers of the given path announce something to the app besides their result, as
     * the server does for a campaign: an information popup ("popUpInfo") or an active journey ("activeJourney").
     */
    public synchronized void announce(String endpoint, String member, JsonElement value) {
        announcements.computeIfAbsent(endpoint, name -> new JsonObject()).add(member, value);
    }

    /**
     * From now on the app's status (authStatus) asks each open session for the customer's PIN until the
     * session has entered it (enterPin).
     */
    public synchronized void requirePin(String pin) {
        this.pin = pin;
    }

    /**
     * The oldest app version that the server still serves (null: every version); older apps are told to update.
     */
    public synchronized void setOldestAppVersion(String version) {
        oldestAppVersion = version;
    }

    /**
     * Changed conditions ("terms" or "privacy") that the customer must accept before the server serves them again.
     */
    public synchronized void requireAcceptance(String type) {
        pendingAcceptances.add(type);
    }

    /**
     * Moves the customer to a prepaid or a postpaid plan (the "type" that the app reads from /v4/customer).
     */
    public synchronized void setAccountType(String type) {
        model.getAsJsonObject("customer").addProperty("type", type);
    }

    /**
     * The operator issues the customer a new, unpaid invoice (e.g. the next month's bill).
     */
    public synchronized void issueInvoice(String number, java.math.BigDecimal amount) {
        customer.issueInvoice(number, amount);
    }

    /** The customer stores another card (listed after the cards stored before it). */
    public synchronized void storeCard(String token, String masked) {
        JsonObject card = new JsonObject();
        card.addProperty("token", token);
        card.addProperty("masked", masked);
        card.addProperty("validTo", "12/30");
        card.addProperty("recurring", false);
        model.getAsJsonArray("cards").add(card);
    }

    /** The customer removes a stored card, through the card's own delete action. */
    public synchronized void removeCard(String token) {
        JsonObject request = new JsonObject();
        request.addProperty("cardToken", token);
        JsonArray actions = new JsonArray();
        actions.add("delete");
        request.add("actions", actions);
        customer.manageCard(request);
    }

    /** The card (its masked number, "" for none) that the latest payment was made with. */
    public synchronized String getLastPaymentCard() {
        JsonArray payments = model.getAsJsonArray("payments");
        return payments.get(payments.size() - 1).getAsJsonObject().get("card").getAsString();
    }

    /** The customer's balance as the model keeps it. */
    public synchronized java.math.BigDecimal getBalance() {
        return model.getAsJsonObject("balance").get("amount").getAsBigDecimal();
    }

    /** Whether the customer's bundle is active, as the model keeps it. */
    public synchronized boolean isBundleActive(String id) {
        JsonObject request = new JsonObject();
        request.addProperty("bundleId", id);
        return customer.bundleDetails(request).get("isActivated").getAsBoolean();
    }

    public String getPushToken() {
        return pushToken;
    }

    /** The customer's language, as the app last changed it. */
    public synchronized String getLanguage() {
        return model.get("language").getAsString();
    }

    /**
     * The requests served so far, as "METHOD /path".
     */
    public List<String> getRequests() {
        return requests;
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(BASE_URL_PROPERTY);
        System.clearProperty(CONTENT_URL_PROPERTY);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        if ("GET".equals(method) && path.startsWith("/content/") && !path.startsWith("/content/videos/")) {
            byte[] image = placeholderImage(path);
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(OK, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            return;
        }
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        JsonObject answer;
        synchronized (this) {
            appVersion = version(exchange.getRequestHeaders().getFirst("User-Agent"));
            answer = route(method, path, query, body, bearer(exchange));
            JsonObject announced = announcements.get(path.substring(path.lastIndexOf('/') + 1));
            if (announced != null && answer.getAsJsonObject("response").get("code").getAsInt() == OK) {
                for (Map.Entry<String, JsonElement> member : announced.entrySet()) {
                    answer.add(member.getKey(), member.getValue().deepCopy());
                }
            }
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.has("httpStatus") ? answer.remove("httpStatus").getAsInt() : OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String method, String path, Map<String, String> query, String body, String token) {
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/content/")) {
            return status(NOT_FOUND, "No content " + path);
        }
        JsonObject request = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        switch (endpoint) {
            case "preLoginInfo":
                return section(endpoint);
            case "getCondition":
                // The terms and the privacy policy are read before logging in too.
                return condition(query.get("type"));
            case "authStatus":
                // The app's status (notices, required OTP) is asked for at every start, signed in or not.
                if (pin != null && token != null && sessions.containsKey(token) && !pinEntered.contains(token)) {
                    return status(PIN_REQUIRED, "Enter your PIN to continue.");
                }
                return ok(null);
            case "getRoamingMessageConfiguration":
                // Every screen asks for it when it starts, the pre-login screen too.
                return ok(cacheable(customer.roaming()));
            case "registerDevice":
                return registerDevice(body);
            case "updatePushToken":
                // The token is the device's: Firebase hands it over at the first start, before anyone signs in.
                pushToken = string(request, "pushToken");
                return ok(null);
            case "token":
                return token(parseForm(body));
            case "loadWebViewBasic":
                return webPage(request);
            case "pelvoLorBasic":
                return section(endpoint);
            default:
                break;
        }
        try {
            if (token == null || !sessions.containsKey(token)) {
                if (!"changeLanguage".equals(endpoint)) {
                    return status(SESSION_EXPIRED, "Your session has expired. Please log in again.");
                }
                // The pre-login screen's language: the server checks it and keeps it nowhere (the device holds it).
                CustomerModel.checkLanguage(request);
                return ok(null);
            }
            return answer(endpoint, query, request, token);
        } catch (CustomerModel.Refusal refusal) {
            return status(refusal.code, refusal.getMessage());
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> query, JsonObject request, String token) {
        switch (endpoint) {
            case "customer":
                if (oldestAppVersion != null && compareVersions(appVersion, oldestAppVersion) < 0) {
                    return status(OLD_VERSION, "This version of the app is no longer supported. Please update it.");
                }
                if (pendingAcceptances.contains("terms")) {
                    return status(TERMS_REQUIRED, "Our terms and conditions have changed. Please read and accept them.");
                }
                if (pendingAcceptances.contains("privacy")) {
                    return status(PRIVACY_REQUIRED, "Our privacy policy has changed. Please read and accept it.");
                }
                return ok(cacheable(customer.customer()));
            case "acceptCondition":
                return acceptCondition(request, token);
            case "getUserProfile":
                return ok(cacheable(customer.profile()));
            case "logout":
                sessions.remove(token);
                return ok(null);
            case "deepLink":
                return ok(customer.deepLink(request));
            case "enterPin":
                if (pin == null || !pin.equals(query.get("pin"))) {
                    return status(WRONG_PIN, "Wrong PIN.");
                }
                pinEntered.add(token);
                return ok(null);
            case "impersonateUser":
                customer.impersonate(request);
                return ok(null);
            case "getPopUpDetails":
                return ok(customer.popup(query.get("id")));
            case "changeLanguage":
                customer.changeLanguage(request);
                return ok(null);
            case "availableLanguages":
                return ok(cacheable(customer.availableLanguages()));
            case "bundleUsage":
                return ok(cacheable(customer.bundleUsage()));
            case "menu":
                return ok(cacheable(customer.bundleMenu()));
            case "bundleDetails":
                return ok(cacheable(customer.bundleDetails(request)));
            case "activateBundle":
                return done(customer.setBundleActive(request, true));
            case "deactivateBundle":
                return done(customer.setBundleActive(request, false));
            case "activateService":
                return done(customer.setServiceActive("services", request.get("serviceId").getAsString(), true));
            case "deactivateService":
                return done(customer.setServiceActive("services", request.get("serviceId").getAsString(), false));
            case "serviceDetails":
                return ok(cacheable(customer.serviceDetails("services", request.get("serviceId").getAsString())));
            case "activateDigitalService":
                return done(customer.setServiceActive("digitalServices", request.get("digitalServiceId").getAsString(), true));
            case "deactivateDigitalService":
                return done(customer.setServiceActive("digitalServices", request.get("digitalServiceId").getAsString(), false));
            case "digitalServiceDetails":
                return ok(cacheable(customer.serviceDetails("digitalServices", request.get("digitalServiceId").getAsString())));
            case "billingInfo":
                return ok(cacheable(customer.billingInfo()));
            case "getBillDue":
                return ok(cacheable(customer.billDue(query.get("accountNumber"))));
            case "invoices":
                JsonElement history = request.get("isHistory");
                return ok(cacheable(customer.invoices(history != null && history.getAsBoolean())));
            case "invoiceDownloadUrl":
                return ok(customer.invoiceDownload(request, getBaseUrl()));
            case "paymentHistory":
                return ok(cacheable(customer.paymentHistory()));
            case "executeBillPayment":
                return ok(customer.payWithStoredCard("invoice", request));
            case "executeRechargePayment":
                return ok(customer.payWithStoredCard("recharge", request));
            case "createBillPayment":
                return ok(customer.openCardOrder("invoice", string(request, "accountNumber"), request, getBaseUrl() + PaymentPage.PATH));
            case "createRechargePayment":
                return ok(customer.openCardOrder("recharge", string(request, "bMsisdn"), request, getBaseUrl() + PaymentPage.PATH));
            case "handleSubscriberResponse":
            case "handlePrpSubscriberResponse":
                return ok(customer.completeCardOrder(request));
            case "pop2prpRecharge":
                return done(customer.recharge(string(request, "phoneNumberB"), request.get("amount").getAsBigDecimal(), null));
            case "voucherRecharge":
                return done(customer.redeemVoucher(request));
            case "sosCredit":
                return done(customer.sosCredit(request));
            case "getServiceConfiguration":
                return ok(cacheable(customer.serviceConfiguration(string(request, "serviceName"))));
            case "getStoredCards":
                return ok(cacheable(customer.storedCards()));
            case "manageCard":
                customer.manageCard(request);
                return ok(null);
            case "getConsentStatuses":
                JsonObject consents = new JsonObject();
                consents.add("consents", customer.consents());
                return ok(cacheable(consents));
            case "getConsentJourney":
                return ok(customer.consentJourney());
            case "consentStatus":
                return ok(customer.consentStatus(request));
            case "setConsentStatus":
                return ok(customer.setConsentStatus(request));
            case "digitalServiceList":
                return ok(cacheable(customer.digitalServiceList()));
            case "brareTraStatus":
                return ok(cacheable(customer.digitalServicesStatus()));
            case "getServiceList":
                return ok(cacheable(customer.serviceList()));
            case "tasStatus":
                return ok(cacheable(customer.tasStatus()));
            case "tasPolicyholderInfo":
                return ok(cacheable(customer.policyholderInfo()));
            case "activateTAS":
                return otpOr(customer.changeTas("activate", request));
            case "editPolicyholderInfoTAS":
                return otpOr(customer.changeTas("edit", request));
            case "deactivateTAS":
                return otpOr(customer.changeTas("deactivate", request));
            case "confirmTripTravelersTAS":
                return otpOr(customer.changeTas("trip", request));
            case "tasTravelers":
                return ok(customer.travelers());
            case "manageTravelerTAS":
                return ok(customer.manageTraveler(request));
            case "tasDocuments":
                return ok(cacheable(customer.tasDocuments()));
            case "tasTripHistory":
                return ok(customer.tripHistory());
            case "enterSmsOTP":
            case "enterEmailOTP":
                customer.confirmOtp(request);
                return ok(null);
            case "resendSmsOTP":
            case "resendEmailOTP":
                customer.resendOtp(request);
                return ok(null);
            case "getStoredCustNums":
                return ok(cacheable(customer.storedCustomerNumbers()));
            case "manageCustNum":
                return done(customer.manageCustomerNumber(request));
            case "inboxMessages":
                String after = query.get("id");
                return ok(customer.inboxMessages(after == null || after.equals("null") ? 0 : Long.parseLong(after)));
            case "recordEvents":
                customer.recordEvents(request);
                return ok(null);
            case "loadWebView":
                return webPage(request);
            case "handleWebViewResponse":
                return webPageStep(request);
            case "customerEligibility":
                return ok(cacheable(customer.eligibility(request)));
            case "temporaryActivationPage":
                return ok(cacheable(customer.temporaryActivationPage()));
            case "temporaryActivation":
                return done(customer.activateTemporarily());
            case "pelvoLor":
                return ok(customer.journey(string(request, "id")));
            case "planParamsExtras":
                return ok(cacheable(customer.planParamsExtras()));
            case "planServiceDetails":
                return ok(cacheable(customer.planServiceDetails()));
            case "planBundleUsage":
                return ok(cacheable(customer.planBundleUsage()));
            case "planBrareTra":
                return ok(cacheable(customer.planBrareTra()));
            case "getStores":
                return ok(customer.storesNear(request.get("latitude").getAsDouble(), request.get("longitude").getAsDouble()));
            case "servicesBottomDrawer":
                return servicesBottomDrawer(request);
            case "getTutorial":
                return ok(cacheable(customer.tutorial(query.get("service"), query.get("version"))));
            default:
                return section(endpoint);
        }
    }

    /** The one-time code sent last by SMS (what the customer's phone receives). */
    public synchronized String getLastSentCode() {
        return customer.lastSentCode();
    }

    /**
     * A change that waits for its one-time code answers with the code screen; else it is done.
     */
    private static JsonObject otpOr(JsonObject otpScreen) {
        if (otpScreen.has("done")) {
            return done(otpScreen.get("done").getAsString());
        }
        JsonObject answer = status(SMS_OTP_REQUIRED, "Enter the code we sent you.");
        answer.add("result", otpScreen);
        return answer;
    }

    /**
     * Content that the app shows as the server sends it is kept in the model under the path's name.
     */
    private JsonObject section(String endpoint) {
        JsonElement section = customer.section(endpoint);
        if (section == null) {
            return status(NOT_FOUND, "Unknown service " + endpoint);
        }
        return ok(section.isJsonObject() ? cacheable(section.getAsJsonObject()) : section);
    }

    /**
     * The services menu's "see all" drawer, by the drawer's id.
     */
    private JsonObject servicesBottomDrawer(JsonObject request) {
        JsonElement drawers = customer.section("servicesBottomDrawer");
        String id = string(request, "id");
        if (drawers == null || id == null || !drawers.getAsJsonObject().has(id)) {
            return status(NOT_FOUND, "No drawer " + id);
        }
        return ok(cacheable(drawers.getAsJsonObject().get(id).getAsJsonObject()));
    }

    /**
     * The terms or the privacy policy ("terms", "privacy"), by the type that the app asks for.
     */
    private JsonObject condition(String type) {
        JsonElement conditions = customer.section("getCondition");
        if (conditions == null || type == null || !conditions.getAsJsonObject().has(type)) {
            return status(NOT_FOUND, "No conditions " + type);
        }
        return ok(cacheable(conditions.getAsJsonObject().get(type).getAsJsonObject()));
    }

    /**
     * A web page's settings (its address, title, bars; external pages open in the browser), by the page's id.
     */
    private JsonObject webPage(JsonObject request) {
        JsonElement pages = customer.section("webPages");
        String id = string(request, "webviewId");
        if (pages == null || id == null || !pages.getAsJsonObject().has(id)) {
            return status(NOT_FOUND, "No page " + id);
        }
        return ok(pages.getAsJsonObject().get(id));
    }

    /**
     * A page handed values over (its form, a number): the page goes on at its address with those values.
     */
    private JsonObject webPageStep(JsonObject request) {
        JsonObject page = webPage(request);
        if (!page.has("result")) {
            return page;
        }
        JsonObject settings = page.getAsJsonObject("result");
        JsonObject result = new JsonObject();
        result.addProperty("url", settings.get("url").getAsString() + "?" + string(request, "params"));
        result.add("webviewTitle", settings.get("webviewTitle"));
        result.addProperty("hasBackBtn", true);
        return ok(result);
    }

    /**
     * A write that worked: the message tells the customer what changed.
     */
    private static JsonObject done(String message) {
        JsonObject answer = status(OK, message);
        answer.getAsJsonObject("response").addProperty("description", message);
        return answer;
    }

    private static String string(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject registerDevice(String body) {
        JsonObject result = new JsonObject();
        result.addProperty("deviceId", "device-" + Integer.toHexString(body.hashCode()));
        return ok(result);
    }

    /** The customer accepts changed conditions: they are no longer asked for, and the session goes on under a new token. */
    private JsonObject acceptCondition(JsonObject request, String token) {
        JsonElement accepted = request.get("accepted");
        String type = string(request, "type");
        if (accepted == null || !accepted.getAsBoolean() || !pendingAcceptances.remove(type)) {
            return status(INVALID, "Nothing to accept for " + type + ".");
        }
        sessions.remove(token);
        return ok(tokens(openSession()));
    }

    private JsonObject token(Map<String, String> form) {
        String accessToken;
        if ("refresh_token".equals(form.get("grant_type"))) {
            String refreshToken = form.get("refresh_token");
            String expired = null;
            for (Map.Entry<String, String> session : sessions.entrySet()) {
                if (session.getValue().equals(refreshToken)) {
                    expired = session.getKey();
                }
            }
            if (expired == null) {
                return status(SESSION_EXPIRED, "Your session has expired. Please log in again.");
            }
            sessions.remove(expired);
        } else if (form.get("code") == null) {
            return status(SESSION_EXPIRED, "Login was not completed.");
        }
        accessToken = openSession();
        return ok(tokens(accessToken));
    }

    private JsonObject tokens(String accessToken) {
        JsonObject result = new JsonObject();
        result.addProperty("access_token", accessToken);
        result.addProperty("refresh_token", sessions.get(accessToken));
        result.addProperty("expires_in", 3600);
        result.addProperty("token_type", "bearer");
        return result;
    }

    /**
     * Answers stay valid for the app's cache for one minute.
     */
    private static JsonObject cacheable(JsonObject result) {
        long now = System.currentTimeMillis();
        result.addProperty("cacheExpiryTimestamp", now + 60_000L);
        result.addProperty("dataExpiryTimestamp", now + 60_000L);
        return result;
    }

    /** A content image's placeholder: a 96x96 PNG of one filled circle in a colour that follows the path. */
    private static byte[] placeholderImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f));
        graphics.fillOval(8, 8, 80, 80);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = status(OK, null);
        if (result != null) {
            answer.add("result", result);
        }
        return answer;
    }

    private static JsonObject status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        if (message != null) {
            status.addProperty("message", message);
        }
        JsonObject answer = new JsonObject();
        answer.add("response", status);
        return answer;
    }

    /** The app's version from its user agent ("prefix/version (platform)"); "" when it names none. */
    private static String version(String userAgent) {
        int slash = userAgent == null ? -1 : userAgent.indexOf('/');
        int space = slash < 0 ? -1 : userAgent.indexOf(' ', slash);
        return slash < 0 ? "" : userAgent.substring(slash + 1, space < 0 ? userAgent.length() : space);
    }

    /** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
    private static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = Integer.compare(number(a, i), number(b, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()) : null;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty() || text.startsWith("{")) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.put(key, value);
        }
        return values;
    }
}

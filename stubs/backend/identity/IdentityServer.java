/*
 * Stand-in for the e-identity / e-signing server that yb.ApiClient talks to, which cannot be had
 * here. A small HTTP server on this machine, answering from its own in-memory store (registered
 * application numbers, user profiles by device, documents and document groups to sign, one-time
 * identifications). It hands out no face-liveness or video-call keys, and it does not check the
 * requests' HMAC signatures. Point the client at it with the system property jalnevel.api.url.
 */
package identity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class IdentityServer {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_APPROVED = 2;
    public static final int STATUS_REJECTED = 3;

    private final HttpServer server;
    private final Set<String> applications = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, Document> documents = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<Integer, JSONObject> identifications = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Map<Integer, byte[]> files = new ConcurrentHashMap<>();
    /** The client id (AG) handed out by the last user check, per user. */
    private final Map<JSONObject, String> clientIds = new ConcurrentHashMap<>();

    /** A document to sign, with its state in the store. */
    public static class Document {
        public final int id;
        public final String transactionId;
        public final String name;
        public final String extension;
        public int status = STATUS_PENDING;
        public String rejectReason;
        /** The id of its file among those /files/download hands out, which /document/download hands out too. */
        public int fileId;
        public boolean previewed;
        /** Decided and still being processed on the server. */
        public boolean processing;
        /** What signing it asks for: 1 a document, 7 a payment declaration (the app's operation codes). */
        public int serviceType = 1;

        Document(int id, String transactionId, String name, String extension) {
            this.id = id;
            this.transactionId = transactionId;
            this.name = name;
            this.extension = extension;
        }
    }

    /** A group of documents that are signed or rejected together. */
    public static class Group {
        public final int id;
        public final String transactionId;
        public final String name;
        public final Map<Integer, Document> documents = new LinkedHashMap<>();
        public int status = STATUS_PENDING;

        Group(int id, String transactionId, String name) {
            this.id = id;
            this.transactionId = transactionId;
            this.name = name;
        }
    }

    public IdentityServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public IdentityServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void registerApplication(String appNumber) {
        applications.add(appNumber);
    }

    /** Stores the profile of the user on the given device; profile holds the reply's user keys. */
    public void registerUser(String deviceId, JSONObject profile) {
        users.put(deviceId, profile);
    }

    public JSONObject user(String deviceId) {
        return users.get(deviceId);
    }

    public Document addDocument(String transactionId, String name, String extension) {
        Document document = new Document(nextId.incrementAndGet(), transactionId, name, extension);
        documents.put(transactionId, document);
        return document;
    }

    public Group addGroup(String transactionId, String name, String... documentNames) {
        Group group = new Group(nextId.incrementAndGet(), transactionId, name);
        for (String documentName : documentNames) {
            Document document = new Document(nextId.incrementAndGet(), transactionId + "-" + group.documents.size(), documentName, "pdf");
            group.documents.put(document.id, document);
        }
        groups.put(transactionId, group);
        return group;
    }

    /** Stores a file that /files/download hands out under the returned id. */
    public int addFile(String content) {
        return addFile(content.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores a PNG picture of the given size (a light card with a dark frame), as a document or face image. */
    public int addImage(int width, int height) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean frame = x < 4 || y < 4 || x >= width - 4 || y >= height - 4;
                image.setRGB(x, y, frame ? 0x002340 : 0xDDE6EE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return addFile(png.toByteArray());
    }

    private int addFile(byte[] content) {
        int id = nextId.incrementAndGet();
        files.put(id, content);
        return id;
    }

    public Document document(String transactionId) {
        return documents.get(transactionId);
    }

    public Group group(String transactionId) {
        return groups.get(transactionId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int status;
        byte[] out = new byte[0];
        String fileName = null;
        try {
            JSONObject request = parseRequest(body, contentType);
            Reply r = dispatch(exchange.getRequestMethod(), path, request);
            status = r.status;
            out = r.data != null ? r.data : r.body == null ? out : r.body.getBytes(StandardCharsets.UTF_8);
            fileName = r.fileName;
        } catch (JSONException e) {
            status = 400;
        }
        exchange.getResponseHeaders().set("Content-Type", fileName == null ? "application/json; charset=UTF-8"
                : fileName.endsWith(".pdf") ? "application/pdf" : fileName.endsWith(".xml") ? "application/xml" : "application/octet-stream");
        if (fileName != null) {
            // Header values go out as ISO-8859-1; the client reads those bytes back as the UTF-8 name.
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\""
                    + new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1) + "\"");
        }
        exchange.sendResponseHeaders(status, status == 204 ? -1 : out.length);
        if (status != 204) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    private static class Reply {
        final int status;
        final String body;
        /** A raw file's bytes, sent instead of body. */
        byte[] data;
        /** Set for a raw file, which goes out under this name instead of as JSON. */
        String fileName;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply json(JSONObject body) {
        return new Reply(200, body.toString());
    }

    private static Reply file(byte[] data) {
        Reply reply = new Reply(200, null);
        reply.data = data;
        return reply;
    }

    private static Reply code(int status) {
        return new Reply(status, null);
    }

    private Reply dispatch(String method, String path, JSONObject request) throws JSONException {
        String device = request.has("userIdentification") ? request.getJSONObject("userIdentification").optString("devID") : "";
        switch (path) {
            case "/application/check":
                return code(applications.contains(request.optString("appNumber")) ? 204 : 401);
            case "/version/check":
                return json(new JSONObject().put("isInMaintenance", 0).put("minimumUploadSpeed", 100)
                        .put("version", new JSONObject().put("androidSDKWL", "139")));
            case "/user/get":
                return users.containsKey(device) ? json(userReply(users.get(device))) : code(438);
            case "/user/edit":
                return editUser(device, request);
            case "/user/check/readytosign":
                return users.containsKey(device) ? json(readyToSign(users.get(device))) : code(438);
            case "/user/identify/ra":
                return users.containsKey(device) ? code(204) : code(438);
            case "/document/get":
                return documentReply(documents.get(request.optString("transactionID")));
            case "/document/group/get":
                return groupReply(groups.get(request.optString("transactionID")));
            case "/document/ready/v2":
                return decide(findDocument(request.getInt("documentID")), STATUS_APPROVED, null);
            case "/document/download":
                return downloadDocument(findDocument(request.getInt("documentID")), request.optBoolean("markPreview"));
            case "/document/sign/v2":
                return decide(findDocument(request.getJSONObject("signDocument").getInt("documentID")), STATUS_APPROVED, null);
            case "/document/reject":
                return decide(findDocument(request.getInt("documentID")), STATUS_REJECTED, request.optString("rejectReason", null));
            case "/document/group/sign/v2":
                return decideGroup(groupOf(request), STATUS_APPROVED);
            case "/document/group/reject":
                return decideGroup(findGroup(request.getInt("documentGroupID")), STATUS_REJECTED);
            case "/oneidentification/start":
                return startIdentification(request);
            case "/countries/get/v2":
                return json(countries());
            case "/user/check":
                return checkUser(request.getJSONObject("user"));
            case "/user/password/check":
                return checkPassword(request);
            case "/user/speedtest":
                // The upload that measures the connection arrived.
                return code(204);
            case "/user/startidentification/zoom9":
                return users.containsKey(device) ? json(new JSONObject().put("sessionToken", java.util.UUID.randomUUID().toString()))
                        : code(438);
            case "/user/facetec/getsessiontoken":
                // A face-scan session for the device; no face-liveness keys are handed out.
                return json(new JSONObject().put("sessionToken", java.util.UUID.randomUUID().toString())
                        .put("env", new JSONObject().put("zoomToken", "").put("zoomPublicKey", "").put("zoomProductionKey", "")));
            case "/certificates/get":
                return users.containsKey(device) ? json(new JSONObject().put("certificates", certificates(users.get(device))))
                        : code(438);
            case "/email":
            case "/email/resend":
            case "/email/primary":
            case "/phone":
            case "/phone/resendcode":
                return users.containsKey(device) ? contact(path, method, users.get(device), request) : code(438);
            case "/rauth/get":
                return json(new JSONObject().put("rauths", new JSONArray().put(new JSONObject().put("rauthID", 1)
                        .put("name", "RA").put("image", "").put("description", "Registration office"))));
            case "/certificates/certificate":
                return users.containsKey(device) ? requestCertificate(users.get(device), request.getJSONObject("certificate"))
                        : code(438);
            case "/files/download":
                return files.containsKey(request.optInt("fileID")) ? file(files.get(request.optInt("fileID"))) : code(443);
            case "/oneidentification/cancel":
                return identifications.remove(request.optInt("onetimeIdentificationID")) != null ? code(204) : code(443);
            default:
                return code(404);
        }
    }

    /** The group named by documentGroupID, or else the one holding the first listed document. */
    private Group groupOf(JSONObject request) throws JSONException {
        if (request.has("documentGroupID")) {
            return findGroup(request.getInt("documentGroupID"));
        }
        JSONArray listed = request.optJSONArray("documents");
        if (listed == null || listed.length() == 0) {
            return null;
        }
        int documentId = listed.getJSONObject(0).getInt("documentID");
        for (Group group : groups.values()) {
            if (group.documents.containsKey(documentId)) {
                return group;
            }
        }
        return null;
    }

    /** The countries the service knows (Country.CountryCode indexes) and its languages. */
    private static JSONObject countries() throws JSONException {
        JSONArray countries = new JSONArray();
        for (int id = 1; id <= 4; id++) {
            countries.put(new JSONObject().put("countryID", id).put("isActiveUserIDCard", 1).put("isActiveUserPassport", 1)
                    .put("haveIdentificationNumber", id == 1 ? 1 : 0).put("haveMiddleName", id == 1 ? 1 : 0));
        }
        JSONArray languages = new JSONArray().put(new JSONObject().put("languageID", 1).put("nameShort", "en"))
                .put(new JSONObject().put("languageID", 2).put("nameShort", "bg"));
        return new JSONObject().put("countries", countries).put("languages", languages);
    }

    /** The stored user with the given e-mail, phone or identification number (on any device), or null. */
    private JSONObject findUser(JSONObject specifier) throws JSONException {
        for (JSONObject profile : users.values()) {
            if (specifier.has("email") && contains(profile.optJSONArray("emails"), "email", specifier.getString("email"))
                    || specifier.has("phone") && contains(profile.optJSONArray("phones"), "phone", specifier.getString("phone"))
                    || specifier.has("identificationNumber")
                    && specifier.getString("identificationNumber").equals(profile.optString("identificationNumber"))) {
                return profile;
            }
        }
        return null;
    }

    private static boolean contains(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(key))) {
                return true;
            }
        }
        return false;
    }

    /** 438: nobody has that identifier. A known user gets a new client id (AG) and recovers by password (2). */
    private Reply checkUser(JSONObject specifier) throws JSONException {
        JSONObject profile = findUser(specifier);
        if (profile == null) {
            return code(438);
        }
        String clientId = java.util.UUID.randomUUID().toString();
        clientIds.put(profile, clientId);
        JSONObject reply = readyToSign(profile).put("AG", clientId).put("recoveryType", 2)
                .put("hasConfirmedPhone", profile.optJSONArray("phones") == null ? 0 : 1)
                .put("hasConfirmedEmail", profile.optJSONArray("emails") == null ? 0 : 1);
        return json(reply);
    }

    /** 204 when the hash matches the user's password with the client id of the last check, else 438. */
    private Reply checkPassword(JSONObject request) throws JSONException {
        JSONObject profile = findUser(request.getJSONObject("user"));
        String clientId = profile == null ? null : clientIds.get(profile);
        if (clientId == null || !app.signing.CryptoUtils.sha256Reversed(profile.optString("password"), clientId)
                .equals(request.getJSONObject("hashes").optString("BPH"))) {
            return code(438);
        }
        return code(204);
    }

    /**
     * Adds an e-mail or a phone (POST, 434/435 when the user has it), activates it with its code (PUT, 432 for a wrong
     * code), removes it (DELETE), sends it a new code (/email/resend, /phone/resendcode) or makes an e-mail the primary
     * one (/email/primary); 436/437 when the user has no such e-mail/phone.
     */
    private static Reply contact(String path, String method, JSONObject profile, JSONObject request) throws JSONException {
        boolean phone = path.startsWith("/phone");
        String kind = phone ? "phone" : "email";
        if (!profile.has(kind + "s")) {
            profile.put(kind + "s", new JSONArray());
        }
        JSONArray entries = profile.getJSONArray(kind + "s");
        JSONObject activation = request.optJSONObject(phone ? "activatePhone" : "activateEmail");
        String address = (activation == null ? request : activation).optString(kind);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (!address.equals(entry.optString(kind))) {
                continue;
            }
            if (path.contains("/resend")) {
                entry.put("code", newCode());
                return code(204);
            }
            if (path.equals("/email/primary")) {
                for (int j = 0; j < entries.length(); j++) {
                    entries.getJSONObject(j).put("isPrimary", i == j ? 1 : 0);
                }
                return code(204);
            }
            if (method.equals("POST")) {
                return code(phone ? 435 : 434);
            }
            if (method.equals("DELETE")) {
                entries.remove(i);
                return code(204);
            }
            if (activation == null || !entry.optString("code").equals(activation.optString("activationCode"))) {
                return code(432);
            }
            entry.put("isIdentified", 1);
            return phone ? code(204) : json(new JSONObject().put("primary", entry.optInt("isPrimary") == 1));
        }
        if (!method.equals("POST") || !path.equals("/" + kind)) {
            return code(phone ? 437 : 436);
        }
        entries.put(new JSONObject().put(kind, address).put("isIdentified", 0).put("isPrimary", entries.length() == 0 ? 1 : 0)
                .put("code", newCode()));
        return code(204);
    }

    /** The user's certificates; an issued one (past pending, status 1) is valid for three years from its creation. */
    private static JSONArray certificates(JSONObject profile) throws JSONException {
        JSONArray certificates = profile.optJSONArray("certificates") == null ? new JSONArray() : profile.getJSONArray("certificates");
        for (int i = 0; i < certificates.length(); i++) {
            JSONObject certificate = certificates.getJSONObject(i);
            if (certificate.optInt("status") != 1 && !certificate.has("dateExpire")) {
                certificate.put("dateExpire", certificate.optLong("dateCreated") + 3L * 365 * 24 * 60 * 60);
            }
        }
        return certificates;
    }

    /** Files the requested certificate (the request's fields) as pending (status 1, processing) until it is issued. */
    private Reply requestCertificate(JSONObject profile, JSONObject request) throws JSONException {
        int id = nextId.incrementAndGet();
        if (!profile.has("certificates")) {
            profile.put("certificates", new JSONArray());
        }
        profile.getJSONArray("certificates").put(new JSONObject(request.toString()).put("certificateID", id)
                .put("commonName", profile.optString("firstName") + " " + profile.optString("lastName")).put("isProcessing", 1)
                .put("status", 1).put("reason", "").put("rauthName", "RA").put("dateCreated", System.currentTimeMillis() / 1000)
                .put("certificate", "").put("countryID", profile.optInt("country")).put("serialNumber", "")
                .put("serialNumberHex", "").put("isHiddenPublicRegister", 0).put("serverSignEnable", 0));
        return json(new JSONObject().put("certificateID", id));
    }

    /** A new six-digit code, as sent to the user's address. */
    private static String newCode() {
        return String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
    }

    private Reply editUser(String device, JSONObject request) throws JSONException {
        JSONObject profile = users.get(device);
        if (profile == null) {
            return code(438);
        }
        // The edited profile fields arrive at the top level, beside the request's own keys.
        java.util.Iterator<String> keys = request.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.startsWith("checksum") && !key.equals("appNumber") && !key.equals("appBundle")
                    && !key.equals("userIdentification") && !key.equals("manualRegistration")) {
                profile.put(key, request.get(key));
            }
        }
        return code(204);
    }

    private Document findDocument(int id) {
        for (Document document : documents.values()) {
            if (document.id == id) {
                return document;
            }
        }
        for (Group group : groups.values()) {
            if (group.documents.containsKey(id)) {
                return group.documents.get(id);
            }
        }
        return null;
    }

    private Group findGroup(int id) {
        for (Group group : groups.values()) {
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    /** The document's file, named after it; 443 when there is no such document or it has no file. */
    private Reply downloadDocument(Document document, boolean markPreview) {
        if (document == null || !files.containsKey(document.fileId)) {
            return code(443);
        }
        document.previewed |= markPreview;
        Reply reply = file(files.get(document.fileId));
        reply.fileName = document.name + "." + document.extension;
        return reply;
    }

    /** 443: no such document; 453: it was already approved or rejected. */
    private static Reply decide(Document document, int newStatus, String reason) {
        if (document == null) {
            return code(443);
        }
        if (document.status != STATUS_PENDING) {
            return code(453);
        }
        document.status = newStatus;
        document.rejectReason = reason;
        return code(204);
    }

    private static Reply decideGroup(Group group, int newStatus) {
        if (group == null) {
            return code(443);
        }
        if (group.status != STATUS_PENDING) {
            return code(453);
        }
        group.status = newStatus;
        for (Document document : group.documents.values()) {
            if (document.status == STATUS_PENDING) {
                document.status = newStatus;
            }
        }
        return code(204);
    }

    private Reply startIdentification(JSONObject request) throws JSONException {
        if (!applications.contains(request.optString("appNumber")) || request.optString("vendorNumber").isEmpty()) {
            return code(401);
        }
        int id = nextId.incrementAndGet();
        identifications.put(id, request);
        return json(new JSONObject().put("onetimeIdentificationID", id)
                .put("authToken", java.util.UUID.randomUUID().toString().replace("-", "")).put("referenceID", "OI-" + id));
    }

    private static JSONObject vendor() throws JSONException {
        return new JSONObject().put("vendorID", 1).put("name", "Vendor").put("image", "").put("type", 1);
    }

    private static Reply documentReply(Document d) throws JSONException {
        if (d == null) {
            return code(443);
        }
        JSONObject o = new JSONObject()
                .put("documentID", d.id).put("description", d.name).put("status", d.status)
                .put("isProcessing", d.processing ? 1 : 0).put("dateCreated", 0).put("dateExpired", 0).put("isEmployee", 0)
                .put("vendor", vendor()).put("certificateID", 0).put("serviceType", 1)
                .put("signinfoType", "").put("purpose", 0).put("payer", 0).put("requiresPreview", 0)
                .put("filePreviewed", d.previewed ? 1 : 0).put("isReview", 0).put("BIOrequired", 0).put("coverage", 0)
                .put("fileExtension", d.extension);
        return json(o);
    }

    private static Reply groupReply(Group g) throws JSONException {
        if (g == null) {
            return code(443);
        }
        JSONArray docs = new JSONArray();
        for (Document d : g.documents.values()) {
            docs.put(new JSONObject().put("documentID", d.id).put("description", d.name)
                    .put("transactionID", d.transactionId).put("status", d.status).put("isEmployee", 0)
                    .put("serviceType", d.serviceType).put("signinfoType", "").put("requiresPreview", 0)
                    .put("filePreviewed", d.previewed ? 1 : 0).put("isReview", 0).put("isOptional", 0)
                    .put("fileExtension", d.extension));
        }
        JSONObject o = new JSONObject()
                .put("documentGroupID", g.id).put("description", g.name).put("status", g.status)
                .put("isProcessing", 0).put("dateCreated", 0).put("dateExpired", 0).put("vendor", vendor())
                .put("certificateID", 0).put("payer", 0).put("coverage", 0).put("BIOrequired", 0)
                .put("documents", docs);
        return json(o);
    }

    private static JSONObject readyToSign(JSONObject profile) throws JSONException {
        int identified = profile.optInt("isIdentified");
        return new JSONObject().put("isIdentified", identified).put("isIdentificationProcessing", 0)
                .put("isSupervised", profile.optInt("isSupervised")).put("isRejected", profile.optInt("isRejected"))
                .put("rejectReason", profile.optInt("rejectReason")).put("haveCert", identified)
                .put("initialCertificateIssue", profile.optInt("initialCertificateIssue"))
                .put("isReadyToSign", profile.optInt("isReadyToSign"));
    }

    /** The stored profile with the keys every user reply carries; no service keys are handed out. */
    private static JSONObject userReply(JSONObject profile) throws JSONException {
        String[] texts = {"firstName", "middleName", "lastName", "firstNameLatin", "middleNameLatin", "lastNameLatin",
                "identificationNumber", "nationality", "address", "district", "municipality", "settlement", "location",
                "buildingNumber", "entrance", "floor", "apartment", "placeOfBirth", "documentNumber", "issuingAuthority"};
        String[] numbers = {"country", "sex", "documentType", "sourceProfilePicture", "isIdentified", "isSupervised",
                "isRejected", "rejectReason", "initialCertificateIssue", "isReadyToSign", "dateOfBirth",
                "documentIssueDate", "documentExpirationDate"};
        JSONObject o = new JSONObject(profile.toString());
        for (String key : texts) {
            if (!o.has(key)) {
                o.put(key, "");
            }
        }
        for (String key : numbers) {
            if (!o.has(key)) {
                o.put(key, 0);
            }
        }
        for (String key : new String[]{"emails", "phones", "files"}) {
            if (!o.has(key)) {
                o.put(key, new JSONArray());
            }
        }
        o.put("env", new JSONObject().put("zoomToken", "").put("zoomPublicKey", "").put("zoomProductionKey", "")
                .put("qbAppId", "").put("qbAuthKey", "").put("qbAuthSecret", "").put("qbAccountKey", "")
                .put("qbApiEndpoint", "").put("qbChatEndpoint", ""));
        return o;
    }

    private static JSONObject parseRequest(byte[] body, String contentType) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                if (part.contains("name=\"data\"")) {
                    int start = part.indexOf("\r\n\r\n");
                    return new JSONObject(part.substring(start + 4).trim());
                }
            }
            return new JSONObject();
        }
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                if (pair.startsWith("data=")) {
                    return new JSONObject(java.net.URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                }
            }
            return new JSONObject();
        }
        return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

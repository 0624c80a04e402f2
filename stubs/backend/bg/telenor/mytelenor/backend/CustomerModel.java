/*
 * Part of the backend stand-in (see BackendStandIn): the in-memory model of the one customer, read
 * from stubs/backend/data/customer.json, and the answer of each API path computed from it. Reads
 * build the "result" object in the shape the app's answer beans read; writes change the model first
 * and answer from the changed model.
 */
package bg.telenor.mytelenor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class CustomerModel {

    /**
     * Thrown by a path that refuses the request; BackendStandIn answers it with the code and message.
     */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final int ACCESS_DENIED = 403;
    private static final int NOT_FOUND = 404;
    private static final int INVALID = 422;

    private final JsonObject model;

    CustomerModel(JsonObject model) {
        this.model = model;
    }

    JsonObject customer() {
        JsonObject customer = model.getAsJsonObject("customer");
        if (!"active".equals(customer.get("status").getAsString())) {
            throw new Refusal(ACCESS_DENIED, "The account " + customer.get("customerNumber").getAsString() + " is "
                    + customer.get("status").getAsString() + ".");
        }
        return customer.deepCopy();
    }

    JsonObject profile() {
        JsonObject profile = model.getAsJsonObject("profile").deepCopy();
        profile.add("msisdn", model.getAsJsonObject("customer").get("msisdn"));
        if (model.has("numbers")) {
            addPersonas(profile);
        }
        return profile;
    }

    /*
     * The customer's numbers (personas), and acting as one of them (impersonation).
     */

    private void addPersonas(JsonObject profile) {
        String own = model.getAsJsonObject("customer").get("msisdn").getAsString();
        String acting = model.has("actingAs") ? model.get("actingAs").getAsString() : own;
        JsonArray personas = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("numbers")) {
            JsonObject persona = element.getAsJsonObject().deepCopy();
            String msisdn = persona.get("msisdn").getAsString();
            persona.addProperty("selected", msisdn.equals(acting));
            JsonObject param = new JsonObject();
            param.addProperty("name", "personaMsisdn");
            param.addProperty("value", msisdn);
            JsonArray params = new JsonArray();
            params.add(param);
            JsonObject action = new JsonObject();
            action.add("params", params);
            JsonObject item = new JsonObject();
            item.addProperty("type", "impersonateUser");
            item.add("action", action);
            persona.add("impersonateActionItem", item);
            personas.add(persona);
        }
        profile.add("personas", personas);
        profile.addProperty("msisdn", acting);
        profile.addProperty("allowImpersonate", personas.size() > 1);
        profile.addProperty("impersonationModeActive", !acting.equals(own));
    }

    /**
     * The page a deep-link code (of a link or a push) leads to.
     */
    JsonObject deepLink(JsonObject request) {
        String code = string(request, "deepLinkCode");
        JsonElement page = model.getAsJsonObject("deepLinks").get(code == null ? "" : code);
        if (page == null) {
            throw new Refusal(NOT_FOUND, "No page for the link " + code);
        }
        JsonObject result = new JsonObject();
        result.add("page", page.deepCopy());
        return result;
    }

    void impersonate(JsonObject request) {
        String msisdn = string(request, "personaMsisdn");
        for (JsonElement element : model.getAsJsonArray("numbers")) {
            if (element.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) {
                model.addProperty("actingAs", msisdn);
                return;
            }
        }
        throw new Refusal(ACCESS_DENIED, "The number " + msisdn + " is not one of the customer's numbers.");
    }

    JsonObject roaming() {
        return model.getAsJsonObject("roaming").deepCopy();
    }

    void changeLanguage(JsonObject request) {
        model.addProperty("language", checkLanguage(request));
    }

    /** The languages the app offers; before sign-in only this check is made (the language is the device's). */
    static String checkLanguage(JsonObject request) {
        String language = string(request, "language");
        if (!"bg".equals(language) && !"en".equals(language)) {
            throw new Refusal(INVALID, "Unknown language " + language);
        }
        return language;
    }

    JsonObject availableLanguages() {
        JsonObject result = new JsonObject();
        JsonArray languages = new JsonArray();
        languages.add("bg");
        languages.add("en");
        result.add("languages", languages);
        result.addProperty("selected", model.get("language").getAsString());
        return result;
    }

    /*
     * Bundles.
     */

    JsonObject bundleUsage() {
        JsonArray usage = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("bundles")) {
            JsonObject bundle = element.getAsJsonObject();
            if (!bundle.get("active").getAsBoolean()) {
                continue;
            }
            BigDecimal initial = bundle.get("initial").getAsBigDecimal();
            BigDecimal remaining = bundle.get("remaining").getAsBigDecimal();
            String unit = bundle.get("unit").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("busId", bundle.get("id").getAsString());
            item.addProperty("nameOnHomeScreen", bundle.get("name").getAsString());
            item.addProperty("nameOnDetailsScreen", bundle.get("name").getAsString());
            item.addProperty("amountInitial", initial.toPlainString() + " " + unit);
            item.addProperty("amountRemaining", remaining.toPlainString() + " " + unit);
            item.addProperty("unit", unit);
            item.addProperty("usedPercentage", initial.signum() == 0 ? 0
                    : initial.subtract(remaining).multiply(BigDecimal.valueOf(100)).divide(initial, 0, RoundingMode.HALF_UP).intValue());
            item.addProperty("expiryDateTime", bundle.get("expiry").getAsString());
            item.addProperty("status", "active");
            item.addProperty("showOnHomeScreen", true);
            usage.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupTitle", "Bundles");
        group.addProperty("type", "bundles");
        group.add("bundleUsage", usage);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject result = new JsonObject();
        result.add("bundleGroups", groups);
        result.addProperty("showEmptyPlaceholder", usage.size() == 0);
        return result;
    }

    JsonObject bundleDetails(JsonObject request) {
        JsonObject bundle = bundle(string(request, "bundleId"));
        JsonObject result = new JsonObject();
        result.addProperty("id", bundle.get("id").getAsString());
        result.addProperty("name", bundle.get("name").getAsString());
        result.addProperty("isActive", bundle.get("active").getAsBoolean());
        result.addProperty("pricePrimary", bundle.get("price").getAsString());
        return result;
    }

    String setBundleActive(JsonObject request, boolean active) {
        JsonObject bundle = bundle(string(request, "bundleId"));
        if (bundle.get("active").getAsBoolean() == active) {
            throw new Refusal(INVALID, bundle.get("name").getAsString() + (active ? " is already active." : " is not active."));
        }
        bundle.addProperty("active", active);
        if (active) {
            bundle.add("remaining", bundle.get("initial"));
            charge(bundle.get("price").getAsBigDecimal());
        }
        return bundle.get("name").getAsString() + (active ? " is now active." : " has been deactivated.");
    }

    private JsonObject bundle(String id) {
        for (JsonElement element : model.getAsJsonArray("bundles")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new Refusal(NOT_FOUND, "No bundle " + id);
    }

    /*
     * Services (plain and digital): each has an id and an active flag.
     */

    String setServiceActive(String list, String id, boolean active) {
        for (JsonElement element : model.getAsJsonArray(list)) {
            JsonObject service = element.getAsJsonObject();
            if (service.get("id").getAsString().equals(id)) {
                service.addProperty("active", active);
                return service.get("name").getAsString() + (active ? " is now active." : " has been deactivated.");
            }
        }
        throw new Refusal(NOT_FOUND, "No service " + id);
    }

    JsonObject serviceDetails(String list, String id) {
        for (JsonElement element : model.getAsJsonArray(list)) {
            JsonObject service = element.getAsJsonObject();
            if (service.get("id").getAsString().equals(id)) {
                JsonObject result = new JsonObject();
                result.addProperty("id", id);
                result.addProperty("name", service.get("name").getAsString());
                result.addProperty("isActivated", service.get("active").getAsBoolean());
                result.addProperty("isManagementAllowed", true);
                result.addProperty("serviceStatusText", service.get("active").getAsBoolean() ? "Active" : "Not active");
                return result;
            }
        }
        throw new Refusal(NOT_FOUND, "No service " + id);
    }

    /*
     * Balance, invoices, payments and cards.
     */

    JsonObject billingInfo() {
        JsonObject balance = model.getAsJsonObject("balance");
        BigDecimal unpaid = unpaidTotal();
        JsonObject info = new JsonObject();
        info.addProperty("visible", true);
        info.add("amount", balance.get("amount"));
        info.addProperty("title", "Balance");
        info.addProperty("description", money(balance.get("amount").getAsBigDecimal()));
        info.addProperty("outstandingBalance", unpaid.signum() == 0 ? "" : "Unpaid: " + money(unpaid));
        return info;
    }

    JsonObject billDue(String accountNumber) {
        String customerNumber = model.getAsJsonObject("customer").get("customerNumber").getAsString();
        if (accountNumber != null && !accountNumber.equals(customerNumber)) {
            throw new Refusal(NOT_FOUND, "No customer number " + accountNumber);
        }
        JsonObject result = new JsonObject();
        result.addProperty("custNumber", customerNumber);
        result.addProperty("custName", model.getAsJsonObject("profile").get("subscriberName").getAsString());
        result.addProperty("finalBillDueAmount", unpaidTotal().toPlainString());
        result.addProperty("billDueAmountLabel", money(unpaidTotal()));
        result.addProperty("allowOtherCustNumCheck", false);
        return result;
    }

    JsonObject paymentHistory() {
        JsonArray invoicePayments = new JsonArray();
        JsonArray recharges = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("payments")) {
            JsonObject payment = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("timestamp", payment.get("date"));
            entry.addProperty("amount", money(payment.get("amount").getAsBigDecimal()));
            entry.add("transactionId", payment.get("id"));
            entry.add("paidFrom", payment.get("card"));
            entry.addProperty("status", "completed");
            entry.add("type", payment.get("type"));
            if ("invoice".equals(payment.get("type").getAsString())) {
                entry.add("clientNumber", payment.get("account"));
                invoicePayments.add(entry);
            } else {
                entry.add("rechargeNumber", payment.get("account"));
                recharges.add(entry);
            }
        }
        JsonObject result = new JsonObject();
        result.add("invoicePayments", invoicePayments);
        result.add("prepaidRechargePayments", recharges);
        return result;
    }

    /**
     * Pays the customer's unpaid invoices, oldest first, with the amount.
     */
    String payInvoices(JsonObject request) {
        BigDecimal amount = positive(request, "amount");
        String account = string(request, "accountNumber");
        BigDecimal left = amount;
        JsonArray invoices = model.getAsJsonArray("invoices");
        for (int i = invoices.size() - 1; i >= 0 && left.signum() > 0; i--) {
            JsonObject invoice = invoices.get(i).getAsJsonObject();
            BigDecimal due = invoice.get("amount").getAsBigDecimal();
            if (!invoice.get("paid").getAsBoolean() && left.compareTo(due) >= 0) {
                invoice.addProperty("paid", true);
                left = left.subtract(due);
            }
        }
        if (left.compareTo(amount) == 0) {
            throw new Refusal(INVALID, "The amount " + money(amount) + " pays no invoice.");
        }
        addPayment("invoice", account, amount.subtract(left), string(request, "cardToken"));
        return "Paid " + money(amount.subtract(left)) + ".";
    }

    /**
     * Tops up the number; the customer's own number also raises the balance.
     */
    String recharge(String number, BigDecimal amount, String card) {
        if (amount.signum() <= 0) {
            throw new Refusal(INVALID, "The amount must be positive.");
        }
        String msisdn = model.getAsJsonObject("customer").get("msisdn").getAsString();
        if (number == null || number.isEmpty() || number.equals(msisdn)) {
            number = msisdn;
            credit(amount);
        }
        addPayment("recharge", number, amount, card);
        return "Recharged " + number + " with " + money(amount) + ".";
    }

    String redeemVoucher(JsonObject request) {
        String code = string(request, "voucherCode");
        JsonObject vouchers = model.getAsJsonObject("vouchers");
        JsonElement value = vouchers.get(code);
        if (value == null) {
            throw new Refusal(INVALID, "The voucher code is not valid or was used already.");
        }
        vouchers.remove(code);
        return recharge(string(request, "phoneNumber"), value.getAsBigDecimal(), null);
    }

    String sosCredit(JsonObject request) {
        BigDecimal amount = positive(request, "amount");
        JsonObject balance = model.getAsJsonObject("balance");
        if (balance.has("sosCredit") && balance.get("sosCredit").getAsBigDecimal().signum() > 0) {
            throw new Refusal(INVALID, "An SOS credit is still open.");
        }
        balance.addProperty("sosCredit", amount);
        credit(amount);
        return "SOS credit of " + money(amount) + " granted.";
    }

    JsonObject storedCards() {
        JsonArray cards = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            JsonObject details = new JsonObject();
            details.add("cardToken", card.get("token"));
            details.add("cardMaskedNumber", card.get("masked"));
            details.add("cardListValidityDate", card.get("validTo"));
            details.addProperty("isCardValid", true);
            details.add("isRecurringBillPaymentActive", card.get("recurring"));
            cards.add(details);
        }
        JsonObject result = new JsonObject();
        result.add("storedCards", cards);
        return result;
    }

    void manageCard(JsonObject request) {
        String token = string(request, "cardToken");
        JsonArray cards = model.getAsJsonArray("cards");
        for (int i = 0; i < cards.size(); i++) {
            JsonObject card = cards.get(i).getAsJsonObject();
            if (card.get("token").getAsString().equals(token)) {
                for (JsonElement action : request.getAsJsonArray("actions")) {
                    switch (action.getAsString()) {
                        case "delete":
                            cards.remove(i);
                            return;
                        case "subscribe":
                            card.addProperty("recurring", true);
                            break;
                        case "unsubscribe":
                            card.addProperty("recurring", false);
                            break;
                        default:
                            throw new Refusal(INVALID, "Unknown card action " + action.getAsString());
                    }
                }
                return;
            }
        }
        throw new Refusal(NOT_FOUND, "No card " + token);
    }

    /*
     * Consents.
     */

    JsonArray consents() {
        return model.getAsJsonArray("consentItems").deepCopy();
    }

    JsonObject setConsentStatus(JsonObject request) {
        String id = string(request, "consentId");
        for (JsonElement element : model.getAsJsonArray("consentItems")) {
            JsonObject consent = element.getAsJsonObject();
            if (consent.get("consentId").getAsString().equals(id)) {
                String status = string(request, "status");
                consent.addProperty("userStatus", status);
                boolean agreed = "agreed".equals(status);
                model.getAsJsonObject("customer").getAsJsonObject("consents")
                        .addProperty(consent.get("type").getAsString(), agreed);
                JsonObject result = new JsonObject();
                result.add("consents", model.getAsJsonObject("customer").get("consents").deepCopy());
                return result;
            }
        }
        throw new Refusal(NOT_FOUND, "No consent " + id);
    }

    /*
     * Inbox and popups.
     */

    JsonObject inboxMessages(long afterId) {
        JsonArray messages = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("messages")) {
            if (element.getAsJsonObject().get("messageId").getAsLong() > afterId) {
                messages.add(element.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("inboxMessages", messages);
        return result;
    }

    JsonObject popup(String id) {
        for (JsonElement element : model.getAsJsonArray("popups")) {
            JsonObject popup = element.getAsJsonObject();
            if (popup.get("id").getAsString().equals(id)) {
                return popup.deepCopy();
            }
        }
        throw new Refusal(NOT_FOUND, "No popup " + id);
    }

    /*
     * Temporary activation: a prepaid customer may use it once, until the next top-up pays it back.
     */

    JsonObject eligibility(JsonObject request) {
        JsonArray statuses = new JsonArray();
        for (JsonElement service : request.getAsJsonArray("services")) {
            String name = service.getAsString();
            String refusal = "temporaryActivation".equals(name) ? temporaryActivationRefusal()
                    : "createBillPayment".equals(name) && !"postpaid".equals(accountType()) ? "Bills are for postpaid numbers."
                    : null;
            JsonObject status = new JsonObject();
            status.addProperty("name", name);
            status.addProperty("isEligible", refusal == null);
            status.addProperty("reason", refusal);
            statuses.add(status);
        }
        JsonObject result = new JsonObject();
        result.add("eligibleStatus", statuses);
        return result;
    }

    JsonObject temporaryActivationPage() {
        String refusal = temporaryActivationRefusal();
        if (refusal != null) {
            throw new Refusal(ACCESS_DENIED, refusal);
        }
        return model.getAsJsonObject("temporaryActivationPage").deepCopy();
    }

    String activateTemporarily() {
        String refusal = temporaryActivationRefusal();
        if (refusal != null) {
            throw new Refusal(ACCESS_DENIED, refusal);
        }
        model.getAsJsonObject("temporaryActivation").addProperty("active", true);
        return "The temporary activation is on until your next top-up.";
    }

    private String temporaryActivationRefusal() {
        JsonObject state = model.getAsJsonObject("temporaryActivation");
        if (!"prepaid".equals(accountType())) {
            return state.get("reasonAccount").getAsString();
        }
        return state.get("active").getAsBoolean() ? state.get("reasonActive").getAsString() : null;
    }

    private String accountType() {
        return model.getAsJsonObject("customer").get("type").getAsString();
    }

    /**
     * The custom journey (its pages and how they show) with the id.
     */
    JsonObject journey(String id) {
        JsonElement journey = model.getAsJsonObject("journeys").get(id);
        if (journey == null) {
            throw new Refusal(NOT_FOUND, "No journey " + id);
        }
        return journey.getAsJsonObject().deepCopy();
    }

    /**
     * The shops within the section's radius of the point, nearest first, each with its distance.
     */
    JsonObject storesNear(double latitude, double longitude) {
        JsonObject result = model.getAsJsonObject("getStores").deepCopy();
        double radius = result.remove("radiusKm").getAsDouble();
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement element : result.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            double km = kilometres(latitude, longitude, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
            if (km <= radius) {
                store.addProperty("km", km);
                near.add(store);
            }
        }
        near.sort(Comparator.comparingDouble(store -> store.get("km").getAsDouble()));
        JsonArray stores = new JsonArray();
        for (JsonObject store : near) {
            store.addProperty("distance", String.format(Locale.ROOT, "%.1f km", store.remove("km").getAsDouble()));
            stores.add(store);
        }
        result.add("stores", stores);
        return result;
    }

    /** Great-circle distance between two points. */
    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A section of the model that the app shows as the server sends it (menus, offers, pages, ...).
     */
    JsonElement section(String name) {
        JsonElement section = model.get(name);
        return section == null ? null : section.deepCopy();
    }

    /*
     * Helpers.
     */

    private BigDecimal unpaidTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : model.getAsJsonArray("invoices")) {
            JsonObject invoice = element.getAsJsonObject();
            if (!invoice.get("paid").getAsBoolean()) {
                total = total.add(invoice.get("amount").getAsBigDecimal());
            }
        }
        return total;
    }

    private void credit(BigDecimal amount) {
        JsonObject balance = model.getAsJsonObject("balance");
        balance.addProperty("amount", balance.get("amount").getAsBigDecimal().add(amount));
    }

    private void charge(BigDecimal amount) {
        JsonObject balance = model.getAsJsonObject("balance");
        BigDecimal left = balance.get("amount").getAsBigDecimal().subtract(amount);
        if ("prepaid".equals(model.getAsJsonObject("customer").get("type").getAsString()) && left.signum() < 0) {
            throw new Refusal(INVALID, "The balance is too low.");
        }
        balance.addProperty("amount", left);
    }

    private void addPayment(String type, String account, BigDecimal amount, String card) {
        JsonArray payments = model.getAsJsonArray("payments");
        JsonObject payment = new JsonObject();
        payment.addProperty("id", "P-" + (payments.size() + 1));
        payment.addProperty("type", type);
        payment.addProperty("account", account);
        payment.addProperty("amount", amount);
        payment.addProperty("card", card == null ? "" : card);
        payment.addProperty("date", LocalDate.now().toString());
        payments.add(payment);
    }

    private String money(BigDecimal amount) {
        return String.format(Locale.ROOT, "%.2f %s", amount, model.getAsJsonObject("balance").get("currency").getAsString());
    }

    private static String string(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static BigDecimal positive(JsonObject request, String name) {
        JsonElement value = request.get(name);
        if (value == null || value.isJsonNull() || value.getAsBigDecimal().signum() <= 0) {
            throw new Refusal(INVALID, "The amount must be positive.");
        }
        return value.getAsBigDecimal();
    }
}

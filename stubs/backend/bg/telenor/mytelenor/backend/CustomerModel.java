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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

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
        for (String[] language : new String[][] {{"bg", "Български"}, {"en", "English"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("code", language[0]);
            item.addProperty("name", language[1]);
            item.addProperty("isSelected", language[0].equals(model.get("language").getAsString()));
            languages.add(item);
        }
        result.add("availableLanguages", languages);
        result.addProperty("screenName", "Language");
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
            JsonObject item = usageItem(bundle);
            item.addProperty("busId", bundle.get("id").getAsString());
            item.addProperty("nameOnHomeScreen", bundle.get("name").getAsString());
            item.addProperty("nameOnDetailsScreen", bundle.get("name").getAsString());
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
        boolean active = bundle.get("active").getAsBoolean();
        result.addProperty("isActivated", active);
        result.addProperty("isActivateAllowed", !active);
        result.addProperty("isDeactivateAllowed", active);
        if (active) {
            result.addProperty("activationValidTo", "Valid till "
                    + LocalDate.parse(bundle.get("expiry").getAsString()).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        }
        result.addProperty("pricePrimary", money(bundle.get("price").getAsBigDecimal()));
        if (bundle.has("details")) {
            result.add("details", bundle.get("details"));
        }
        return result;
    }

    /**
     * The bundle menu: every bundle of the model, each opening its details.
     */
    JsonObject bundleMenu() {
        JsonArray items = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("bundles")) {
            JsonObject bundle = element.getAsJsonObject();
            JsonObject action = new JsonObject();
            action.add("title", bundle.get("name"));
            JsonObject item = new JsonObject();
            item.add("id", bundle.get("id"));
            item.addProperty("type", "bundle");
            item.add("action", action);
            item.add("name", bundle.get("name"));
            item.addProperty("price", money(bundle.get("price").getAsBigDecimal()));
            item.addProperty("description", bundle.get("active").getAsBoolean() ? "Active" : "Not active");
            items.add(item);
        }
        JsonObject menu = new JsonObject();
        menu.addProperty("menuName", "Bundles");
        menu.add("items", items);
        JsonObject result = new JsonObject();
        result.add("menu", menu);
        return result;
    }

    String setBundleActive(JsonObject request, boolean active) {
        JsonObject bundle = bundle(string(request, "bundleId"));
        if (bundle.get("active").getAsBoolean() == active) {
            throw new Refusal(INVALID, bundle.get("name").getAsString() + (active ? " is already active." : " is not active."));
        }
        if (active) {
            charge(bundle.get("price").getAsBigDecimal());
            bundle.add("remaining", bundle.get("initial"));
        }
        bundle.addProperty("active", active);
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
                result.addProperty("serviceName", service.get("name").getAsString());
                result.addProperty("isActivated", service.get("active").getAsBoolean());
                result.addProperty("isManagementAllowed", true);
                result.addProperty("serviceStatusText", service.get("active").getAsBoolean() ? "Active" : "Not active");
                result.addProperty("confirmationText", (service.get("active").getAsBoolean() ? "Deactivate " : "Activate ")
                        + service.get("name").getAsString() + "?");
                if (service.has("details")) {
                    result.add("details", service.get("details"));
                }
                return result;
            }
        }
        throw new Refusal(NOT_FOUND, "No service " + id);
    }

    /**
     * The services screen: each service with its state, opening its details.
     */
    JsonObject serviceList() {
        JsonArray items = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject();
            JsonObject param = new JsonObject();
            param.addProperty("name", "serviceId");
            param.add("value", service.get("id"));
            JsonArray params = new JsonArray();
            params.add(param);
            JsonObject action = new JsonObject();
            action.add("params", params);
            JsonObject actionItem = new JsonObject();
            actionItem.addProperty("id", "serviceDetails");
            actionItem.add("action", action);
            JsonObject item = new JsonObject();
            item.add("title", service.get("name"));
            item.addProperty("isActive", service.get("active").getAsBoolean());
            item.addProperty("status", service.get("active").getAsBoolean() ? "Active" : "Not active");
            item.add("actionItem", actionItem);
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("screenName", "Services");
        result.add("serviceItem", items);
        return result;
    }

    /**
     * The digital services (add-ons) with their state, and the plan's slots with their statuses' details.
     */
    JsonObject digitalServiceList() {
        JsonArray items = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("digitalServices")) {
            JsonObject service = element.getAsJsonObject();
            boolean active = service.get("active").getAsBoolean();
            JsonObject item = new JsonObject();
            item.add("id", service.get("id"));
            item.add("name", service.get("name"));
            item.addProperty("type", "digitalService");
            item.addProperty("status", active ? "Active" : "Not active");
            item.addProperty("statusColor", active ? "46, 125, 50" : "138, 138, 138");
            item.addProperty("activatable", !active);
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("screenName", "Add-ons");
        result.add("digitalServiceItems", items);
        model.getAsJsonObject("digitalServiceSlots").entrySet().forEach(entry -> result.add(entry.getKey(), entry.getValue().deepCopy()));
        return result;
    }

    /**
     * The home screen's list of the digital services with their state; each opens its details.
     */
    JsonObject digitalServicesStatus() {
        JsonArray services = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("digitalServices")) {
            JsonObject service = element.getAsJsonObject();
            JsonArray params = new JsonArray();
            params.add(param("digitalServiceId", service.get("id").getAsString()));
            params.add(param("digitalServiceName", service.get("name").getAsString()));
            JsonObject action = new JsonObject();
            action.add("params", params);
            JsonObject item = new JsonObject();
            item.add("name", service.get("name"));
            item.add("title", service.get("name"));
            item.addProperty("status", service.get("active").getAsBoolean() ? "active" : "inactive");
            item.addProperty("type", "digitalServiceDetails");
            item.add("action", action);
            services.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("title", "Your digital services");
        result.add("services", services);
        return result;
    }

    /*
     * My plan: the tariff card, the service details, the usage, the digital services (the plan's
     * labels come from the "plan" section).
     */

    JsonObject planParamsExtras() {
        JsonObject plan = model.getAsJsonObject("plan");
        JsonObject card = new JsonObject();
        card.add("title", plan.get("name"));
        card.add("text", plan.get("period"));
        JsonObject fee = new JsonObject();
        fee.add("name", plan.get("feeLabel"));
        fee.add("value", plan.get("fee"));
        JsonObject result = new JsonObject();
        result.add("card", card);
        result.add("fee", fee);
        result.add("ctaBtn", button("name", plan.get("changeLabel").getAsString(), "plan_change", "offersList"));
        return result;
    }

    JsonObject planServiceDetails() {
        JsonObject customer = model.getAsJsonObject("customer");
        JsonArray details = new JsonArray();
        details.add(planDetail("Number", "value_type_normal", model.getAsJsonObject("profile").get("msisdnLabel").getAsString(), null));
        boolean active = "active".equals(customer.get("status").getAsString());
        details.add(planDetail("Status", "value_type_box", active ? "Active" : "Suspended", active ? "#C8E6C9" : "#FFCDD2"));
        details.add(planDetail("Billing date", "value_type_normal", customer.get("billingDate").getAsString(), null));
        JsonObject result = new JsonObject();
        result.add("title", model.getAsJsonObject("plan").get("detailsTitle"));
        result.add("details", details);
        return result;
    }

    /** What the home's and the plan's usage both tell of an active bundle: amounts, unit, use and expiry. */
    private static JsonObject usageItem(JsonObject bundle) {
        BigDecimal initial = bundle.get("initial").getAsBigDecimal();
        BigDecimal remaining = bundle.get("remaining").getAsBigDecimal();
        JsonObject item = new JsonObject();
        item.addProperty("amountInitial", initial.toPlainString());
        item.addProperty("amountRemaining", remaining.toPlainString());
        item.addProperty("unit", bundle.get("unit").getAsString());
        if (bundle.has("unlimited")) {
            item.add("showUnlimited", bundle.get("unlimited"));
        }
        item.addProperty("usedPercentage", initial.signum() == 0 ? 0
                : initial.subtract(remaining).multiply(BigDecimal.valueOf(100)).divide(initial, 0, RoundingMode.HALF_UP).intValue());
        // The app reads the date and time of the expiry (yyyy-MM-dd HH:mm:ss); a bundle ends with its last day.
        item.addProperty("expiryDateTime", bundle.get("expiry").getAsString() + " 23:59:59");
        return item;
    }

    JsonObject planBundleUsage() {
        JsonObject plan = model.getAsJsonObject("plan");
        // A group for each kind of usage (its type gives the icon and the unlimited text): minutes, else data.
        JsonArray groups = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("bundles")) {
            JsonObject bundle = element.getAsJsonObject();
            if (bundle.get("active").getAsBoolean()) {
                JsonObject item = usageItem(bundle);
                item.add("title", bundle.get("name"));
                group(groups, "min".equals(bundle.get("unit").getAsString()) ? "voice" : "data").add(item);
            }
        }
        JsonArray buttons = new JsonArray();
        buttons.add(button("title", "Add", "my_usage_add", "bundleMenu"));
        buttons.add(button("title", plan.get("usageLinkLabel").getAsString(), "my_usage_details", "bundleUsageDetails"));
        JsonObject result = new JsonObject();
        result.add("sectionTitle", plan.get("usageTitle"));
        result.addProperty("sectionSubtitle", "Updated " + LocalDate.now());
        result.add("buttons", buttons);
        result.add("bundleGroup", groups);
        return result;
    }

    private static JsonArray group(JsonArray groups, String type) {
        for (JsonElement group : groups) {
            if (type.equals(group.getAsJsonObject().get("type").getAsString())) {
                return group.getAsJsonObject().getAsJsonArray("bundleUsage");
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.add("bundleUsage", new JsonArray());
        groups.add(group);
        return group.getAsJsonArray("bundleUsage");
    }

    JsonObject planBrareTra() {
        JsonObject plan = model.getAsJsonObject("plan");
        JsonArray shortcuts = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("digitalServices")) {
            JsonObject service = element.getAsJsonObject();
            JsonObject content = new JsonObject();
            content.add("title", service.get("name"));
            content.addProperty("img", "digital_" + service.get("id").getAsString() + ".png");
            JsonObject shortcut = button(null, null, service.get("id").getAsString(), "digitalServiceDetails",
                    "digitalServiceId", service.get("id").getAsString());
            shortcut.add("content", content);
            shortcuts.add(shortcut);
        }
        JsonObject result = new JsonObject();
        result.add("sectionTitle", plan.get("digitalServicesTitle"));
        result.add("addBtn", button("label", "Add", "digital_services_add", "brareTra"));
        if (shortcuts.size() == 0) {
            JsonObject noData = new JsonObject();
            noData.add("noDataInfoText", plan.get("noDigitalServices"));
            result.add("noDataItem", noData);
        } else {
            JsonObject items = new JsonObject();
            items.add("digitalServiceInfoText", plan.get("digitalServicesInfo"));
            items.add("digitalServiceShortcuts", shortcuts);
            result.add("digitalServiceItem", items);
        }
        return result;
    }

    /**
     * A button or shortcut: its label (under the member its bean names it by, if any), its analytics
     * name and its action with the given params (name, value, ...).
     */
    private static JsonObject button(String labelMember, String label, String analyticsName, String type, String... params) {
        JsonArray actionParams = new JsonArray();
        for (int i = 0; i + 1 < params.length; i += 2) {
            JsonObject param = new JsonObject();
            param.addProperty("name", params[i]);
            param.addProperty("value", params[i + 1]);
            actionParams.add(param);
        }
        JsonObject action = new JsonObject();
        action.add("params", actionParams);
        JsonObject actionItem = new JsonObject();
        actionItem.addProperty("type", type);
        actionItem.add("action", action);
        JsonObject button = new JsonObject();
        if (labelMember != null) {
            button.addProperty(labelMember, label);
        }
        button.addProperty("analyticsName", analyticsName);
        button.add("actionItem", actionItem);
        return button;
    }

    private static JsonObject planDetail(String name, String type, String label, String color) {
        JsonObject text = new JsonObject();
        text.addProperty("label", label);
        text.addProperty("backgroundColor", color);
        JsonObject value = new JsonObject();
        value.addProperty("type", type);
        value.add("textObject", text);
        JsonObject detail = new JsonObject();
        detail.addProperty("name", name);
        detail.add("value", value);
        return detail;
    }

    /*
     * Travel assistance: activating, changing the policyholder, deactivating and confirming a trip's
     * travellers are confirmed with a one-time code sent by SMS.
     */

    JsonObject tasStatus() {
        JsonObject status = model.getAsJsonObject("tasStatus").deepCopy();
        if (model.getAsJsonObject("tas").get("active").getAsBoolean()) {
            status.getAsJsonObject("tasAboutTab").add("header", model.get("tasActiveHeader").deepCopy());
        }
        return status;
    }

    JsonObject policyholderInfo() {
        JsonObject tas = model.getAsJsonObject("tas");
        JsonObject info = model.getAsJsonObject("tasPolicyholderInfo").deepCopy();
        info.getAsJsonObject("email").add("value", tas.get("email"));
        info.getAsJsonObject("btn").addProperty("onClick",
                tas.get("active").getAsBoolean() ? "editTASPolicyholderInfo" : "activateTAS");
        return info;
    }

    /**
     * A travel assistance change first sends a code and returns the code screen; the change that
     * the confirmed code was sent for is made when the app sends its details again (then its
     * message, under "done").
     */
    JsonObject changeTas(String operation, JsonObject request) {
        JsonObject tas = model.getAsJsonObject("tas");
        JsonElement pending = tas.get("otp");
        if (pending == null || !pending.getAsJsonObject().get("confirmed").getAsBoolean()) {
            boolean active = tas.get("active").getAsBoolean();
            if (!"edit".equals(operation) && "activate".equals(operation) == active) {
                throw new Refusal(INVALID, active ? "Travel assistance is already active." : "Travel assistance is not active.");
            }
            if ("trip".equals(operation) && ongoingTrip() == null) {
                throw new Refusal(INVALID, "You have no trip to confirm.");
            }
            return sendOtp(operation);
        }
        operation = pending.getAsJsonObject().get("operation").getAsString();
        tas.remove("otp");
        if (request.has("email") && request.get("email").isJsonObject()) {
            tas.add("email", request.getAsJsonObject("email").get("value"));
        }
        if ("activate".equals(operation) || "deactivate".equals(operation)) {
            tas.addProperty("active", "activate".equals(operation));
        }
        JsonObject done = new JsonObject();
        done.addProperty("done", "edit".equals(operation) ? "Your details were saved." : "trip".equals(operation) ? confirmTrip(request)
                : "activate".equals(operation) ? "Travel assistance is now active." : "Travel assistance has been deactivated.");
        return done;
    }

    /** The policy's documents; those issued "whileActive" (the certificate) only while travel assistance is active. */
    JsonObject tasDocuments() {
        JsonObject screen = model.getAsJsonObject("tasDocuments").deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement document : model.getAsJsonObject("tas").getAsJsonArray("documents")) {
            if (!document.getAsJsonObject().has("whileActive") || model.getAsJsonObject("tas").get("active").getAsBoolean()) {
                JsonObject item = document.getAsJsonObject().deepCopy();
                item.add("icon", screen.get("icon"));
                items.add(item);
            }
        }
        screen.add("items", items);
        return screen;
    }

    /** The trips, each with its dates and travellers; the one without an end is ongoing. */
    JsonObject tripHistory() {
        JsonObject screen = model.getAsJsonObject("tasTripHistory").deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement element : model.getAsJsonObject("tas").getAsJsonArray("trips")) {
            JsonObject trip = element.getAsJsonObject();
            boolean ongoing = !trip.has("to");
            JsonArray entries = new JsonArray();
            entries.add(historyEntry("Dates", trip.get("from").getAsString() + " - " + (ongoing ? "" : trip.get("to").getAsString())));
            entries.add(historyEntry("Travellers", names(trip.getAsJsonArray("travelers"))));
            JsonObject item = new JsonObject();
            item.add("title", trip.get("country"));
            item.addProperty("status", ongoing ? "Ongoing" : "Completed");
            item.addProperty("statusColor", ongoing ? "46, 125, 50" : "138, 138, 138");
            item.add("historyItems", entries);
            items.add(item);
        }
        screen.add("items", items);
        return screen;
    }

    /**
     * The policyholder and the co-travellers, those on the ongoing trip selected, each with the detail form's
     * fields filled in; the trip can be confirmed only while one is ongoing.
     */
    JsonObject travelers() {
        JsonObject screen = model.getAsJsonObject("tasTravelers").deepCopy();
        JsonObject trip = ongoingTrip();
        JsonArray onTrip = trip == null ? new JsonArray() : trip.getAsJsonArray("travelers");
        JsonObject owner = screen.remove("owner").getAsJsonObject();
        owner.add("title", model.getAsJsonObject("profile").get("subscriberName"));
        owner.addProperty("selected", onTrip.contains(owner.get("title")));
        screen.add("contractOwner", owner);
        JsonObject template = screen.remove("traveler").getAsJsonObject();
        JsonArray travelers = new JsonArray();
        for (JsonElement element : model.getAsJsonObject("tas").getAsJsonArray("travelers")) {
            JsonObject details = element.getAsJsonObject();
            JsonObject traveler = template.deepCopy();
            traveler.addProperty("title", name(details));
            traveler.add("subtitle", details.get("birthdate"));
            traveler.addProperty("selected", onTrip.contains(traveler.get("title")));
            JsonArray attributes = new JsonArray();
            for (JsonElement field : screen.getAsJsonObject("detailScreenConfig").getAsJsonObject("inputForm").getAsJsonArray("attributesConfig")) {
                JsonObject attribute = new JsonObject();
                attribute.add("type", field.getAsJsonObject().get("type"));
                attribute.add("value", details.get(field.getAsJsonObject().get("type").getAsString()));
                attribute.add("editable", field.getAsJsonObject().get("editable"));
                attributes.add(attribute);
            }
            traveler.add("attributes", attributes);
            travelers.add(traveler);
        }
        screen.add("travelersList", travelers);
        screen.getAsJsonObject("masterScreenConfig").getAsJsonObject("confirmBtn").addProperty("active", trip != null);
        return screen;
    }

    /** Adds, changes ("update") or removes ("delete") a co-traveller, found by the details the app had. */
    JsonObject manageTraveler(JsonObject request) {
        List<JsonElement> travelers = model.getAsJsonObject("tas").getAsJsonArray("travelers").asList();
        String action = string(request, "action");
        JsonObject traveler = details(request.getAsJsonObject("traveler"));
        JsonObject old = "update".equals(action) ? details(request.getAsJsonObject("oldTraveler")) : traveler;
        int index = "add".equals(action) ? travelers.size() : travelers.indexOf(old);
        if (index < 0) {
            throw new Refusal(NOT_FOUND, name(old) + " is not among your co-travellers.");
        }
        if ("delete".equals(action)) {
            travelers.remove(index);
        } else if ("add".equals(action)) {
            travelers.add(traveler);
        } else {
            travelers.set(index, traveler);
        }
        JsonObject message = new JsonObject();
        message.addProperty("text", name(traveler) + ("add".equals(action) ? " was added." : "delete".equals(action) ? " was removed." : " was changed."));
        return message;
    }

    /** The ongoing trip's travellers become those chosen (the policyholder too, if chosen). */
    private String confirmTrip(JsonObject request) {
        JsonObject trip = ongoingTrip();
        JsonArray names = new JsonArray();
        if (request.getAsJsonObject("contractOwner").get("selected").getAsBoolean()) {
            names.add(model.getAsJsonObject("profile").get("subscriberName"));
        }
        for (JsonElement traveler : request.getAsJsonArray("travelers")) {
            if (traveler.getAsJsonObject().get("selected").getAsBoolean()) {
                names.add(name(details(traveler.getAsJsonObject())));
            }
        }
        trip.add("travelers", names);
        return "Your trip to " + trip.get("country").getAsString() + " is insured for " + names(names) + ".";
    }

    private JsonObject ongoingTrip() {
        for (JsonElement trip : model.getAsJsonObject("tas").getAsJsonArray("trips")) {
            if (!trip.getAsJsonObject().has("to")) {
                return trip.getAsJsonObject();
            }
        }
        return null;
    }

    /** A traveller's details by the form's field types (first_name, last_name, birthdate). */
    private static JsonObject details(JsonObject traveler) {
        JsonObject details = new JsonObject();
        for (JsonElement attribute : traveler.getAsJsonArray("attributes")) {
            details.add(attribute.getAsJsonObject().get("type").getAsString(), attribute.getAsJsonObject().get("value"));
        }
        return details;
    }

    private static String name(JsonObject details) {
        return details.get("first_name").getAsString() + " " + details.get("last_name").getAsString();
    }

    private static String names(JsonArray names) {
        return names.asList().stream().map(JsonElement::getAsString).collect(java.util.stream.Collectors.joining(", "));
    }

    private static JsonObject historyEntry(String title, String text) {
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("text", text);
        return entry;
    }

    /**
     * Confirms the code that was sent last; a wrong or used code is refused.
     */
    void confirmOtp(JsonObject request) {
        JsonElement pending = model.getAsJsonObject("tas").get("otp");
        if (pending == null || !pending.getAsJsonObject().get("context").getAsString().equals(string(request, "context"))
                || !pending.getAsJsonObject().get("code").getAsString().equals(string(request, "pin"))) {
            throw new Refusal(INVALID, "The code is not valid.");
        }
        pending.getAsJsonObject().addProperty("confirmed", true);
    }

    /**
     * Sends a new code for the change that waits for one.
     */
    void resendOtp(JsonObject request) {
        JsonElement pending = model.getAsJsonObject("tas").get("otp");
        if (pending == null || !pending.getAsJsonObject().get("context").getAsString().equals(string(request, "context"))) {
            throw new Refusal(NOT_FOUND, "No code was requested.");
        }
        sendOtp(pending.getAsJsonObject().get("operation").getAsString());
    }

    /** The code sent last by SMS, as the customer's phone would show it. */
    String lastSentCode() {
        JsonElement pending = model.getAsJsonObject("tas").get("otp");
        return pending == null ? null : pending.getAsJsonObject().get("code").getAsString();
    }

    private JsonObject sendOtp(String operation) {
        JsonObject otp = new JsonObject();
        otp.addProperty("operation", operation);
        otp.addProperty("context", "otp-" + java.util.UUID.randomUUID());
        otp.addProperty("code", String.format(Locale.ROOT, "%04d", new java.security.SecureRandom().nextInt(10_000)));
        otp.addProperty("confirmed", false);
        model.getAsJsonObject("tas").add("otp", otp);
        JsonObject screen = model.getAsJsonObject("otpScreen").deepCopy();
        screen.add("context", otp.get("context"));
        return screen;
    }

    /*
     * Customer numbers stored for paying their bills.
     */

    JsonObject storedCustomerNumbers() {
        JsonObject numbers = new JsonObject();
        numbers.add("storedCustNums", model.getAsJsonArray("custNums").deepCopy());
        return numbers;
    }

    String manageCustomerNumber(JsonObject request) {
        String number = string(request, "custNum");
        JsonArray numbers = model.getAsJsonArray("custNums");
        for (int i = 0; i < numbers.size(); i++) {
            JsonObject stored = numbers.get(i).getAsJsonObject();
            if (!stored.get("custNum").getAsString().equals(number)) {
                continue;
            }
            for (JsonElement element : request.getAsJsonArray("actions")) {
                JsonObject action = element.getAsJsonObject();
                switch (action.get("type").getAsString()) {
                    case "delete":
                        numbers.remove(i);
                        return number + " was removed.";
                    case "rename":
                        String name = null;
                        for (JsonElement param : action.getAsJsonArray("params")) {
                            if ("newName".equals(string(param.getAsJsonObject(), "name"))) {
                                name = string(param.getAsJsonObject(), "value");
                            }
                        }
                        if (name == null || name.trim().isEmpty()) {
                            throw new Refusal(INVALID, "The name must not be empty.");
                        }
                        stored.addProperty("custName", name.trim());
                        break;
                    default:
                        throw new Refusal(INVALID, "Unknown action " + action.get("type").getAsString());
                }
            }
            return number + " was saved.";
        }
        throw new Refusal(NOT_FOUND, "No customer number " + number);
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
        info.addProperty("subtitle", balance.get("currency").getAsString());
        info.addProperty("description", "Your balance in " + balance.get("currency").getAsString());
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
        result.addProperty("custNumberInputTitle", "Customer number");
        result.addProperty("infoMessage", "The amount due on your invoices");
        result.addProperty("finalBillDueAmount", unpaidTotal().toPlainString());
        result.addProperty("billDueAmountLabel", money(unpaidTotal()));
        result.addProperty("allowOtherCustNumCheck", false);
        return result;
    }

    /**
     * The customer's invoices: the unpaid ones are current (with a button to pay them), the paid ones
     * history. Each shows its charges and links to its document download.
     */
    JsonObject invoices(boolean history) {
        String customerNumber = model.getAsJsonObject("customer").get("customerNumber").getAsString();
        JsonArray invoices = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("invoices")) {
            JsonObject invoice = element.getAsJsonObject();
            boolean paid = invoice.get("paid").getAsBoolean();
            if (paid != history) {
                continue;
            }
            JsonObject status = new JsonObject();
            status.addProperty("text", paid ? "Paid" : "Unpaid");
            JsonObject box = new JsonObject();
            box.addProperty("dueAmountPrimary", money(invoice.get("amount").getAsBigDecimal()));
            box.add("dueAmountPrimaryDouble", invoice.get("amount"));
            box.add("invoiceStatusTextItem", status);
            JsonArray tags = new JsonArray();
            for (JsonElement charge : invoice.getAsJsonArray("charges")) {
                tags.add(param(string(charge.getAsJsonObject(), "name"), money(charge.getAsJsonObject().get("amount").getAsBigDecimal())));
            }
            box.add("invoiceTags", tags);
            JsonArray details = new JsonArray();
            details.add(param("Invoice", invoice.get("number").getAsString()));
            details.add(param("Issued", invoice.get("date").getAsString()));
            box.add("invoiceTagsExpanded", details);
            box.addProperty("isExpandable", true);
            box.addProperty("isExpanded", false);
            JsonArray params = new JsonArray();
            params.add(param("invoiceNum", invoice.get("number").getAsString()));
            params.add(param("accountNum", customerNumber));
            JsonObject action = new JsonObject();
            action.add("params", params);
            JsonObject actionItem = new JsonObject();
            actionItem.addProperty("type", "downloadInvoiceDocument");
            actionItem.add("action", action);
            JsonObject download = new JsonObject();
            download.addProperty("label", "Download " + invoice.get("number").getAsString());
            download.add("actionItem", actionItem);
            JsonArray links = new JsonArray();
            links.add(download);
            JsonObject item = new JsonObject();
            item.add("invoiceDate", invoice.get("date"));
            item.add("chartMonthLabel", invoice.get("date"));
            item.addProperty("isPaid", paid);
            item.add("invoiceStatusBox", box);
            item.add("topLinks", links);
            JsonObject info = new JsonObject();
            info.addProperty("icon", "content/invoices/info.png");
            info.addProperty("label", paid ? "Thank you for your payment." : "You can pay it by card here.");
            item.add("infoItem", info);
            if (!paid) {
                JsonObject pay = new JsonObject();
                pay.addProperty("label", "Pay");
                pay.addProperty("isActive", true);
                item.add("btn", pay);
            }
            invoices.add(item);
        }
        JsonObject clientNumber = new JsonObject();
        clientNumber.addProperty("label", "Customer number");
        clientNumber.addProperty("number", customerNumber);
        clientNumber.add("name", model.getAsJsonObject("profile").get("subscriberName"));
        JsonObject account = new JsonObject();
        account.add("clientNumber", clientNumber);
        account.addProperty("title", customerNumber);
        account.addProperty("selected", true);
        account.add("invoices", invoices);
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        JsonObject result = new JsonObject();
        result.add("accounts", accounts);
        return result;
    }

    void issueInvoice(String number, BigDecimal amount) {
        JsonObject invoice = new JsonObject();
        invoice.addProperty("number", number);
        invoice.addProperty("amount", amount);
        invoice.addProperty("paid", false);
        // Dated on the billing date, which then moves on a month; its one charge is the month's bill.
        JsonObject customer = model.getAsJsonObject("customer");
        invoice.add("date", customer.get("billingDate"));
        customer.addProperty("billingDate", LocalDate.parse(customer.get("billingDate").getAsString()).plusMonths(1).toString());
        JsonObject charge = new JsonObject();
        charge.addProperty("name", "Monthly bill");
        charge.addProperty("amount", amount);
        JsonArray charges = new JsonArray();
        charges.add(charge);
        invoice.add("charges", charges);
        model.getAsJsonArray("invoices").add(invoice);
    }

    /**
     * Where the document of one of the customer's invoices is downloaded from.
     */
    JsonObject invoiceDownload(JsonObject request, String baseUrl) {
        String number = string(request, "invoiceNum");
        for (JsonElement element : model.getAsJsonArray("invoices")) {
            if (element.getAsJsonObject().get("number").getAsString().equals(number)) {
                JsonObject result = new JsonObject();
                result.addProperty("fileType", "pdf");
                result.addProperty("url", baseUrl + "/documents/invoices/" + number + ".pdf");
                return result;
            }
        }
        throw new Refusal(NOT_FOUND, "No invoice " + number);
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
            entry.addProperty("statusText", "Completed");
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
        List<JsonObject> invoices = new ArrayList<>();
        model.getAsJsonArray("invoices").forEach(invoice -> invoices.add(invoice.getAsJsonObject()));
        invoices.sort(Comparator.comparing(invoice -> invoice.get("date").getAsString()));
        for (JsonObject invoice : invoices) {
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
        number = number == null || number.isEmpty() ? msisdn : international(number);
        if (number.equals(msisdn)) {
            credit(amount);
        }
        addPayment("recharge", number, amount, card);
        return "Recharged " + number + " with " + money(amount) + ".";
    }

    /** The number in its international form (a national "0..." number is in the operator's country, 359). */
    private static String international(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.startsWith("00") ? digits.substring(2) : digits.startsWith("0") ? "359" + digits.substring(1) : digits;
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

    /**
     * The settings of one payment service (amount limits, confirmation text), from the data's
     * "getServiceConfiguration" section, which holds them per service name.
     */
    JsonObject serviceConfiguration(String serviceName) {
        JsonElement items = model.getAsJsonObject("getServiceConfiguration").get(serviceName);
        if (items == null) {
            throw new Refusal(NOT_FOUND, "No configuration for " + serviceName);
        }
        JsonObject result = new JsonObject();
        result.add("configItems", items.deepCopy());
        return result;
    }

    JsonObject storedCards() {
        JsonArray cards = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            JsonObject details = new JsonObject();
            details.add("cardToken", card.get("token"));
            details.add("cardMaskedNumber", card.get("masked"));
            details.add("cardListValidityDate", card.get("validTo"));
            details.addProperty("cardValidityLabel", "Valid thru");
            details.addProperty("isCardValid", true);
            details.add("isRecurringBillPaymentActive", card.get("recurring"));
            details.add("cardDetailsValidityDate", card.get("validTo"));
            details.addProperty("canSubscribeForBillPayment", "postpaid".equals(accountType()));
            cards.add(details);
        }
        JsonObject result = new JsonObject();
        result.add("storedCards", cards);
        // The server preselects the first stored card for a payment.
        result.add("preselectCardToken", cards.size() == 0 ? null : cards.get(0).getAsJsonObject().get("cardToken"));
        result.addProperty("deleteCardBtnLabel", "Remove card");
        addSubscribeTexts(result);
        return result;
    }

    void manageCard(JsonObject request) {
        String token = string(request, "cardToken");
        JsonArray cards = model.getAsJsonArray("cards");
        JsonElement paidWith = cardsToSave().remove(token);
        if (paidWith != null) {
            cards.add(paidWith);
        }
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
     * Card payments: with a stored card at once; with another card through the bank's payment page
     * (PaymentPage), which charges the card for an order that the app then reports back.
     */

    /** A bill ("invoice") or a recharge paid with a stored card; the answer is the payment's outcome. */
    JsonObject payWithStoredCard(String type, JsonObject request) {
        String token = string(request, "cardToken");
        JsonObject card = null;
        for (JsonElement element : model.getAsJsonArray("cards")) {
            if (element.getAsJsonObject().get("token").getAsString().equals(token)) {
                card = element.getAsJsonObject();
            }
        }
        if (card == null) {
            throw new Refusal(NOT_FOUND, "No card " + token);
        }
        String message = "invoice".equals(type) ? payInvoices(request)
                : recharge(string(request, "bMsisdn"), positive(request, "amount"), token);
        return paymentOutcome(message, token, null, "invoice".equals(type) && !card.get("recurring").getAsBoolean());
    }

    /** Opens an order for the bank's payment page: the page's address, and where it sends the customer back to. */
    JsonObject openCardOrder(String type, String account, JsonObject request, String pageUrl) {
        BigDecimal amount = positive(request, "amount");
        JsonObject orders = objectSection("cardOrders");
        String orderId = "O-" + (orders.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
        JsonObject order = new JsonObject();
        order.addProperty("type", type);
        order.addProperty("account", account);
        order.addProperty("amount", amount);
        order.addProperty("requestId", UUID.randomUUID().toString());
        orders.add(orderId, order);
        JsonObject result = new JsonObject();
        result.addProperty("paymentURL", pageUrl + "?orderId=" + orderId);
        result.addProperty("interceptingURL", pageUrl + "/done");
        result.addProperty("requestType", "GET");
        result.add("requestId", order.get("requestId"));
        result.addProperty("orderId", orderId);
        return result;
    }

    /** The order open on the bank's page, or null. */
    JsonObject cardOrder(String orderId) {
        JsonElement order = orderId == null ? null : objectSection("cardOrders").get(orderId);
        return order == null ? null : order.getAsJsonObject();
    }

    /** The bank's page charged the card (its fields checked) for the order. */
    void chargeCardOrder(String orderId, String cardNumber, String validTo) {
        JsonObject order = cardOrder(orderId);
        JsonObject card = new JsonObject();
        card.addProperty("token", "CARD-" + UUID.randomUUID().toString().substring(0, 8));
        card.addProperty("masked", cardNumber.substring(0, 4) + " **** **** " + cardNumber.substring(cardNumber.length() - 4));
        card.addProperty("validTo", validTo);
        card.addProperty("recurring", false);
        order.add("card", card);
    }

    /**
     * The app reports what the bank's page answered for an order: a charged order is paid (bill or
     * recharge) and its card may be saved; any other answer ends the order unpaid.
     */
    JsonObject completeCardOrder(JsonObject request) {
        String orderId = string(request, "orderId");
        JsonObject order = cardOrder(orderId);
        if (order == null || !order.get("requestId").getAsString().equals(string(request, "requestId"))) {
            throw new Refusal(NOT_FOUND, "No payment " + orderId);
        }
        objectSection("cardOrders").remove(orderId);
        if (!"200".equals(string(request, "statusCode")) || !order.has("card")) {
            throw new Refusal(INVALID, "The payment was not completed (" + string(request, "statusText") + ").");
        }
        JsonObject card = order.getAsJsonObject("card");
        String token = card.get("token").getAsString();
        boolean bill = "invoice".equals(order.get("type").getAsString());
        cardsToSave().add(token, card);
        String message;
        if (bill) {
            JsonObject payment = new JsonObject();
            payment.add("amount", order.get("amount"));
            payment.add("accountNumber", order.get("account"));
            payment.addProperty("cardToken", token);
            message = payInvoices(payment);
        } else {
            message = recharge(order.get("account").getAsString(), order.get("amount").getAsBigDecimal(), token);
        }
        return paymentOutcome(message, token, token, bill);
    }

    private JsonObject paymentOutcome(String message, String cardToken, String cardTokenForSave, boolean canSubscribe) {
        JsonObject result = new JsonObject();
        result.addProperty("paymentStatusText", message);
        result.addProperty("confirmBtnLabel", "Done");
        result.addProperty("cardToken", cardToken);
        result.addProperty("cardTokenForSave", cardTokenForSave);
        result.addProperty("canSaveCardToken", cardTokenForSave != null);
        result.addProperty("canSubscribeForBillPayment", canSubscribe);
        addSubscribeTexts(result);
        return result;
    }

    private static void addSubscribeTexts(JsonObject result) {
        result.addProperty("subscribeTitle", "Pay my bill with this card every month");
        result.addProperty("subscribeDetailsTitle", "How monthly card payments work");
        result.addProperty("subscribeDetailsText", "Each new bill is paid with this card on its due date.");
    }

    /** Cards that paid on the bank's page, kept until the customer stores one (manageCard). */
    private JsonObject cardsToSave() {
        return objectSection("cardsToSave");
    }

    private JsonObject objectSection(String name) {
        if (!model.has(name)) {
            model.add(name, new JsonObject());
        }
        return model.getAsJsonObject(name);
    }

    /*
     * Consents.
     */

    JsonArray consents() {
        return model.getAsJsonArray("consentItems").deepCopy();
    }

    /**
     * The consents that the customer has not answered yet (the consent journey asks for them).
     */
    JsonObject consentJourney() {
        JsonArray open = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("consentItems")) {
            String status = element.getAsJsonObject().get("userStatus").getAsString();
            if (!"agreed".equals(status) && !"disagreed".equals(status)) {
                open.add(element.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("consents", open);
        return result;
    }

    JsonObject consentStatus(JsonObject request) {
        for (JsonElement element : model.getAsJsonArray("consentItems")) {
            if (element.getAsJsonObject().get("consentId").getAsString().equals(string(request, "consentId"))) {
                JsonObject result = new JsonObject();
                result.add("consent", element.deepCopy());
                result.add("screenName", element.getAsJsonObject().get("consentTitle"));
                return result;
            }
        }
        throw new Refusal(NOT_FOUND, "No consent " + string(request, "consentId"));
    }

    JsonObject setConsentStatus(JsonObject request) {
        String id = string(request, "consentId");
        for (JsonElement element : model.getAsJsonArray("consentItems")) {
            JsonObject consent = element.getAsJsonObject();
            if (consent.get("consentId").getAsString().equals(id)) {
                String status = string(request, "status");
                boolean agreed = "agreed".equals(status);
                if (!agreed && !"disagreed".equals(status)) {
                    throw new Refusal(INVALID, "Unknown consent status " + status);
                }
                consent.addProperty("userStatus", status);
                consent.addProperty("userStatusLabel", agreed ? "Agreed" : "Not agreed");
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

    /**
     * The messages after the app's last one; the app drops the ones the server no longer keeps (none expire
     * here; messages are kept for a year).
     */
    JsonObject inboxMessages(long afterId) {
        JsonArray messages = new JsonArray();
        for (JsonElement element : model.getAsJsonArray("messages")) {
            if (element.getAsJsonObject().get("id").getAsLong() > afterId) {
                messages.add(element.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("inboxMessages", messages);
        result.add("expiredMessageIds", new JsonArray());
        result.addProperty("deleteTimestamp", LocalDate.now().minusYears(1) + " 00:00:00");
        return result;
    }

    /**
     * Records the app's events; a message read is marked read.
     */
    void recordEvents(JsonObject request) {
        JsonElement events = request.get("events");
        if (events == null || !events.isJsonArray()) {
            return;
        }
        for (JsonElement element : events.getAsJsonArray()) {
            JsonObject event = element.getAsJsonObject();
            if (!"msgRead".equals(string(event, "action")) || !event.has("params")) {
                continue;
            }
            for (JsonElement id : event.getAsJsonArray("params")) {
                for (JsonElement message : model.getAsJsonArray("messages")) {
                    if (message.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                        message.getAsJsonObject().addProperty("isRead", true);
                    }
                }
            }
        }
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
     * A screen's tutorial page (its "url"), kept under "tutorials" by the app's service and the screen's name; a
     * screen without one gets an answer with no page, and the app shows none.
     */
    JsonObject tutorial(String service, String screen) {
        JsonObject byService = model.getAsJsonObject("tutorials").getAsJsonObject(service);
        JsonElement page = byService == null ? null : byService.get(screen);
        return page == null ? new JsonObject() : page.getAsJsonObject().deepCopy();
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
        payment.addProperty("card", card == null ? "" : maskedCard(card));
        payment.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        payments.add(payment);
    }

    /** The masked number of a stored card or of one that paid on the bank's page. */
    private String maskedCard(String token) {
        for (JsonElement card : model.getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("token").getAsString().equals(token)) {
                return card.getAsJsonObject().get("masked").getAsString();
            }
        }
        JsonElement paidWith = cardsToSave().get(token);
        return paidWith == null ? token : paidWith.getAsJsonObject().get("masked").getAsString();
    }

    private String money(BigDecimal amount) {
        return String.format(Locale.ROOT, "%.2f %s", amount, model.getAsJsonObject("balance").get("currency").getAsString());
    }

    private static String string(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject param(String name, String value) {
        JsonObject param = new JsonObject();
        param.addProperty("name", name);
        param.addProperty("value", value);
        return param;
    }

    private static BigDecimal positive(JsonObject request, String name) {
        JsonElement value = request.get(name);
        if (value == null || value.isJsonNull() || value.getAsBigDecimal().signum() <= 0) {
            throw new Refusal(INVALID, "The amount must be positive.");
        }
        return value.getAsBigDecimal();
    }
}

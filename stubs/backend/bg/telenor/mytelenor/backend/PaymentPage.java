/*
 * Part of the backend stand-in (see BackendStandIn): the bank's card payment page, which the app
 * opens in its web view for an order that createBillPayment or createRechargePayment opened. The
 * page is a form (card holder, number, expiry, security code); a submitted form with a wrong field
 * is shown again with its error and charges nothing; a right one charges the card for the order and
 * sends the customer on to the order's return address (which the app intercepts) with the outcome.
 */
package bg.telenor.mytelenor.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;

final class PaymentPage implements HttpHandler {

    static final String PATH = "/bank/card";

    private final Object lock;
    private final CustomerModel customer;

    PaymentPage(Object lock, CustomerModel customer) {
        this.lock = lock;
        this.customer = customer;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        synchronized (lock) {
            if (path.equals(PATH + "/done")) {
                send(exchange, 200, "<html><body><p>Back to the app…</p></body></html>");
                return;
            }
            String orderId = form.get("orderId");
            JsonObject order = customer.cardOrder(orderId);
            if (order == null) {
                send(exchange, 404, "<html><body><p>No such payment.</p></body></html>");
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 200, form(orderId, order, null));
                return;
            }
            String number = form.getOrDefault("number", "").replace(" ", "");
            String error = check(form.get("holder"), number, form.getOrDefault("expiry", ""), form.getOrDefault("code", ""));
            if (error != null) {
                send(exchange, 200, form(orderId, order, error));
                return;
            }
            customer.chargeCardOrder(orderId, number, form.get("expiry"));
            exchange.getResponseHeaders().add("Location", "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH
                    + "/done?statusCode=200&statusText=approved&orderId=" + URLEncoder.encode(orderId, StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        }
    }

    /** The first wrong field's message, or null: a holder's name, a card number (Luhn), a month not past, a 3-4 digit code. */
    static String check(String holder, String number, String expiry, String code) {
        if (holder == null || holder.trim().isEmpty()) {
            return "Enter the card holder's name.";
        }
        if (!number.matches("\\d{13,19}") || !luhn(number)) {
            return "The card number is not valid.";
        }
        if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")
                || YearMonth.of(2000 + Integer.parseInt(expiry.substring(3)), Integer.parseInt(expiry.substring(0, 2)))
                .isBefore(YearMonth.now())) {
            return "The card has expired or its date is not valid.";
        }
        if (!code.matches("\\d{3,4}")) {
            return "The security code is not valid.";
        }
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String form(String orderId, JsonObject order, String error) {
        return "<html><body><h1>Pay " + order.get("amount").getAsString() + " EUR</h1>"
                + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"" + PATH + "\">"
                + "<input type=\"hidden\" name=\"orderId\" value=\"" + orderId + "\">"
                + "<input name=\"holder\"><input name=\"number\"><input name=\"expiry\" placeholder=\"MM/YY\">"
                + "<input name=\"code\"><button type=\"submit\">Pay</button></form></body></html>";
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}

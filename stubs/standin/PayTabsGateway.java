// Stands in for the PayTabs payment gateway: an HTTP server on 127.0.0.1 whose POST /charge takes a
// form-encoded charge and answers JSON with response_code, result and transaction_id.
// Rules: the amount must be above 0, else 803. A card charge (cc_number) is approved, 100, when the
// card number passes the Luhn check, else declined, 481; with tokenise=true an approved charge also
// returns pt_token. A token charge (pt_token) is approved when the gateway issued that token, else 807.
// transaction_id is "TST" and the first 12 hex digits of the SHA-256 of the request body.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayTabsGateway {
    public static final int PORT = 18090;
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            // Listens only on the loopback address over plain HTTP, unlike the real gateway, which
            // is a remote HTTPS service.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/charge", PayTabsGateway::charge);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Takes any request without merchant credentials, unlike the real gateway, which refuses a
     * charge from a merchant it can't authenticate.
     */
    private static void charge(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        String id = "TST" + sha256(body).substring(0, 12);
        double amount;
        try {
            amount = Double.parseDouble(form.getOrDefault("amount", "0").replace(",", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String card = form.getOrDefault("cc_number", "").replace(" ", "");
        if (amount <= 0) {
            answer(answer, "803", "The amount is below the minimum", id);
        } else if (form.containsKey("pt_token")) {
            boolean known = tokens.contains(form.get("pt_token"));
            answer(answer, known ? "100" : "807", known ? "Payment is completed Successfully." : "This token is not valid", id);
        } else if (luhn(card)) {
            answer(answer, "100", "Payment is completed Successfully.", id);
            if ("true".equals(form.get("tokenise"))) {
                String token = sha256(card + form.get("order_id") + id).substring(0, 32);
                tokens.add(token);
                answer.addProperty("pt_token", token);
            }
        } else {
            answer(answer, "481", "The card was declined", id);
        }
        byte[] reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void answer(JsonObject answer, String code, String result, String transactionId) {
        answer.addProperty("response_code", code);
        answer.addProperty("result", result);
        answer.addProperty("transaction_id", transactionId);
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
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

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

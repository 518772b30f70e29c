/*
 * Stand-in for the company's server (R.string.lastmile_host), which this machine does not have: an
 * HTTP server on 127.0.0.1:18089 under /api/v1/, serving every endpoint of WebService from an
 * in-memory store seeded from stubs/standin/server-data.json, with the server's rules.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

/** The server stand-in. Answers {"status":true,"message":..,"data":..}, refusals an HTTP error with {"status":false,"msg":..}. */
public class Server {
    public static final int PORT = 18089;
    private static final String PREFIX = "/api/v1/";
    private static final String DATA = "stubs/standin/server-data.json";
    private static final String[] PAYMENT_TYPES = {"", "Cash", "Cheque", "PersonalCredit", "CompanyCredit", "CouponBook"};
    private static final Map<String, Integer> REQUEST_TYPES = Map.of(
            "discount", 1, "maintenance", 2, "fuel", 3, "leave", 4, "allowance", 6);
    /** The lists the app keeps locally (SyncDataService), by path, and the seed list each one is. */
    private static final Map<String, String> LISTS = Map.ofEntries(Map.entry("companies", "companies"),
            Map.entry("labels", "labels"), Map.entry("categories", "categories"), Map.entry("brands", "brands"),
            Map.entry("products", "products"), Map.entry("request-products", "products"),
            Map.entry("customer-categories", "customerCategories"), Map.entry("customers", "customers"),
            Map.entry("states", "states"), Map.entry("customer-types", "customerTypes"),
            Map.entry("skip-reasons", "skipReasons"), Map.entry("order-states", "orderStates"),
            Map.entry("vehicles", "vehicles"), Map.entry("discounts", "discounts"), Map.entry("special-prices", "specialPrices"),
            Map.entry("asset-types", "assetBarCodes"));
    private static Server running;

    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();

    /** A refusal: answered with its HTTP code and message. */
    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Server(JsonObject data) {
        this.data = data;
        JsonObject company = data.getAsJsonArray("companies").get(0).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            link(order);
            order.getAsJsonObject("customer").addProperty("order_id", num(order, "id"));
            for (String key : new String[]{"accept_order_duration", "order_pickup_duration"}) {
                if (!order.has(key)) {
                    order.addProperty(key, "");
                }
            }
            if (!order.has("area")) {
                order.add("area", json("name", str(order.getAsJsonObject("customer"), "area")));
            }
            if (num(order, "is_accepted_fullfilment_order") == 1 && !order.has("accept_fulfillment_order_date")) {
                order.addProperty("accept_fulfillment_order_date", orderTime());
            }
            if (num(order, "is_order_pickup") == 1 && !order.has("order_pickup_date_time")) {
                order.addProperty("order_pickup_date_time", orderTime());
            }
            if (!order.has("order_company")) {
                JsonArray companies = new JsonArray();
                companies.add(company.deepCopy());
                order.add("order_company", companies);
            }
            order.addProperty("synced", true);
            if (!order.has("scan_state")) {
                order.add("scan_state", data.getAsJsonArray("orderStates").get(0).deepCopy());
            }
        }
        for (String list : new String[]{"loadouts", "requests", "ratings"}) {
            link(data.get(list));
        }
    }

    /** Starts the server once; when another instance already listens on the port, that one serves. */
    public static synchronized void start() throws IOException {
        if (running != null) {
            return;
        }
        try (Reader reader = new FileReader(DATA, StandardCharsets.UTF_8)) {
            running = new Server(JsonParser.parseReader(reader).getAsJsonObject());
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext(PREFIX, running::handle);
            http.start();
        } catch (BindException e) {
            // a server stand-in started by another class loader of this JVM already serves
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.startsWith("barcodes/")) {
            barcode(exchange, path.substring("barcodes/".length()).replace(".png", ""));
            return;
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject answer = new JsonObject();
        int code = 200;
        try {
            Object[] result;
            if (path.equals("login")) {
                result = login(body);
            } else {
                String token = exchange.getRequestHeaders().getFirst("Authorization");
                JsonObject user = token == null ? null : sessions.get(token.replace("Bearer ", ""));
                if (user == null) {
                    throw new Refused(401, "Please sign in again");
                }
                result = route(exchange.getRequestMethod(), path.split("/"), body, query, user);
            }
            answer.addProperty("status", true);
            answer.addProperty("message", (String) result[1]);
            answer.add("data", (JsonElement) result[0]);
            if (result.length > 2) {
                answer.addProperty("token", (String) result[2]);
            }
        } catch (RuntimeException e) {
            code = e instanceof Refused ? ((Refused) e).code : 400;
            answer = json("status", false, "msg", e instanceof Refused ? e.getMessage() : "Bad request: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A tracking number's Code 128 image, as the image host serves it to the card and the label printer. */
    private static void barcode(HttpExchange exchange, String code) throws IOException {
        BitMatrix bars;
        try {
            bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 120);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(bars.getWidth(), bars.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                image.setRGB(x, y, bars.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private Object[] login(JsonObject body) {
        for (JsonElement element : data.getAsJsonArray("drivers")) {
            JsonObject driver = element.getAsJsonObject();
            if (str(driver, "username").equals(str(body, "username")) && str(driver, "password").equals(str(body, "password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, driver.getAsJsonObject("user"));
                return new Object[]{driver.get("user").deepCopy(), "Signed in", token};
            }
        }
        throw new Refused(401, "Invalid username or password");
    }

    private Object[] route(String method, String[] p, JsonObject body, Map<String, String> query, JsonObject user) {
        long me = num(user, "id");
        long id = p.length > 1 && p[1].matches("\\d+") ? Long.parseLong(p[1]) : 0;
        String key = method + " " + p[0] + (p.length > 1 ? "/" + (p[1].matches("\\d+") ? "*" : p[1]) : "")
                + (p.length > 2 ? "/" + p[2] : "");
        switch (key) {
            case "GET orders": {
                JsonArray orders = new JsonArray();
                for (JsonObject order : each("orders")) {
                    if (num(order, "driver_id") == me || num(order, "driver_id") == 0) {
                        orders.add(order.deepCopy());
                    }
                }
                return ok(orders, "Orders");
            }
            case "POST orders/*/accept": {
                JsonObject order = need("orders", id, "Order");
                if (num(order, "driver_id") != 0 && num(order, "driver_id") != me) {
                    throw new Refused(409, "Already accepted by other driver");
                }
                if (num(order, "is_accepted_fullfilment_order") == 1) {
                    throw new Refused(409, "Order already accepted");
                }
                order.addProperty("driver_id", me);
                order.addProperty("is_accepted_fullfilment_order", 1);
                order.addProperty("accept_fulfillment_order_date", orderTime());
                order.add("accept_fulfillment_order_address", body.get("address"));
                order.addProperty("accept_fullfilment_order_latitude", str(body, "latitude"));
                order.addProperty("accept_fullfilment_order_longitude", str(body, "longitude"));
                return ok(order.deepCopy(), "Order accepted");
            }
            case "POST orders/*/state":
                return ok(updateState(openOrder(id, me, true), body).deepCopy(), "Order updated");
            case "POST orders/*/complete":
                return ok(complete(openOrder(id, me, true), body).deepCopy(), "Order completed");
            case "POST orders/return":
                return ok(returnItems(body, me).deepCopy(), "Items returned");
            case "POST orders/scan":
                return ok(scan(JsonParser.parseString(str(body, "orders")).getAsJsonArray(), me), "Scanned");
            case "POST orders/finalize": {
                JsonArray done = new JsonArray();
                for (JsonElement element : body.getAsJsonArray("multiOrders")) {
                    openOrder(num(element.getAsJsonObject(), "order_id"), me, true);
                }
                for (JsonElement element : body.getAsJsonArray("multiOrders")) {
                    JsonObject f = element.getAsJsonObject();
                    JsonObject fields = json("amount", f.get("amount"), "payment_type", f.get("type"), "check", f.get("check"),
                            "load_id", f.get("load_id"), "skip_reason", f.get("skip_reason"), "notes", f.get("notes"),
                            "mobile_order_status", f.get("mobile_order_status"), "address", body.get("final_address"),
                            "latitude", body.get("final_latitude"), "longitude", body.get("final_longitude"),
                            "signature", body.get("signature"));
                    done.add(num(complete(openOrder(num(f, "order_id"), me, true), fields), "id"));
                }
                return ok(json("completed", done), "Orders completed");
            }
            case "GET orders/range":
                return ok(ordersInRange(query.get("from"), query.get("to"), me), "Orders");
            case "GET orders/pickup": {
                JsonArray orders = new JsonArray();
                for (JsonObject order : each("orders")) {
                    if (num(order, "driver_id") == me && num(order, "ispickup") == 1 && num(order, "is_order_pickup") == 0) {
                        orders.add(order.deepCopy());
                    }
                }
                return ok(orders, "Pickup orders");
            }
            case "POST orders/*/pickup": {
                JsonObject order = openOrder(id, me, false);
                if (num(order, "ispickup") != 1) {
                    throw new Refused(400, "Not a pickup order");
                }
                if (num(order, "is_order_pickup") == 1) {
                    throw new Refused(409, "Order already picked up");
                }
                order.addProperty("is_order_pickup", 1);
                order.addProperty("order_pickup_date_time", orderTime());
                return ok(json("order_id", id), "Order picked up");
            }
            case "POST location": {
                JsonObject log = body.deepCopy();
                log.addProperty("driver_id", me);
                data.getAsJsonArray("locations").add(log);
                user.addProperty("latitude", str(body, "latitude"));
                user.addProperty("longitude", str(body, "longitude"));
                return ok(json("logged", data.getAsJsonArray("locations").size()), "Location updated");
            }
            case "POST device-token":
                if (str(body, "fcm_token").isEmpty()) {
                    throw new Refused(400, "The push token is required");
                }
                user.addProperty("fcm_token", str(body, "fcm_token"));
                return ok(json("fcm_token", str(body, "fcm_token")), "Push token updated");
            case "GET loadouts": {
                JsonObject latest = null;
                for (JsonObject loadout : each("loadouts")) {
                    if (num(loadout, "driver_id") == me) {
                        latest = loadout;
                    }
                }
                if (latest == null) {
                    throw new Refused(404, "Today's load-out is not ready");
                }
                return ok(latest.deepCopy(), "Load-out");
            }
            case "POST loadouts":
                return postLoadout(body, me);
            case "GET loadouts/*/dayend":
                return ok(dayEnd(id, me), "Day end");
            case "POST customers":
                return saveCustomer(body);
            case "POST customers/*/attachments": {
                JsonObject customer = need("customers", id, "Customer");
                JsonArray files = body.has("attachments") ? body.getAsJsonArray("attachments") : new JsonArray();
                if (!customer.has("attachments")) {
                    customer.add("attachments", new JsonArray());
                }
                for (JsonElement file : files) {
                    customer.getAsJsonArray("attachments").add("attachments/" + id + "/" + str(file.getAsJsonObject(), "name"));
                }
                return ok(json("attachments", customer.get("attachments").deepCopy()), "Attachments uploaded");
            }
            case "GET customers/*/items":
                return ok(customerItems(need("customers", id, "Customer"), me), "Customer history");
            case "POST customers/*/settle":
                return settle(need("customers", id, "Customer"), body);
            case "POST customers/*/orders":
                return ok(saveOrder(need("customers", id, "Customer"), body, me).deepCopy(), "Order saved");
            case "GET customers/*/assets": {
                need("customers", id, "Customer");
                JsonArray history = new JsonArray();
                for (JsonObject asset : each("customerAssets")) {
                    if (num(asset, "customer_id") == id) {
                        history.add(asset.deepCopy());
                    }
                }
                return ok(json("assetHistoryList", history), "Asset history");
            }
            case "POST assets":
                return submitAsset(body, me);
            case "POST coupons/redeem":
                return redeem(body, me);
            case "GET approvals": {
                JsonArray waiting = new JsonArray();
                JsonArray decided = new JsonArray();
                for (JsonObject request : each("requests")) {
                    if (num(request.getAsJsonObject("createdBy"), "id") == me) {
                        JsonObject asset = request.getAsJsonObject("requestIssuedAsset");
                        boolean pending = asset != null ? "Pending".equalsIgnoreCase(str(asset, "type")) : num(request, "status") == 1;
                        (pending ? waiting : decided).add(request.deepCopy());
                    }
                }
                return ok(json("incomings", waiting, "outgoings", decided), "Approval requests");
            }
            case "POST approvals/*/deliver": {
                JsonObject request = need("requests", id, "Request");
                JsonObject asset = request.getAsJsonObject("requestIssuedAsset");
                if (asset == null || !"Approved".equalsIgnoreCase(str(asset, "type"))) {
                    throw new Refused(409, "issued asset is not approved yet");
                }
                if ("Delivered".equalsIgnoreCase(str(asset, "status"))) {
                    throw new Refused(409, "Asset already delivered");
                }
                asset.addProperty("status", "Delivered");
                request.add("delivered_at", body);
                return ok(json("id", id), "Asset delivered");
            }
            case "GET ratings":
                for (JsonObject rating : each("ratings")) {
                    if (num(rating, "driver_id") == me) {
                        return ok(rating.deepCopy(), "Ratings");
                    }
                }
                return ok(json("admin_ratings", new JsonArray(), "order_ratings", new JsonArray()), "Ratings");
            case "GET products/*/discounts": {
                need("products", id, "Product");
                JsonArray discounts = new JsonArray();
                for (JsonObject discount : each("discounts")) {
                    if (num(discount, "isActive") == 1 && discount.getAsJsonArray("product_ids").contains(new Gson().toJsonTree(id))) {
                        discounts.add(discount.deepCopy());
                    }
                }
                return ok(discounts, "Discounts");
            }
            default:
                if (method.equals("GET") && p.length == 1 && LISTS.containsKey(p[0])) {
                    return list(LISTS.get(p[0]));
                }
                if (method.equals("GET") && p[0].equals("coupons") && p.length == 2) {
                    return checkCoupon(p[1], query);
                }
                if (method.equals("POST") && p[0].equals("requests") && p.length == 2) {
                    return submitRequest(p[1], body, user);
                }
                throw new Refused(404, "No such endpoint: " + method + " " + String.join("/", p));
        }
    }

    /** One of the driver's orders, not yet completed (and, with accepted, accepted). */
    private JsonObject openOrder(long id, long me, boolean accepted) {
        JsonObject order = need("orders", id, "Order");
        if (num(order, "driver_id") != me) {
            throw new Refused(403, "Order is not assigned to you");
        }
        if (completed(order)) {
            throw new Refused(409, "Order already completed");
        }
        if (accepted && num(order, "is_accepted_fullfilment_order") != 1) {
            throw new Refused(409, "Accept the order first");
        }
        return order;
    }

    private static boolean completed(JsonObject order) {
        long status = num(order.getAsJsonObject("status"), "id");
        return status == 3 || status == 9 || status == 10;
    }

    /** state 1: picked up; state 0: the customer notified, or with collected 1 the driver arrived. */
    private JsonObject updateState(JsonObject order, JsonObject body) {
        if (num(body, "state") == 1) {
            if (num(order, "is_order_pickup") == 1) {
                throw new Refused(409, "Order already picked up");
            }
            order.addProperty("is_order_pickup", 1);
            order.addProperty("order_pickup_date_time", orderTime());
            order.add("status", json("id", 2, "name", "Picked Up"));
            order.addProperty("mobile_order_status", "PickedUp");
        } else if (num(body, "collected") == 1) {
            order.addProperty("is_order_arrived", 1);
            order.addProperty("order_arrived_date_time", orderTime());
            order.addProperty("arrived_latitude", str(body, "latitude"));
            order.addProperty("arrived_longitude", str(body, "longitude"));
            order.add("arrived_address", body.get("address"));
            order.addProperty("mobile_order_status", "Arrived");
        } else {
            order.addProperty("mobile_order_status", "CustomerNotified");
        }
        if (!str(body, "signature").isEmpty()) {
            order.add("signatureString", body.get("signature"));
        }
        if (!str(body, "notes").isEmpty()) {
            order.add("order_notes", body.get("notes"));
        }
        return order;
    }

    /**
     * A new order for the customer, or with orderId an edit of that open order. Each line is priced
     * at the customer's special price or the list price, less its discount, plus the product's tax.
     */
    private JsonObject saveOrder(JsonObject customer, JsonObject dto, long me) {
        JsonArray lines = dto.has("items") ? dto.getAsJsonArray("items") : new JsonArray();
        if (lines.size() == 0 && str(dto, "receiver_address").isEmpty()) {
            throw new Refused(400, "Add items to the order");
        }
        JsonObject order;
        if (num(dto, "orderId") > 0) {
            order = openOrder(num(dto, "orderId"), me, false);
            if (num(order, "customer_id") != num(customer, "id")) {
                throw new Refused(400, "The order belongs to another customer");
            }
        } else {
            long id = nextId("orders");
            String[] timing = str(customer, "customerTiming").split("-");
            JsonObject copy = customer.deepCopy();
            copy.addProperty("order_id", id);
            order = json("id", id, "tracking_no", "BV-" + id, "tracking_bar_code", "BV-" + id, "status", json("id", 1, "name", "Open"),
                    "driver_id", me, "is_accepted_fullfilment_order", 1, "accept_fulfillment_order_date", orderTime(), "accept_order_duration", "",
                    "order_pickup_duration", "", "area", json("name", str(customer, "area")), "ispickup", num(dto, "ispickup"), "synced", true, "customer_id", num(customer, "id"), "customer", copy,
                    "delivery_date", new SimpleDateFormat("dd-MM-yy", Locale.US).format(new Date()), "deliverOn", json("date", iso(new Date())),
                    "delivery_time_from", timing.length == 2 ? timing[0] : "00:00", "delivery_time_to", timing.length == 2 ? timing[1] : "23:59",
                    "receiver_address", str(customer, "address"), "receiver_phone", str(customer, "mobileNumber"),
                    "receiver_latitude", str(customer, "latitude"), "receiver_longitude", str(customer, "longitude"),
                    "order_company", data.getAsJsonArray("companies").deepCopy(), "scan_state", data.getAsJsonArray("orderStates").get(0).deepCopy());
        }
        JsonArray items = new JsonArray();
        long quantities = 0;
        double total = 0, off = 0, tax = 0;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = need("products", num(line, "productId"), "Product");
            long quantity = num(line, "quantity");
            if (quantity <= 0) {
                throw new Refused(400, "Invalid quantity for " + str(product, "name"));
            }
            double price = dbl(product, "price");
            for (JsonObject special : each("specialPrices")) {
                if (num(special, "customer_id") == num(customer, "id") && num(special, "productId") == num(product, "id")) {
                    price = dbl(special, "price");
                }
            }
            double lineTotal = price * quantity;
            double lineOff = num(line, "discountId") > 0 ? discountOff(num(line, "discountId"), product, quantity, price) : 0;
            double lineTax = lineTotal * dbl(product, "taxPercent") / 100;
            items.add(json("id", num(order, "id") * 10 + items.size() + 1, "product_id", num(product, "id"), "product", product.deepCopy(),
                    "quantity", quantity, "original_quantity", quantity, "unitPrice", price, "totalPrice", lineTotal,
                    "discountAmount", lineOff, "tax", lineTax, "finalPrice", lineTotal - lineOff, "afterTax", lineTotal - lineOff + lineTax));
            quantities += quantity;
            total += lineTotal;
            off += lineOff;
            tax += lineTax;
        }
        double afterTax = total - off + tax;
        order.add("orderItems", items);
        order.addProperty("totalQty", quantities);
        order.addProperty("totalPrice", total);
        order.addProperty("totalAfterDiscount", total - off);
        order.addProperty("totalTax", tax);
        order.addProperty("afterTax", afterTax);
        order.addProperty("order_total_amount_tax", tax);
        order.addProperty("order_total_amount_after_tax", afterTax);
        // COD is a courier order's extra cash, not the order's total: an edit that sends none keeps the order's.
        String cod = str(dto, "to_be_received_cod").isEmpty() ? str(order, "to_be_received_cod") : str(dto, "to_be_received_cod");
        order.addProperty("to_be_received_cod", cod.isEmpty() ? "0.00" : cod);
        for (String key : new String[]{"receiver_address", "receiver_phone"}) {
            if (!str(dto, key).isEmpty()) {
                order.addProperty(key, str(dto, key));
            }
        }
        if (num(dto, "orderId") == 0) {
            data.getAsJsonArray("orders").add(order);
        }
        return order;
    }

    /** A discount's amount on a line: 1 percent, 2 a fixed amount a unit, 3 buy and get one unit free. */
    private double discountOff(long discountId, JsonObject product, long quantity, double price) {
        JsonObject discount = need("discounts", discountId, "Discount");
        if (num(discount, "isActive") != 1 || !discount.getAsJsonArray("product_ids").contains(new Gson().toJsonTree(num(product, "id")))) {
            throw new Refused(400, str(discount, "name") + " does not apply to " + str(product, "name"));
        }
        if (quantity < num(discount, "minQuantity")) {
            return 0;
        }
        long counted = Math.min(quantity, num(discount, "maxQuantity"));
        long policy = num(discount.getAsJsonObject("policy"), "id");
        return policy == 2 ? dbl(discount, "amount") * counted : policy == 3 ? price : dbl(discount, "amount") * counted * price / 100;
    }

    /** Records the amounts and closes the order (a skipped one takes no payment); a delivery takes its items from the load-out. */
    private JsonObject complete(JsonObject order, JsonObject f) {
        long skip = num(f, "skip_reason");
        double amount = skip > 0 ? 0 : dbl(f, "amount");
        if (amount < 0) {
            throw new Refused(400, "Invalid amount");
        }
        order.addProperty("receivedPayment", amount);
        order.addProperty("order_coupon_payment_with_tax", amount);
        order.addProperty("payment_amount", String.format(Locale.US, "%.2f", amount));
        order.addProperty("payment_type", num(f, "payment_type"));
        order.addProperty("checkNo", str(f, "check"));
        order.addProperty("skip_id", skip);
        order.addProperty("loadout_id", num(f, "load_id"));
        order.addProperty("final_address", str(f, "address"));
        order.addProperty("final_order_lat", dbl(f, "latitude"));
        order.addProperty("final_order_lng", dbl(f, "longitude"));
        order.addProperty("order_notes", str(f, "notes"));
        order.addProperty("signatureString", str(f, "signature"));
        order.addProperty("mobile_order_status", str(f, "mobile_order_status"));
        order.addProperty("finish_order_time", orderTime());
        order.add("deliverOn", json("date", iso(new Date())));
        if (skip > 0) {
            order.add("status", json("id", 10, "name", "Skipped"));
            return order;
        }
        if (num(order, "ispickup") == 1) {
            order.addProperty("collected_amount", amount);
            order.add("status", json("id", 9, "name", "Collected"));
        } else {
            order.addProperty("deliver_amount", amount);
            order.add("status", json("id", 3, "name", "Delivered"));
            JsonObject loadout = find("loadouts", "id", num(f, "load_id"));
            for (JsonElement item : loadout == null ? new JsonArray() : order.getAsJsonArray("orderItems")) {
                JsonObject row = loadoutRow(loadout, "items", num(item.getAsJsonObject().getAsJsonObject("product"), "id"));
                if (row != null) {
                    row.addProperty("quantity", Math.max(0, num(row, "quantity") - num(item.getAsJsonObject(), "quantity")));
                }
            }
        }
        return order;
    }

    private JsonObject returnItems(JsonObject body, long me) {
        JsonObject order = need("orders", num(body, "mOrderId"), "Order");
        if (num(order, "driver_id") != me) {
            throw new Refused(403, "Order is not assigned to you");
        }
        for (int pass = 0; pass < 2; pass++) {
            for (JsonElement element : body.getAsJsonArray("orderItems")) {
                JsonObject returned = element.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement candidate : order.getAsJsonArray("orderItems")) {
                    if (num(candidate.getAsJsonObject().getAsJsonObject("product"), "id") == num(returned, "product_id")) {
                        item = candidate.getAsJsonObject();
                    }
                }
                if (item == null || num(returned, "quantity") > num(item, "quantity")) {
                    throw new Refused(400, "Return quantity exceeds delivered quantity");
                }
                if (pass == 1) {
                    long left = num(item, "quantity") - num(returned, "quantity");
                    item.addProperty("quantity", left);
                    item.addProperty("totalPrice", left * dbl(item, "unitPrice"));
                }
            }
        }
        order.addProperty("return_address", str(body, "return_address"));
        return order;
    }

    private JsonArray scan(JsonArray scans, long me) {
        JsonArray results = new JsonArray();
        for (JsonElement element : scans) {
            JsonObject scan = element.getAsJsonObject();
            JsonObject result = json("tracking_id", str(scan, "tracking_id"), "verified", "0", "response_msg", "Order not found");
            for (JsonObject order : each("orders")) {
                if (str(order, "tracking_no").equalsIgnoreCase(str(scan, "tracking_id"))) {
                    if (num(order, "driver_id") != me) {
                        result.addProperty("response_msg", "Order is assigned to another driver");
                        break;
                    }
                    JsonObject state = find("orderStates", "id", num(scan, "state_id"));
                    if (state != null) {
                        order.add("scan_state", state.deepCopy());
                    }
                    result.addProperty("verified", "1");
                    result.addProperty("response_msg", "Verified");
                    result.addProperty("orders", String.valueOf(num(order, "id")));
                    result.add("scan_state", order.get("scan_state").deepCopy());
                }
            }
            results.add(result);
        }
        return results;
    }

    /** The driver's orders due from one day to another ("MMM dd, yyyy"), with the counts. */
    private JsonArray ordersInRange(String from, String to, long me) {
        SimpleDateFormat asked = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        SimpleDateFormat stored = new SimpleDateFormat("dd-MM-yy", Locale.US);
        JsonArray orders = new JsonArray();
        try {
            Date first = asked.parse(from);
            Date last = asked.parse(to);
            for (JsonObject order : each("orders")) {
                Date day = stored.parse(str(order, "delivery_date"));
                if (num(order, "driver_id") == me && !day.before(first) && !day.after(last)) {
                    orders.add(order.deepCopy());
                }
            }
        } catch (ParseException | NullPointerException e) {
            throw new Refused(400, "Invalid date range");
        }
        long delivered = 0;
        for (JsonElement order : orders) {
            delivered += completed(order.getAsJsonObject()) ? 1 : 0;
        }
        for (JsonElement order : orders) {
            order.getAsJsonObject().addProperty("total_scheduled_orders", orders.size());
            order.getAsJsonObject().addProperty("total_delivered_orders", delivered);
        }
        return orders;
    }

    /** Marks each row accepted (1) or rejected (0); with every row accepted the load-out is. */
    private Object[] postLoadout(JsonObject body, long me) {
        JsonObject loadout = find("loadouts", "id", num(body, "loadOutId"));
        if (loadout == null || num(loadout, "driver_id") != me) {
            throw new Refused(404, "Load-out not found");
        }
        if (num(loadout, "is_accepted") == 1) {
            throw new Refused(409, "Load-out already accepted");
        }
        for (JsonElement element : JsonParser.parseString(str(body, "items")).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject row = loadoutRow(loadout, "items", num(item, "productId"));
            row = row != null ? row : find(loadout.getAsJsonArray("books"), "id", num(item, "productId"));
            row = row != null ? row : find(loadout.getAsJsonArray("assets"), "id", num(item, "productId"));
            if (row == null) {
                throw new Refused(400, "Item not in the load-out");
            }
            row.addProperty("accepted", num(item, "accepted"));
        }
        boolean all = true;
        for (String rows : new String[]{"items", "books", "assets"}) {
            for (JsonElement row : loadout.has(rows) ? loadout.getAsJsonArray(rows) : new JsonArray()) {
                all &= num(row.getAsJsonObject(), "accepted") == 1;
            }
        }
        loadout.addProperty("is_accepted", all ? 1 : 0);
        return ok(loadout.deepCopy(), all ? "Load-out accepted" : "Load-out updated");
    }

    /** The sales of one load-out (0: without one): billed and received per payment type, per product and term. */
    private JsonObject dayEnd(long loadoutId, long me) {
        JsonObject loadout = loadoutId == 0 ? null : find("loadouts", "id", loadoutId);
        if (loadoutId != 0 && (loadout == null || num(loadout, "driver_id") != me)) {
            throw new Refused(404, "Load-out not found");
        }
        JsonObject billed = new JsonObject();
        JsonObject payments = new JsonObject();
        Map<Long, Double> sold = new HashMap<>();
        Map<String, Map<String, JsonObject>> terms = new LinkedHashMap<>();
        JsonArray orders = new JsonArray();
        for (JsonObject order : each("orders")) {
            if (num(order, "driver_id") != me || !completed(order) || num(order, "loadout_id") != loadoutId
                    || num(order.getAsJsonObject("status"), "id") == 10) {
                continue;
            }
            orders.add(order.deepCopy());
            int type = (int) num(order, "payment_type");
            String name = type > 0 && type < PAYMENT_TYPES.length ? PAYMENT_TYPES[type] : "Cash";
            double total = dbl(order, "order_total_amount_after_tax");
            double tax = dbl(order, "order_total_amount_tax");
            double received = dbl(order, "receivedPayment");
            double receivedTax = total > 0 ? received * tax / total : 0;
            add(billed, "totalBilled" + name, total - tax);
            add(billed, "totalBilled" + name + "AfterTax", total);
            add(billed, "totalBilled" + name + "Tax", tax);
            add(payments, "totalReceaved" + name, received);
            add(payments, "totalReceaved" + name + "Tax", receivedTax);
            add(payments, "totalReceaved" + name + "WithoutTax", received - receivedTax);
            for (JsonElement element : order.getAsJsonArray("orderItems")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject product = item.getAsJsonObject("product");
                sold.merge(num(product, "id"), dbl(item, "quantity"), Double::sum);
                JsonObject term = terms.computeIfAbsent(name, k -> new LinkedHashMap<>()).computeIfAbsent(str(product, "name"),
                        k -> json("item_name", k, "without_tax_sum", 0, "with_tax_sum", 0, "transactions", new JsonArray()));
                add(term, "without_tax_sum", dbl(item, "totalPrice"));
                add(term, "with_tax_sum", dbl(item, "afterTax"));
                term.getAsJsonArray("transactions").add(json("item_name", str(product, "name"), "item_qty", dbl(item, "quantity"),
                        "item_amt", dbl(item, "afterTax"), "item_amt_without_tax", dbl(item, "totalPrice"), "order_id", num(order, "id")));
            }
        }
        JsonArray products = new JsonArray();
        for (JsonElement row : loadout == null ? new JsonArray() : loadout.getAsJsonArray("items")) {
            JsonObject product = row.getAsJsonObject().getAsJsonObject("product");
            double soldQuantity = sold.getOrDefault(num(product, "id"), 0.0);
            products.add(json("product", product.deepCopy(), "productName", str(product, "name"), "remaining", num(row.getAsJsonObject(), "quantity"),
                    "sold", soldQuantity, "totalSoldTemp", 0, "totalSoldExtra", 0, "isTemp", 0, "isExtra", 0,
                    "totalTempValue", 0, "totalExtraValue", 0));
        }
        JsonArray termWiseItems = new JsonArray();
        terms.forEach((name, items) -> {
            JsonArray list = new JsonArray();
            items.values().forEach(list::add);
            termWiseItems.add(json("term_name", name, "terms", list));
        });
        JsonArray assets = new JsonArray();
        for (JsonObject transaction : each("assetTransactions")) {
            if (num(transaction, "loadout_id") == loadoutId && num(transaction, "driver_id") == me) {
                assets.add(json("depositAmount", dbl(transaction, "deposit"), "name", str(transaction, "assetTypeText"),
                        "count", dbl(transaction, "count")));
            }
        }
        JsonArray books = new JsonArray();
        for (JsonObject coupon : each("coupons")) {
            if (coupon.get("redeemed").getAsBoolean() && num(coupon, "loadout_id") == loadoutId && num(coupon, "redeemedBy") == me) {
                books.add(json("leafletCode", str(coupon, "leafletCode"), "isRedeamed", 1));
            }
        }
        return json("orders", orders, "billedSummary", billed, "payemnts", payments, "products", products,
                "termWiseItems", termWiseItems, "assets", assets, "books", books);
    }

    /**
     * A new customer gets the next id; a known id is updated, except for what only the server sets
     * (balance, approval). Type, state and category are looked up by their ids. A card amount sent
     * with an update (isOnlinePayment 1) is charged to the card and paid into the account.
     */
    private Object[] saveCustomer(JsonObject body) {
        if (str(body, "name").trim().isEmpty()) {
            throw new Refused(400, "Customer name is required");
        }
        JsonObject customer = find("customers", "id", num(body, "id"));
        double topUp = customer != null && num(body, "isOnlinePayment") == 1 ? dbl(body, "amount") : 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        if (topUp > 0 && (str(body, "cardNum").isEmpty() || (2000 + num(body, "expYear")) * 12 + num(body, "expMonth")
                < today.get(java.util.Calendar.YEAR) * 12 + today.get(java.util.Calendar.MONTH) + 1)) {
            throw new Refused(402, "Card declined");
        }
        body = body.deepCopy();
        for (String key : new String[]{"amount", "isOnlinePayment", "cardNum", "expMonth", "expYear", "balance", "is_approved"}) {
            body.remove(key);
        }
        JsonObject type = find("customerTypes", "id", num(body, "type"));
        JsonObject state = find("states", "id", num(body, "emirate_province_state_id"));
        JsonObject category = find("customerCategories", "id", num(body, "category"));
        if (type != null) {
            body.add("customerType", type.deepCopy());
        }
        if (state != null) {
            body.addProperty("emirate_state_province", str(state, "name"));
        }
        if (category != null) {
            body.add("customerCategory", category.deepCopy());
        }
        if (customer == null) {
            customer = body.deepCopy();
            customer.addProperty("id", nextId("customers"));
            customer.addProperty("is_approved", 1);
            customer.addProperty("mCreated_at", now());
            data.getAsJsonArray("customers").add(customer);
            return ok(customer.deepCopy(), "Customer registered");
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            customer.add(field.getKey(), field.getValue());
        }
        if (topUp > 0) {
            customer.addProperty("balance", dbl(customer, "balance") - topUp);
            if (!customer.has("payments")) {
                customer.add("payments", new JsonArray());
            }
            customer.getAsJsonArray("payments").add(json("received", topUp, "paid_out", 0, "date", now(), "card", true));
        }
        return ok(customer.deepCopy(), "Customer updated");
    }

    private JsonObject customerItems(JsonObject customer, long me) {
        long id = num(customer, "id");
        JsonArray invoices = new JsonArray();
        for (JsonObject order : each("orders")) {
            if (num(order.getAsJsonObject("customer"), "id") == id && completed(order) && num(order, "driver_id") == me) {
                invoices.add(json("orderId", num(order, "id"), "createdDate", order.get("deliverOn"),
                        "amountAfterTax", dbl(order, "order_total_amount_after_tax")));
            }
        }
        JsonArray assets = new JsonArray();
        for (JsonObject asset : each("customerAssets")) {
            if (num(asset, "customer_id") == id) {
                JsonObject copy = asset.deepCopy();
                copy.addProperty("assetName", str(asset, "name"));
                assets.add(copy);
            }
        }
        JsonArray codes = new JsonArray();
        double couponBalance = 0;
        for (JsonObject coupon : each("coupons")) {
            if (num(coupon, "customerId") == id && coupon.get("redeemed").getAsBoolean()) {
                codes.add(json("leafletCode", str(coupon, "leafletCode"), "bookName", str(coupon, "bookName"),
                        "redeemedOn", coupon.get("redeemedOn")));
            } else if (num(coupon, "customerId") == id) {
                couponBalance += dbl(coupon, "leafWorthOff");
            }
        }
        return json("invoicesTransactions", invoices, "customerAssets", assets, "customerCouponCodes", codes,
                "paymentDetails", json("outstandingAmount", dbl(customer, "balance"), "coupon_book_balance", couponBalance));
    }

    /** pay 1 takes a payment off the balance; pay 0 settles the account and deactivates the customer. */
    private Object[] settle(JsonObject customer, JsonObject body) {
        double received;
        double paidOut;
        try {
            received = str(body, "received").isEmpty() ? 0 : Double.parseDouble(str(body, "received"));
            paidOut = str(body, "paid_out").isEmpty() ? 0 : Double.parseDouble(str(body, "paid_out"));
        } catch (NumberFormatException e) {
            throw new Refused(400, "Invalid amount");
        }
        if (num(customer, "is_approved") == 0) {
            throw new Refused(409, "Customer already inactive");
        }
        boolean pay = num(body, "pay") == 1;
        if (pay && received <= 0 && paidOut <= 0) {
            throw new Refused(400, "Enter the amount received or paid out");
        }
        double balance = dbl(customer, "balance") - received + paidOut;
        if (!pay && Math.abs(balance) > 0.005) {
            throw new Refused(409, "Outstanding amount must be settled completely");
        }
        customer.addProperty("balance", balance);
        if (!pay) {
            customer.addProperty("is_approved", 0);
        }
        if (!customer.has("payments")) {
            customer.add("payments", new JsonArray());
        }
        customer.getAsJsonArray("payments").add(json("received", received, "paid_out", paidOut, "date", now(),
                "payment_category", num(body, "payment_category"), "cheque_no", str(body, "cheque_no")));
        return ok(json("customer", customer.deepCopy()), pay ? "Payment received" : "Customer deactivated");
    }

    /** Issue, Replace and Agreement take stock from the load-out; Retrieve brings the customer's asset back. */
    private Object[] submitAsset(JsonObject body, long me) {
        long customerId = num(body, "customer_id");
        need("customers", customerId, "Customer");
        String type = str(body, "assetTypeText");
        String transaction = str(body, "transactionTypeText");
        long count = (long) dbl(body, "count");
        JsonObject loadout = find("loadouts", "id", num(body, "loadout_id"));
        JsonObject stock = null;
        for (JsonElement row : loadout == null ? new JsonArray() : loadout.getAsJsonArray("assets")) {
            stock = type.equalsIgnoreCase(str(row.getAsJsonObject(), "name")) ? row.getAsJsonObject() : stock;
        }
        JsonObject owned = null;
        for (JsonObject asset : each("customerAssets")) {
            owned = num(asset, "customer_id") == customerId && type.equalsIgnoreCase(str(asset, "name")) ? asset : owned;
        }
        if (transaction.equalsIgnoreCase("Retrieve")) {
            if (owned == null || num(owned, "quantity") < count) {
                throw new Refused(409, "The customer has no " + type + " to retrieve");
            }
            owned.addProperty("quantity", num(owned, "quantity") - count);
            if (stock != null) {
                stock.addProperty("quantity", num(stock, "quantity") + count);
            }
        } else {
            if (stock != null && num(stock, "quantity") < count) {
                throw new Refused(409, "Not enough " + type + " in the load-out");
            }
            if (stock != null) {
                stock.addProperty("quantity", num(stock, "quantity") - count);
            }
            if (owned == null) {
                owned = json("id", nextId("customerAssets"), "customer_id", customerId, "assetId", num(body, "asset_id"),
                        "asset_id", num(body, "asset_id"), "name", type, "quantity", 0, "deposit", 0);
                data.getAsJsonArray("customerAssets").add(owned);
            }
            if (!transaction.equalsIgnoreCase("Replace")) {
                owned.addProperty("quantity", num(owned, "quantity") + count);
                owned.addProperty("deposit", dbl(owned, "deposit") + dbl(body, "deposit"));
            }
            owned.add("deliverOn", json("date", iso(new Date())));
        }
        JsonArray held = owned.has("assetsSerialNos") ? owned.getAsJsonArray("assetsSerialNos") : new JsonArray();
        JsonArray onVan = stock != null && stock.has("assetsSerialNos") ? stock.getAsJsonArray("assetsSerialNos") : new JsonArray();
        moveSerials(body.getAsJsonArray("unsaleSerials"), held, onVan);
        moveSerials(body.getAsJsonArray("saleSerial"), onVan, held);
        owned.add("assetsSerialNos", held);
        JsonObject record = body.deepCopy();
        record.addProperty("driver_id", me);
        record.addProperty("date", now());
        data.getAsJsonArray("assetTransactions").add(record);
        JsonArray assets = new JsonArray();
        for (JsonObject asset : each("customerAssets")) {
            if (num(asset, "customer_id") == customerId) {
                assets.add(asset.deepCopy());
            }
        }
        return ok(assets, "Asset " + transaction.toLowerCase(Locale.US) + " saved");
    }

    /** Moves the named serial numbers (issued or retrieved) from one holder's list to the other's. */
    private static void moveSerials(JsonArray names, JsonArray from, JsonArray to) {
        for (JsonElement name : names == null ? new JsonArray() : names) {
            JsonObject serial = json("serialNo", name.getAsString());
            for (JsonElement element : from.deepCopy()) {
                if (str(element.getAsJsonObject(), "serialNo").equalsIgnoreCase(name.getAsString())) {
                    serial = element.getAsJsonObject();
                    from.remove(element);
                }
            }
            to.add(serial);
        }
    }

    private Object[] checkCoupon(String code, Map<String, String> query) {
        JsonObject coupon = coupon(code);
        if (coupon == null) {
            throw new Refused(404, "Invalid coupon code");
        }
        if (coupon.get("redeemed").getAsBoolean()) {
            throw new Refused(409, "Coupon already redeemed");
        }
        JsonObject answer = coupon.deepCopy();
        long assets = 0;
        for (JsonObject asset : each("customerAssets")) {
            assets += num(asset, "customer_id") == num(coupon, "customerId") ? num(asset, "quantity") : 0;
        }
        JsonObject row = loadoutRow(find("loadouts", "id", parse(query.get("loadout_id"))), "items", parse(query.get("product_id")));
        answer.addProperty("avlAssetCustQty", assets);
        answer.addProperty("inStock", row == null ? 0 : num(row, "quantity"));
        return ok(answer, "Coupon valid");
    }

    /** Redeems each listed code of the customer; codes that can't be redeemed are named in "error". */
    private Object[] redeem(JsonObject body, long me) {
        JsonArray errors = new JsonArray();
        JsonArray redeemed = new JsonArray();
        for (String code : str(body, "codes").split(",")) {
            JsonObject coupon = coupon(code);
            String error = coupon == null ? "Invalid coupon code"
                    : coupon.get("redeemed").getAsBoolean() ? "Coupon already redeemed"
                    : num(coupon, "customerId") != parse(str(body, "customerId")) ? "Coupon of another customer" : null;
            if (error != null) {
                errors.add(json("code", code, "msg", error));
                continue;
            }
            coupon.addProperty("redeemed", true);
            coupon.add("redeemedOn", json("date", iso(new Date())));
            coupon.addProperty("redeemedBy", me);
            coupon.addProperty("loadout_id", parse(str(body, "loadoutId")));
            coupon.addProperty("order_id", num(body, "orderId"));
            redeemed.add(json("code", code));
        }
        if (redeemed.size() == 0) {
            throw new Refused(409, errors.size() > 0 ? str(errors.get(0).getAsJsonObject(), "msg") : "No coupon codes");
        }
        JsonObject row = loadoutRow(find("loadouts", "id", parse(str(body, "loadoutId"))), "items", parse(str(body, "productId")));
        if (row != null) {
            row.addProperty("quantity", Math.max(0, num(row, "quantity") - redeemed.size()));
        }
        return ok(json("error", errors, "redeamedCodes", redeemed), "Codes redeemed");
    }

    /** A new request, pending approval, listed among the driver's approval requests. */
    private Object[] submitRequest(String kind, JsonObject body, JsonObject user) {
        long typeId = kind.equals("product") ? num(body, "requestType") : REQUEST_TYPES.getOrDefault(kind, 0);
        JsonObject type = find("requestTypes", "id", typeId);
        if (type == null) {
            throw new Refused(400, "Unknown request type");
        }
        JsonObject request = body.deepCopy();
        request.addProperty("id", nextId("requests"));
        request.add("requestType", type.deepCopy());
        request.addProperty("status", 1);
        request.add("createdOn", json("date", iso(new Date())));
        request.add("createdBy", user.deepCopy());
        request.add("user", user.deepCopy());
        if (num(body, "customerId") > 0) {
            request.add("customer", need("customers", num(body, "customerId"), "Customer").deepCopy());
        }
        switch (kind) {
            case "product": {
                JsonArray items = new JsonArray();
                double total = 0;
                long quantity = 0;
                for (JsonElement element : JsonParser.parseString(str(body, "items")).getAsJsonArray()) {
                    JsonObject product = need("products", num(element.getAsJsonObject(), "productId"), "Product");
                    long q = num(element.getAsJsonObject(), "quantity");
                    items.add(json("product", product.deepCopy(), "quantity", q, "unitPrice", dbl(product, "price"),
                            "totalPrice", q * dbl(product, "price")));
                    total += q * dbl(product, "price");
                    quantity += q;
                }
                if (items.size() == 0) {
                    throw new Refused(400, "Select at least one product");
                }
                request.add("items", items);
                request.addProperty("totalPrice", total);
                request.addProperty("total_quantity", quantity);
                break;
            }
            case "discount":
                request.add("discount", need("discounts", num(body, "discountId"), "Discount").deepCopy());
                request.addProperty("discountAmount", (long) dbl(body, "amount"));
                break;
            case "fuel":
                request.add("vehicle", need("vehicles", num(body, "vehicleId"), "Vehicle").deepCopy());
                request.addProperty("feulAmount", dbl(body, "amount"));
                request.addProperty("feulLitters", (long) dbl(body, "liter"));
                request.addProperty("feulGrades", (long) dbl(body, "grade"));
                break;
            case "maintenance":
                request.add("vehicle", need("vehicles", num(body, "vehicleId"), "Vehicle").deepCopy());
                request.addProperty("maintinanceReason", str(body, "reason"));
                break;
            case "leave":
                try {
                    Date start = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(str(body, "leaveStartDate"));
                    request.add("leaveStartDate", json("date", iso(start)));
                } catch (ParseException e) {
                    throw new Refused(400, "Invalid leave start date");
                }
                request.addProperty("leaveReason", str(body, "reason"));
                request.addProperty("leaveDays", num(body, "leaveDays"));
                break;
            default:
                if (dbl(body, "amount") <= 0) {
                    throw new Refused(400, "Enter the amount");
                }
        }
        data.getAsJsonArray("requests").add(request);
        return ok(request.deepCopy(), "Request submitted");
    }

    /** One of the lists the app keeps locally; discounts only while active. */
    private Object[] list(String name) {
        JsonArray list = new JsonArray();
        for (JsonObject object : each(name)) {
            if (!name.equals("discounts") || num(object, "isActive") == 1) {
                list.add(object.deepCopy());
            }
        }
        return ok(list, list.size() + " loaded");
    }

    private JsonObject coupon(String code) {
        for (JsonObject coupon : each("coupons")) {
            if (str(coupon, "leafletCode").replace("-", "").equalsIgnoreCase(code.trim().replace("-", ""))) {
                return coupon;
            }
        }
        return null;
    }

    private static JsonObject loadoutRow(JsonObject loadout, String rows, long productId) {
        for (JsonElement row : loadout == null ? new JsonArray() : loadout.getAsJsonArray(rows)) {
            if (num(row.getAsJsonObject().getAsJsonObject("product"), "id") == productId) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Puts the product and customer named by product_id and customer_id into each object. */
    private void link(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::link);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : object.deepCopy().entrySet()) {
                link(object.get(field.getKey()));
            }
            if (object.has("product_id") && !object.has("product")) {
                object.add("product", need("products", num(object, "product_id"), "Product").deepCopy());
            }
            if (object.has("customer_id") && !object.has("customer")) {
                object.add("customer", need("customers", num(object, "customer_id"), "Customer").deepCopy());
            }
        }
    }

    private Iterable<JsonObject> each(String list) {
        java.util.List<JsonObject> objects = new java.util.ArrayList<>();
        data.getAsJsonArray(list).forEach(element -> objects.add(element.getAsJsonObject()));
        return objects;
    }

    private JsonObject find(String list, String key, long value) {
        return find(data.getAsJsonArray(list), key, value);
    }

    private static JsonObject find(JsonArray list, String key, long value) {
        for (JsonElement element : list == null ? new JsonArray() : list) {
            if (num(element.getAsJsonObject(), key) == value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject need(String list, long id, String what) {
        JsonObject found = find(list, "id", id);
        if (found == null) {
            throw new Refused(404, what + " not found");
        }
        return found;
    }

    private long nextId(String list) {
        long id = 0;
        for (JsonObject object : each(list)) {
            id = Math.max(id, num(object, "id"));
        }
        return id + 1;
    }

    private static Object[] ok(JsonElement data, String message) {
        return new Object[]{data, message};
    }

    private static JsonObject json(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            object.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        }
        return object;
    }

    private static void add(JsonObject object, String key, double value) {
        object.addProperty(key, dbl(object, key) + value);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long num(JsonObject object, String key) {
        return (long) dbl(object, key);
    }

    private static double dbl(JsonObject object, String key) {
        try {
            return Double.parseDouble(str(object, key));
        } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException e) {
            return 0;
        }
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An order's times, as the app reads them (dd-MM-yyyy HH:mm:ss). */
    private static String orderTime() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}

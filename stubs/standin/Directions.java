// Stands in for the Google Directions web service that the google-maps-services client asks
// (R.string.directions_host points DirectionsFetcher at it): an HTTP server on 127.0.0.1:18093 whose
// GET /maps/api/directions/json takes origin, destination and waypoints ("lat,lng", waypoints
// joined by "|") and answers a route through them in the Directions JSON shape: one leg from each
// point to the next, its distance the great-circle distance, its duration at 40 km/h, the overview
// polyline through the points and their bounds. No key: REQUEST_DENIED; no origin or destination:
// INVALID_REQUEST; a point that is not "lat,lng" (an address, which it can't geocode): NOT_FOUND.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Directions {
    public static final int PORT = 18093;
    private static final double EARTH_RADIUS_M = 6371000;
    private static final double SPEED_M_PER_S = 40 / 3.6;
    private static HttpServer server;

    /** Starts the server once; when another instance already listens on the port, that one serves. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.createContext("/maps/api/directions/json", Directions::route);
                server.start();
            } catch (BindException e) {
                // a stand-in started by another class loader of this JVM already serves
            }
        }
    }

    private static void route(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        List<double[]> points = new ArrayList<>();
        if (query.getOrDefault("key", "").isEmpty()) {
            answer.addProperty("status", "REQUEST_DENIED");
            answer.addProperty("error_message", "You must use an API key to authenticate each request.");
        } else if (!query.containsKey("origin") || !query.containsKey("destination")) {
            answer.addProperty("status", "INVALID_REQUEST");
        } else if (!addPoint(points, query.get("origin")) || !addWaypoints(points, query.get("waypoints"))
                || !addPoint(points, query.get("destination"))) {
            answer.addProperty("status", "NOT_FOUND");
        } else {
            JsonArray routes = new JsonArray();
            routes.add(route(points));
            answer.addProperty("status", "OK");
            answer.add("routes", routes);
        }
        byte[] reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * A waypoints value that begins with optimize:true, or a point written as via:lat,lng, fails
     * to parse here, so the whole request answers NOT_FOUND, whereas the real service accepts both
     * prefixes and may reorder the waypoints under optimize:true.
     */
    private static boolean addWaypoints(List<double[]> points, String waypoints) {
        if (waypoints == null || waypoints.isEmpty()) {
            return true;
        }
        for (String point : waypoints.split("\\|")) {
            if (!addPoint(points, point)) {
                return false;
            }
        }
        return true;
    }

    private static boolean addPoint(List<double[]> points, String text) {
        String[] parts = text.split(",");
        try {
            points.add(new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())});
            return parts.length == 2;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    private static JsonObject route(List<double[]> points) {
        JsonArray legs = new JsonArray();
        JsonArray order = new JsonArray();
        // Each leg holds a single step that spans the whole leg, unlike the real service, whose
        // legs split into turn-by-turn steps with their own instructions and polylines.
        for (int i = 0; i + 1 < points.size(); i++) {
            double[] from = points.get(i);
            double[] to = points.get(i + 1);
            long metres = Math.round(distance(from, to));
            long seconds = Math.round(metres / SPEED_M_PER_S);
            JsonObject step = new JsonObject();
            step.add("distance", amount(metres, metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000.0)));
            step.add("duration", amount(seconds, minutes(seconds)));
            step.add("start_location", latLng(from));
            step.add("end_location", latLng(to));
            step.add("polyline", polyline(points.subList(i, i + 2)));
            step.addProperty("html_instructions", "Drive to " + to[0] + "," + to[1]);
            step.addProperty("travel_mode", "DRIVING");
            JsonObject leg = step.deepCopy();
            leg.remove("polyline");
            leg.remove("html_instructions");
            leg.remove("travel_mode");
            // The addresses repeat the coordinates, where the real service returns geocoded street
            // addresses.
            leg.addProperty("start_address", from[0] + "," + from[1]);
            leg.addProperty("end_address", to[0] + "," + to[1]);
            JsonArray steps = new JsonArray();
            steps.add(step);
            leg.add("steps", steps);
            legs.add(leg);
            if (i + 2 < points.size()) {
                order.add(i);
            }
        }
        double[] northeast = {-90, -180};
        double[] southwest = {90, 180};
        for (double[] point : points) {
            northeast = new double[]{Math.max(northeast[0], point[0]), Math.max(northeast[1], point[1])};
            southwest = new double[]{Math.min(southwest[0], point[0]), Math.min(southwest[1], point[1])};
        }
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", latLng(northeast));
        bounds.add("southwest", latLng(southwest));
        JsonObject route = new JsonObject();
        // The summary is fixed text, where the real service names the main roads of the route.
        route.addProperty("summary", "Direct");
        route.add("legs", legs);
        route.add("waypoint_order", order);
        route.add("overview_polyline", polyline(points));
        route.add("bounds", bounds);
        route.addProperty("copyrights", "Directions stand-in");
        route.add("warnings", new JsonArray());
        return route;
    }

    private static double distance(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }

    private static String minutes(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        String rest = minutes % 60 + (minutes % 60 == 1 ? " min" : " mins");
        return minutes < 60 ? rest : minutes / 60 + (minutes / 60 == 1 ? " hour " : " hours ") + rest;
    }

    private static JsonObject amount(long value, String text) {
        JsonObject amount = new JsonObject();
        amount.addProperty("value", value);
        amount.addProperty("text", text);
        return amount;
    }

    private static JsonObject latLng(double[] point) {
        JsonObject latLng = new JsonObject();
        latLng.addProperty("lat", point[0]);
        latLng.addProperty("lng", point[1]);
        return latLng;
    }

    /** The points in the encoded polyline format (1e5 precision). */
    private static JsonObject polyline(List<double[]> points) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encode(lat - lastLat, encoded);
            encode(lng - lastLng, encoded);
            lastLat = lat;
            lastLng = lng;
        }
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encoded.toString());
        return polyline;
    }

    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}

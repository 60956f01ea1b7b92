package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the sharing and lease service's server, which these machines can't reach: the
 * calls of http.HttpUrls, in memory, seeded from seed.json. Start it with {@link #start()} and
 * point HttpUrls.BaseUrl at {@link #url()}.
 *
 * <p>This is the core: the HTTP server, routing, JSON replies, the seed, users and sessions from
 * sign-in, orders, and the firms and currencies that every area shares. The calls live in one
 * class per area. To add an area: write a class in this package whose constructor takes the
 * Backend, reads its own section of seed.json ({@code backend.seed.getAsJsonObject("name")}) and
 * registers each call with {@code backend.route("GET", "/options/...", call -> ...)}; add it
 * with one line in {@link #start()}. A handler reads {@code call.param(name)} (query or form),
 * calls {@code call.user()} when the call needs a session, and answers {@link #ok}, {@link
 * #refuse} or {@link #status}.
 */
public class Backend {
    /** The seed, live: areas read their sections from it and tests may change them. */
    public final JsonObject seed;
    final Gson gson = new Gson();
    final List<User> users = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    /** The service's clock, in seconds since the epoch: the time it started, moved on only by {@link #advance}. */
    private long clock = System.currentTimeMillis() / 1000;

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        new AccountArea(backend);
        new ItemsArea(backend);
        new LeaseArea(backend);
        new PayArea(backend);
        new PurseArea(backend);
        backend.server.start();
        return backend;
    }

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        route("GET", "/logo.png", call -> new Reply(200, "image/png", read(Backend.class.getResourceAsStream("logo.png"))));
    }

    /** The base URL, e.g. http://127.0.0.1:40123, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Moves the service's clock on, e.g. to let a rental run. */
    public void advance(int minutes) {
        clock += minutes * 60L;
    }

    /** Seconds since the epoch on the service's clock. */
    long now() {
        return clock;
    }

    interface Route {
        Reply handle(Call call) throws Exception;
    }

    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** A signed-in account. */
    static class User {
        int id;
        String type;
        String uid;
        String name;
        String avatar_url = "";
        /** The code of the account currency; null until the user picks one. */
        String currency;
        Map<String, List<String>> base_info;
        /** Prepaid balance per firm id. */
        final Map<Integer, BigDecimal> balances = new HashMap<>();
    }

    /**
     * Something a user pays for; payment_status "unpaid" until paid ("all_paid"). A paid top-up
     * may go on to "refunding"; an abandoned one is "cancelled".
     */
    static class Order {
        int id;
        String uuid;
        transient User user;
        /** What is paid for, e.g. "rental". */
        String kind;
        String subtotal;
        String currency;
        String payment_status = "unpaid";
        long created_at;
        /** The firm whose balance may pay it, or 0. */
        int firm_id;
        /** Set when paid. */
        Payment payment;
    }

    static class Payment {
        long created_at;
        String payment_uuid;
        /** How it was paid: "stripe", "alipay" or "balance". */
        String type;
    }

    /** Finds or makes the account of this sign-in (type and uid) and opens a session: the token. */
    String signIn(String type, String uid, String name) {
        User user = null;
        for (User u : users) {
            if (u.type.equals(type) && u.uid.equals(uid)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = users.size() + 1;
            user.type = type;
            user.uid = uid;
            users.add(user);
        }
        if (name != null && !name.isEmpty()) {
            user.name = name;
        } else if (user.name == null) {
            user.name = uid;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    /** The user of a session token, or null. */
    User session(String token) {
        return sessions.get(token);
    }

    Order order(User user, String kind, BigDecimal subtotal, String currency) {
        Order order = new Order();
        order.id = orders.size() + 1;
        order.uuid = UUID.randomUUID().toString();
        order.user = user;
        order.kind = kind;
        order.subtotal = subtotal.toPlainString();
        order.currency = currency;
        order.created_at = now();
        if (subtotal.signum() == 0) {
            order.payment_status = "all_paid";
        }
        orders.add(order);
        return order;
    }

    BigDecimal balance(User user, int firmId) {
        BigDecimal balance = user.balances.get(firmId);
        return balance != null ? balance : BigDecimal.ZERO.setScale(2);
    }

    /** The firm as replies show it: a copy, its logo a full URL. */
    JsonObject firm(int id) {
        for (JsonElement e : seed.getAsJsonArray("firms")) {
            JsonObject firm = e.getAsJsonObject();
            if (firm.get("id").getAsInt() == id) {
                firm = firm.deepCopy();
                firm.addProperty("logo_download_url", url() + firm.get("logo_download_url").getAsString());
                return firm;
            }
        }
        return null;
    }

    JsonObject currency(String code) {
        for (JsonElement e : seed.getAsJsonArray("currencies")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A JSON object of name, value pairs. */
    JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return json;
    }

    /** 200 with {"data": data}. */
    Reply ok(Object data) {
        return json(200, obj("data", data));
    }

    /** A request the service turns down: 422 with {"data": {"code": 300, "message": message}}. */
    Reply refuse(String message) {
        return json(422, obj("data", obj("code", 300, "message", message)));
    }

    Reply status(int status) {
        return json(status, new JsonObject());
    }

    Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by {@link Call#user()} when the request has no valid session. */
    private static class NoSession extends RuntimeException {
        final int status;

        NoSession(int status) {
            this.status = status;
        }
    }

    /** One request: its path, its parameters (query and form), its raw body and its session. */
    class Call {
        final String path;
        final String contentType;
        final byte[] body;
        private final Map<String, List<String>> params = new HashMap<>();
        private final String token;
        /** The caller's IP address, e.g. "127.0.0.1". */
        final String address;

        Call(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            body = read(exchange.getRequestBody());
            address = exchange.getRemoteAddress().getAddress().getHostAddress();
            parse(exchange.getRequestURI().getRawQuery());
            if (!contentType.startsWith("multipart/")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                String[] nameValue = pair.split("=", 2);
                String name = URLDecoder.decode(nameValue[0], "UTF-8");
                String value = nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "";
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        /** The first value of the parameter, or null. */
        String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        Map<String, List<String>> params() {
            return params;
        }

        /** The signed-in user; without a session the call ends with the status that sends the app to login. */
        User user() {
            return user(500);
        }

        /** The signed-in user; without a session the call ends with this HTTP status. */
        User user(int status) {
            User user = session(token);
            if (user == null) {
                throw new NoSession(status);
            }
            return user;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) {
                // A route ending in "/" takes every path under it, e.g. /qiniu/files/<key>.
                route = routes.get(exchange.getRequestMethod() + " " + path.substring(0, path.lastIndexOf('/') + 1));
            }
            reply = route == null ? error(404, 404, "No such call") : route.handle(new Call(exchange));
        } catch (NoSession e) {
            // The app reads HTTP 500 (on some calls 503) with status 401 in the body as "log in again".
            reply = error(e.status, 401, "Please log in");
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, 500, e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** An error body as the app parses it (ErrorBean). */
    private Reply error(int httpStatus, int status, String message) {
        return json(httpStatus, obj("status", status, "json", obj("error", message)));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

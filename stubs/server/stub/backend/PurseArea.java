/*
 * Purse state is kept in in-memory lists and maps that the routes fill and read. A purchase's
 * tokens count toward the wallet and the crowdsale's sold total only once its order is marked
 * all_paid. Each crowdsale reply is a fresh copy of the seed entry, with its sale window counted
 * from the moment this area was built.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the service's digital purse: virtual currencies and the user's wallet address,
 * crowdsales (exchange rates, sale window and countdown, purchase limits, present rate), token
 * purchases, whose order is paid by card or Alipay through the payment calls or in BTC or ETH to
 * the account and QR code that the reply carries, the token balance that paid purchases give,
 * the check of the caller's address against the setting cn_addresses, invitation codes and
 * invitees, the mining text, and the applications for a crowdsale or a payment channel. Seed
 * section "purse"; a crowdsale's sale window is opens_in and closes_in seconds from the start.
 */
class PurseArea {
    /** Applications as sent, kept for the service's staff. */
    final List<JsonObject> crowdsaleApplies = new ArrayList<>();
    final List<JsonObject> paymentApplies = new ArrayList<>();
    private final Backend backend;
    private final JsonObject seed;
    private final long started;
    private final List<Address> addresses = new ArrayList<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final Map<Backend.User, String> codes = new HashMap<>();
    /** Each invitee's inviter. */
    private final Map<Backend.User, Backend.User> inviters = new HashMap<>();

    private static class Address {
        Backend.User user;
        JsonObject currency;
        String address;
    }

    /** Tokens bought; they count once the order is paid. */
    private static class Purchase {
        Backend.User user;
        JsonObject crowdsale;
        BigDecimal amount;
        Backend.Order order;
    }

    PurseArea(Backend backend) {
        this.backend = backend;
        this.seed = backend.seed.getAsJsonObject("purse");
        this.started = backend.now();
        backend.route("GET", "/options/virtual_currencies", call -> backend.ok(seed.get("virtual_currencies")));
        backend.route("GET", "/options/addresses", call -> {
            Backend.User user = call.user();
            JsonArray list = new JsonArray();
            for (Address a : addresses) {
                if (a.user == user) {
                    list.add(backend.obj("address", a.address, "virtual_currency", a.currency));
                }
            }
            return backend.ok(list);
        });
        backend.route("POST", "/options/addresses", call -> {
            Backend.User user = call.user();
            JsonObject currency = find(seed.getAsJsonArray("virtual_currencies"), call.param("address[virtual_currency_id]"));
            String text = call.param("address[address]");
            if (currency == null || text == null || text.trim().isEmpty()) {
                return refused("An address of a virtual currency is needed");
            }
            addresses.removeIf(a -> a.user == user && a.currency == currency);
            Address address = new Address();
            address.user = user;
            address.currency = currency;
            address.address = text.trim();
            addresses.add(address);
            return backend.status(201);
        });
        backend.route("GET", "/options/sic_wallet", call -> {
            Backend.User user = call.user();
            BigDecimal amount = BigDecimal.ZERO;
            for (Purchase p : purchases) {
                if (p.user == user && p.order.payment_status.equals("all_paid")) {
                    amount = amount.add(p.amount.multiply(new BigDecimal(p.crowdsale.get("present_rate").getAsString())));
                }
            }
            return backend.ok(backend.obj("amount", amount.toPlainString()));
        });
        backend.route("GET", "/options/crowdsales", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("crowdsales")) {
                list.add(crowdsale(e.getAsJsonObject()));
            }
            return backend.ok(list);
        });
        backend.route("GET", "/white_paper", call -> {
            JsonObject crowdsale = find(seed.getAsJsonArray("crowdsales"), call.param("id"));
            if (crowdsale == null) {
                return backend.status(404);
            }
            String html = "<html><body>" + crowdsale.get("white_paper").getAsString() + "</body></html>";
            return new Backend.Reply(200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
        });
        backend.route("POST", "/options/coin_accounts", this::buy);
        backend.route("GET", "/qr_code.png", call -> qrCode(call.param("text")));
        backend.route("GET", "/options/ip_check", call -> {
            boolean cn = false;
            for (JsonElement e : seed.getAsJsonArray("cn_addresses")) {
                cn |= e.getAsString().equals(call.address);
            }
            return backend.ok(backend.obj("cn", cn));
        });
        backend.route("GET", "/options/invitations", call -> {
            Backend.User user = call.user();
            int invitees = 0;
            for (Backend.User inviter : inviters.values()) {
                invitees += inviter == user ? 1 : 0;
            }
            return backend.ok(backend.obj("invitation_code", code(user), "number_of_invitees", String.valueOf(invitees)));
        });
        backend.route("POST", "/options/invitations", call -> {
            Backend.User user = call.user();
            Backend.User inviter = null;
            for (Backend.User u : backend.users) {
                if (code(u).equalsIgnoreCase(String.valueOf(call.param("invitation_code")).trim())) {
                    inviter = u;
                }
            }
            String refusal = inviter == null ? "No one has this invitation code"
                    : inviter == user ? "You cannot invite yourself"
                    : inviters.containsKey(user) ? "You have already been invited" : null;
            if (refusal != null) {
                return backend.ok(backend.obj("code", 300, "message", refusal));
            }
            inviters.put(user, inviter);
            return backend.ok(backend.obj("code", 200, "message", "Invited by " + inviter.name));
        });
        backend.route("GET", "/options/constants", call -> backend.ok(seed.get("constants")));
        backend.route("GET", "/crowdsale_applies/create", call -> {
            JsonObject apply = backend.obj("id", crowdsaleApplies.size() + 1, "user_id", call.user().id);
            for (String name : new String[]{"name", "address", "contact", "phone", "email", "amount", "recommended_by"}) {
                apply.addProperty(name, call.param(name));
            }
            crowdsaleApplies.add(apply);
            return backend.ok(apply);
        });
        backend.route("POST", "/options/applies", call -> {
            JsonObject apply = backend.obj("user_id", call.user().id);
            call.params().forEach((name, values) -> apply.addProperty(name, values.get(0)));
            paymentApplies.add(apply);
            return backend.status(201);
        });
    }

    /** Orders tokens of an open crowdsale within its limits, in a currency it is sold for. */
    private Backend.Reply buy(Backend.Call call) throws Exception {
        Backend.User user = call.user();
        JsonObject seeded = find(seed.getAsJsonArray("crowdsales"), call.param("coin_account[crowdsale_id]"));
        if (seeded == null) {
            return refused("No such crowdsale");
        }
        JsonObject crowdsale = crowdsale(seeded);
        if (!crowdsale.getAsJsonObject("countdown").get("can_purchase").getAsBoolean()) {
            return refused("This crowdsale is not open");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("coin_account[amount]"));
        } catch (RuntimeException e) {
            return refused("Enter how many tokens to buy");
        }
        int min = crowdsale.get("min_num").getAsInt();
        int max = crowdsale.get("max_num").getAsInt();
        String unit = crowdsale.get("unit").getAsString();
        if (amount.compareTo(BigDecimal.valueOf(min)) < 0 || amount.compareTo(BigDecimal.valueOf(max)) > 0) {
            return refused("Buy from " + min + " to " + max + " " + unit);
        }
        if (amount.compareTo(crowdsale.get("left_of_coins").getAsBigDecimal()) > 0) {
            return refused("Only " + crowdsale.get("left_of_coins").getAsString() + " " + unit + " are left");
        }
        String currency = call.param("coin_account[to_currency]");
        BigDecimal rate = null;
        for (JsonElement e : crowdsale.getAsJsonArray("exchange_rates")) {
            if (e.getAsJsonObject().get("to_currency").getAsString().equals(currency)) {
                rate = e.getAsJsonObject().get("rate").getAsBigDecimal();
            }
        }
        if (rate == null) {
            return refused("This crowdsale is not sold for " + currency);
        }
        Purchase purchase = new Purchase();
        purchase.user = user;
        purchase.crowdsale = seeded;
        purchase.amount = amount;
        purchase.order = backend.order(user, "coin", amount.multiply(rate), currency);
        purchases.add(purchase);
        JsonElement bank = seed.getAsJsonObject("banks").get(currency);
        return backend.ok(backend.obj("coin_account", backend.obj("id", purchases.size(), "amount", amount,
                "crowdsale_id", seeded.get("id"), "order", purchase.order),
                "bank", bank == null ? null : backend.obj("account", bank.getAsString(),
                        "qr_code_url", backend.url() + "/qr_code.png?text=" + encode(bank.getAsString()))));
    }

    /** The crowdsale as replies show it: its sale window, countdown and the tokens left. */
    private JsonObject crowdsale(JsonObject seeded) {
        JsonObject crowdsale = seeded.deepCopy();
        long start = started + crowdsale.remove("opens_in").getAsLong();
        long end = started + crowdsale.remove("closes_in").getAsLong();
        crowdsale.remove("white_paper");
        long now = backend.now();
        long purchased = 0;
        for (Purchase p : purchases) {
            if (p.crowdsale == seeded && p.order.payment_status.equals("all_paid")) {
                purchased += p.amount.longValue();
            }
        }
        crowdsale.addProperty("start_sale_at", start);
        crowdsale.addProperty("end_sale_at", end);
        crowdsale.addProperty("purchased_coins", purchased);
        crowdsale.addProperty("left_of_coins", crowdsale.get("sum_of_coins").getAsLong() - purchased);
        crowdsale.addProperty("main_picture_url", backend.url() + "/logo.png");
        crowdsale.addProperty("white_paper_url", backend.url() + "/white_paper?id=" + crowdsale.get("id"));
        crowdsale.add("countdown", backend.obj("countdown_seconds", now < start ? start - now : now < end ? end - now : 0,
                "can_purchase", now >= start && now < end));
        return crowdsale;
    }

    /** The user's invitation code, made on first use. */
    private String code(Backend.User user) {
        return codes.computeIfAbsent(user, u -> UUID.randomUUID().toString().substring(0, 8).toUpperCase());
    }

    /** A QR code of the text, as a PNG. */
    private Backend.Reply qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Backend.Reply(200, "image/png", png.toByteArray());
    }

    /** A refusal in the form that the Object calls show: an error body with its message. */
    private Backend.Reply refused(String message) {
        return backend.json(422, backend.obj("status", 422, "json", backend.obj("error", message)));
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }
}

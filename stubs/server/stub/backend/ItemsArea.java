package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the service's shared items: items near a place, scanning an item's code, the
 * rental that starts on unlock and ends on return with its fee from the time used, the unpaid
 * order it leaves, usage records and the fault types. Seed section "items": item_batches (a firm,
 * a lock type code, a fee rule, optional tips and deposit), items (code, BLE MAC, lock number,
 * place) and fault_types.
 */
class ItemsArea {
    private final Backend backend;
    private final JsonObject seed;
    private final List<Rental> rentals = new ArrayList<>();

    /** One use of an item; end is 0 while it runs, and the order is made on return. */
    private static class Rental {
        Backend.User user;
        JsonObject item;
        long start;
        long end;
        Backend.Order order;
    }

    ItemsArea(Backend backend) {
        this.backend = backend;
        this.seed = backend.seed.getAsJsonObject("items");
        backend.route("GET", "/options/nearby_items", call -> {
            double longitude = Double.parseDouble(call.param("longitude"));
            double latitude = Double.parseDouble(call.param("latitude"));
            double radius = Double.parseDouble(call.param("radius"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (!inUse(item) && metres(item, longitude, latitude) <= radius) {
                    near.add(item);
                }
            }
            near.sort(Comparator.comparingDouble(item -> metres(item, longitude, latitude)));
            return backend.ok(near.stream().map(item -> backend.obj("item_id", item.get("item_id"),
                    "longitude", item.get("longitude"), "latitude", item.get("latitude"),
                    "logo_download_url", firm(item).get("logo_download_url"))).collect(Collectors.toList()));
        });
        backend.route("GET", "/options/scan", this::scan);
        backend.route("GET", "/options/sharing_items", call -> {
            JsonObject item = item(code(call.param("code")));
            if (item == null) {
                return backend.refuse("No item has this code");
            }
            JsonObject batch = batch(item);
            return backend.ok(backend.obj("item_batch", backend.obj("name", batch.get("name"), "firm", firm(item)),
                    "firm", firm(item), "fee_rule", batch.get("fee_rule")));
        });
        backend.route("POST", "/options/unlock", call -> {
            Backend.User user = call.user();
            JsonObject item = item(call.param("item_id"));
            if (item == null) {
                return backend.refuse("No such item");
            }
            if (rental(user, r -> r.end == 0 || unpaid(r)) != null) {
                return backend.refuse("Return and pay the item you have first");
            }
            if (inUse(item)) {
                return backend.refuse("This item is in use");
            }
            if (needsDeposit(user, item)) {
                return backend.refuse("Pay the deposit first");
            }
            Rental rental = new Rental();
            rental.user = user;
            rental.item = item;
            rental.start = backend.now();
            rentals.add(rental);
            return backend.ok(backend.obj("item", backend.obj("item_id", item.get("item_id"))));
        });
        // The lock's report after unlocking: its battery level and the place.
        backend.route("POST", "/options/check_return", call -> {
            call.user();
            JsonObject item = item(call.param("item_id"));
            if (item == null) {
                return backend.status(404);
            }
            if (call.param("electricity") != null) {
                item.addProperty("electricity", call.param("electricity"));
            }
            place(item, call.param("location"));
            return backend.status(200);
        });
        backend.route("GET", "/options/user_items", call -> {
            Backend.User user = call.user();
            return backend.ok(list(user, r -> r.end == 0));
        });
        backend.route("GET", "/options/fee", call -> {
            Rental rental = running(call);
            return rental == null ? backend.refuse("You are not using this item") : backend.ok(json(rental));
        });
        backend.route("POST", "/options/return", call -> {
            Rental rental = running(call);
            if (rental == null) {
                return backend.refuse("You are not using this item");
            }
            rental.end = backend.now();
            place(rental.item, call.param("location"));
            rental.order = backend.order(rental.user, "rental", price(rental), currency(rental));
            rental.order.firm_id = batch(rental.item).get("firm_id").getAsInt();
            return backend.ok(json(rental));
        });
        backend.route("GET", "/options/unpaid", call -> {
            Backend.User user = call.user();
            return backend.ok(list(user, this::unpaid));
        });
        backend.route("GET", "/options/fees", call -> {
            Backend.User user = call.user();
            return backend.ok(list(user, r -> r.end != 0));
        });
        backend.route("GET", "/options/fault_types", call -> backend.ok(seed.get("fault_types")));
    }

    /**
     * What a scanned or typed code leads to, in the forms the app tells apart: the user's
     * unpaid rental (app_user_fee), the user's running rental (sharing_item), a deposit to pay
     * (app_user_deposit), a refusal with code 300, or the free item (item, with WHtips when its
     * batch has tips).
     */
    private Backend.Reply scan(Backend.Call call) {
        Backend.User user = call.user();
        Rental unpaid = rental(user, this::unpaid);
        if (unpaid != null) {
            return backend.ok(backend.obj("app_user_fee", json(unpaid)));
        }
        Rental running = rental(user, r -> r.end == 0);
        if (running != null) {
            return backend.ok(backend.obj("sharing_item", json(running)));
        }
        JsonObject item = item(code(call.param("code")));
        if (item == null) {
            return backend.refuse("No item has this code");
        }
        if (inUse(item)) {
            return backend.refuse("This item is in use");
        }
        if (needsDeposit(user, item)) {
            return backend.ok(backend.obj("app_user_deposit", backend.obj("item_id", item.get("item_id"))));
        }
        JsonObject data = backend.obj("item", itemJson(item));
        if (batch(item).has("tips")) {
            data.add("WHtips", backend.obj("message", batch(item).get("tips")));
        }
        return backend.ok(data);
    }

    /** The item code in a scanned text: the value of its code= parameter, else the whole text. */
    private static String code(String text) {
        if (text == null) {
            return null;
        }
        int at = text.lastIndexOf("code=");
        return (at >= 0 ? text.substring(at + 5).split("&")[0] : text).trim();
    }

    /** The item whose code or id this is. */
    private JsonObject item(String code) {
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("code").getAsString().equals(code) || item.get("item_id").getAsString().equals(code)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject batch(JsonObject item) {
        for (JsonElement e : seed.getAsJsonArray("item_batches")) {
            if (e.getAsJsonObject().get("id").getAsInt() == item.get("batch_id").getAsInt()) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No batch for item " + item);
    }

    private JsonObject firm(JsonObject item) {
        return backend.firm(batch(item).get("firm_id").getAsInt());
    }

    /** The item as replies show it, with its batch and the batch's firm. */
    private JsonObject itemJson(JsonObject item) {
        JsonObject batch = batch(item).deepCopy();
        batch.add("firm", firm(item));
        JsonObject json = item.deepCopy();
        json.add("item_batch", batch);
        return json;
    }

    private boolean inUse(JsonObject item) {
        return rentals.stream().anyMatch(r -> r.item == item && r.end == 0);
    }

    /** A batch marked "deposit" rents only to users whose deposit order is paid. */
    private boolean needsDeposit(Backend.User user, JsonObject item) {
        return batch(item).has("deposit") && backend.orders.stream().noneMatch(o ->
                o.user == user && "deposit".equals(o.kind) && "all_paid".equals(o.payment_status));
    }

    private boolean unpaid(Rental rental) {
        return rental.order != null && "unpaid".equals(rental.order.payment_status);
    }

    private Rental rental(Backend.User user, Predicate<Rental> which) {
        return rentals.stream().filter(r -> r.user == user && which.test(r)).findFirst().orElse(null);
    }

    /** The user's rentals that match, newest first, as replies show them. */
    private List<JsonObject> list(Backend.User user, Predicate<Rental> which) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = rentals.size() - 1; i >= 0; i--) {
            if (rentals.get(i).user == user && which.test(rentals.get(i))) {
                list.add(json(rentals.get(i)));
            }
        }
        return list;
    }

    /** The caller's running rental of the item in the call's item_id. */
    private Rental running(Backend.Call call) {
        Backend.User user = call.user();
        JsonObject item = item(call.param("item_id"));
        return rental(user, r -> r.end == 0 && r.item == item);
    }

    /** Whole minutes used, counting a started minute; up to now while the rental runs. */
    private long minutes(Rental rental) {
        long end = rental.end != 0 ? rental.end : backend.now();
        return (end - rental.start + 59) / 60;
    }

    /** The fee from the time used: unit_price for every fee_duration time_unit begun. */
    private BigDecimal price(Rental rental) {
        JsonObject rule = batch(rental.item).getAsJsonObject("fee_rule");
        String unit = rule.get("time_unit").getAsString();
        long period = rule.get("fee_duration").getAsLong() * (unit.startsWith("day") ? 1440 : unit.startsWith("hour") ? 60 : 1);
        long periods = (minutes(rental) + period - 1) / period;
        return rule.get("unit_price").getAsBigDecimal().multiply(BigDecimal.valueOf(periods)).setScale(2);
    }

    private String currency(Rental rental) {
        return batch(rental.item).getAsJsonObject("fee_rule").get("currency").getAsString();
    }

    /** A rental in the one form that every caller reads its own members from. */
    private JsonObject json(Rental rental) {
        JsonObject item = itemJson(rental.item);
        JsonObject batch = item.getAsJsonObject("item_batch");
        JsonObject firm = batch.getAsJsonObject("firm");
        BigDecimal price = price(rental);
        BigDecimal balance = backend.balance(rental.user, firm.get("id").getAsInt());
        Backend.Order order = rental.order;
        return backend.obj("item_id", item.get("item_id"), "item", item, "item_batch", batch,
                "sharing_item", backend.obj("item_id", item.get("item_id"), "item", item, "item_batch", batch),
                "start_time", rental.start,
                "start_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(rental.start * 1000)),
                "total_duration", minutes(rental), "price", price.toPlainString(), "currency", currency(rental),
                "order", order, "payment_status", order != null && "all_paid".equals(order.payment_status),
                "payment", order == null ? null : order.payment,
                "total_balance", balance.toPlainString(), "pay_by_balance", firm.get("pay_by_balance").getAsBoolean(),
                "enough_balance", balance.compareTo(price) >= 0);
    }

    /** Moves the item to a place given as "longitude,latitude". */
    private static void place(JsonObject item, String location) {
        String[] at = location == null ? new String[0] : location.split(",");
        if (at.length == 2) {
            item.addProperty("longitude", Double.parseDouble(at[0].trim()));
            item.addProperty("latitude", Double.parseDouble(at[1].trim()));
        }
    }

    /** Metres between the item (or anything with a longitude and latitude) and a place (haversine). */
    static double metres(JsonObject item, double longitude, double latitude) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(item.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(item.get("longitude").getAsDouble() - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}

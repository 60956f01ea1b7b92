package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the service's leases, the items users share with each other: lease types in
 * three levels; leases that a user posts or edits (in review for REVIEW_MINUTES on the service's
 * clock, then for lease) or takes off hire (deleted); rentals by another user with a name and a
 * phone, each with an order for the deposit and one unit fee (unpaid: "renting"; paid through the
 * payment calls: "rented") that ends when the owner confirms the return ("finish"); leases near a
 * place by distance or by rent count, a leasor's store, and the owner's and the renter's lists,
 * page by page. It also stands in for Qiniu's upload host: an upload key and token
 * (getQiNiuKey), the upload that the Qiniu stand-in sends, and the file served back at the
 * picture URLs. Seed section "leases": large_types, middle_types, small_types, users (leasors,
 * who sign in by type and uid) and leases (their pictures are the logo).
 */
class LeaseArea {
    private static final int REVIEW_MINUTES = 10;
    private static final int PAGE_SIZE = 10;
    private static final List<String> FEE_TYPES = Arrays.asList("count", "daily", "hourly");
    private final Backend backend;
    private final JsonObject seed;
    private final List<Lease> leases = new ArrayList<>();
    private final List<Rental> rentals = new ArrayList<>();
    /** The key each upload token was issued for, until the upload uses it. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, File> files = new HashMap<>();

    /** A lease as replies show it, less what {@link #json(Lease)} adds. */
    private static class Lease {
        int id;
        int lease_large_type_id;
        int lease_middle_type_id;
        int lease_small_type_id;
        String name;
        String description;
        String fee_duration_type;
        String unit_fee;
        String deposit;
        String currency;
        String location;
        String gps_location;
        String other_params;
        String picture_qnkey;
        List<String> picture_qnkeys;
        int rent_count;
        double longitude;
        double latitude;
        transient Backend.User owner;
        /** In review until then. */
        transient long reviewed_at;
        transient boolean deleted;
    }

    /** One rental of a lease; returned_at is 0 until the owner confirms the return. */
    private static class Rental {
        int id;
        transient Lease lease;
        transient Backend.User user;
        String my_name;
        String my_phone;
        String deposit;
        Backend.Order order;
        long returned_at;
    }

    private static class File {
        final String type;
        final byte[] bytes;

        File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    LeaseArea(Backend backend) throws IOException {
        this.backend = backend;
        this.seed = backend.seed.getAsJsonObject("leases");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            Backend.User user = backend.gson.fromJson(e, Backend.User.class);
            user.id = backend.users.size() + 1;
            backend.users.add(user);
        }
        byte[] logo = Backend.read(Backend.class.getResourceAsStream("logo.png"));
        for (JsonElement e : seed.getAsJsonArray("leases")) {
            Lease lease = backend.gson.fromJson(e, Lease.class);
            String uid = e.getAsJsonObject().get("owner_uid").getAsString();
            lease.owner = backend.users.stream().filter(u -> u.uid.equals(uid)).findFirst().get();
            classify(lease, type("small_types", String.valueOf(lease.lease_small_type_id)));
            place(lease);
            if (e.getAsJsonObject().has("in_review")) {
                lease.reviewed_at = backend.now() + REVIEW_MINUTES * 60;
            }
            lease.id = leases.size() + 1;
            leases.add(lease);
            files.put(lease.picture_qnkey, new File("image/png", logo));
            lease.picture_qnkeys.forEach(key -> files.put(key, new File("image/png", logo)));
        }
        backend.route("GET", "/options/lease_large_types", call -> backend.ok(seed.get("large_types")));
        backend.route("GET", "/options/lease_middle_types", call ->
                backend.ok(types("middle_types", "large_id", call.param("lease_large_type_id"))));
        backend.route("GET", "/options/lease_small_types", call ->
                backend.ok(types("small_types", "middle_id", call.param("lease_middle_type_id"))));
        backend.route("POST", "/options/leases", call -> {
            Lease lease = new Lease();
            lease.owner = call.user();
            lease.currency = lease.owner.currency != null ? lease.owner.currency : "KRW";
            String refusal = fill(lease, call);
            if (refusal != null) {
                return backend.refuse(refusal);
            }
            lease.id = leases.size() + 1;
            leases.add(lease);
            return backend.json(201, backend.obj("data", json(lease)));
        });
        backend.route("PUT", "/options/leases", call -> {
            Lease lease = owned(call, call.user());
            if (lease == null) {
                return backend.status(404);
            }
            String refusal = fill(lease, call);
            return refusal != null ? backend.refuse(refusal) : backend.ok(json(lease));
        });
        backend.route("GET", "/options/lease", call -> {
            Lease lease = lease(call.param("id"));
            return lease == null ? backend.status(404) : backend.ok(json(lease));
        });
        backend.route("PUT", "/options/leases/disable", call -> {
            Lease lease = owned(call, call.user(503));
            if (lease == null) {
                return backend.status(404);
            }
            if (active(lease) != null) {
                return backend.refuse("The lease is rented: take it off hire once it is returned");
            }
            lease.deleted = true;
            return backend.status(200);
        });
        // The owner confirms that the renter brought the lease back.
        backend.route("PUT", "/options/leases/return", call -> {
            Lease lease = owned(call, call.user());
            Rental rental = lease == null ? null : active(lease);
            if (rental == null || !"rented".equals(state(rental))) {
                return backend.refuse("This lease is not rented and paid for");
            }
            rental.returned_at = backend.now();
            return backend.status(200);
        });
        backend.route("POST", "/options/user_leases", call -> {
            Backend.User user = call.user();
            Lease lease = lease(call.param("lease_id"));
            String refusal = lease == null || !"free".equals(state(lease)) ? "This lease is not for hire now"
                    : lease.owner == user ? "This lease is your own"
                    : empty(call.param("my_name")) || empty(call.param("my_phone")) ? "Give your name and phone" : null;
            if (refusal != null) {
                return backend.json(405, backend.obj("error", refusal));
            }
            Rental rental = new Rental();
            rental.id = rentals.size() + 1;
            rental.lease = lease;
            rental.user = user;
            rental.my_name = call.param("my_name");
            rental.my_phone = call.param("my_phone");
            rental.deposit = lease.deposit;
            rental.order = backend.order(user, "lease",
                    new BigDecimal(lease.deposit).add(new BigDecimal(lease.unit_fee)), lease.currency);
            rentals.add(rental);
            lease.rent_count++;
            return backend.ok(json(rental));
        });
        backend.route("GET", "/options/user_leases", call -> {
            Backend.User user = call.user();
            List<JsonObject> list = new ArrayList<>();
            for (int i = rentals.size() - 1; i >= 0; i--) {
                Rental rental = rentals.get(i);
                if (rental.user == user && state(rental).equals(call.param("type"))) {
                    list.add(json(rental));
                }
            }
            return backend.ok(page(list, call));
        });
        backend.route("GET", "/options/my_leases", call -> {
            Backend.User user = call.user();
            return backend.ok(page(list(l -> l.owner == user && state(l).equals(call.param("type"))), call));
        });
        backend.route("GET", "/options/leasor_leases", call -> backend.ok(page(list(l ->
                String.valueOf(l.owner.id).equals(call.param("leasor_id")) && "free".equals(state(l))), call)));
        backend.route("GET", "/options/paged_nearby_leases", call -> {
            List<JsonObject> near = near(call);
            if (near == null) {
                return backend.refuse("The place is unknown");
            }
            if ("count".equals(call.param("sort_type"))) {
                near.sort(Comparator.comparingInt(lease -> -lease.get("rent_count").getAsInt()));
            }
            return backend.ok(page(near, call));
        });
        // The home map's markers.
        backend.route("GET", "/options/nearby_leases", call -> {
            List<JsonObject> near = near(call);
            return near == null ? backend.refuse("The place is unknown") : backend.ok(near.stream().map(lease ->
                    backend.obj("id", lease.get("id"), "logo_download_url", lease.get("picture_url"),
                            "longitude", lease.get("longitude"), "latitude", lease.get("latitude")))
                    .collect(Collectors.toList()));
        });
        backend.route("GET", "/options/qiniu_key", call -> {
            call.user();
            String key = "lease-" + UUID.randomUUID();
            // The upload token here is a random UUID that only this stub's own map knows. A real
            // Qiniu upload token is a signed string made of an access key, a signature and an
            // encoded upload policy, and Qiniu's host checks that signature.
            String token = UUID.randomUUID().toString();
            tokens.put(token, key);
            return backend.ok(Arrays.asList(backend.obj("qn_key", key, "qn_token", token)));
        });
        backend.route("POST", "/qiniu/upload", call -> {
            Map<String, File> parts = parts(call);
            String key = parts.containsKey("token") ? tokens.get(text(parts.get("token"))) : null;
            if (key == null || !parts.containsKey("file") || parts.containsKey("key") && !key.equals(text(parts.get("key")))) {
                return backend.json(401, backend.obj("error", "The token is not valid for this key"));
            }
            tokens.values().remove(key);
            files.put(key, parts.get("file"));
            // The hash in the reply is the file's SHA-1 as lowercase hex. Qiniu's own upload reply
            // gives its etag instead, which is the URL-safe Base64 of a prefix byte followed by a
            // SHA-1 digest (taken over block digests for larger files).
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(parts.get("file").bytes)) {
                hash.append(String.format("%02x", b));
            }
            return backend.json(200, backend.obj("key", key, "hash", hash.toString()));
        });
        backend.route("GET", "/qiniu/files/", call -> {
            File file = files.get(call.path.substring("/qiniu/files/".length()));
            return file == null ? backend.status(404) : new Backend.Reply(200, file.type, file.bytes);
        });
    }

    /** Sets the lease from the form EditAdressActivity sends and puts it in review; else why not. */
    private String fill(Lease lease, Backend.Call call) {
        JsonObject small = type("small_types", call.param("lease[lease_small_type_id]"));
        if (small == null || !FEE_TYPES.contains(call.param("lease[fee_duration_type]"))) {
            return "Choose a category and how the fee is counted";
        }
        try {
            new BigDecimal(call.param("lease[deposit]"));
            new BigDecimal(call.param("lease[unit_fee]"));
            String[] at = call.param("lease[gps_location]").split(",");
            Double.parseDouble(at[0]);
            Double.parseDouble(at[1]);
        } catch (RuntimeException e) {
            return "Give the deposit, the fee and the place as numbers";
        }
        lease.name = call.param("lease[name]");
        lease.description = call.param("lease[description]");
        lease.fee_duration_type = call.param("lease[fee_duration_type]");
        lease.unit_fee = call.param("lease[unit_fee]");
        lease.deposit = call.param("lease[deposit]");
        lease.location = call.param("lease[location]");
        lease.gps_location = call.param("lease[gps_location]");
        lease.other_params = call.param("lease[other_params]");
        lease.picture_qnkey = call.param("lease[picture_qnkey]");
        lease.picture_qnkeys = call.params().getOrDefault("picture_qnkeys[]", new ArrayList<>());
        classify(lease, small);
        place(lease);
        lease.reviewed_at = backend.now() + REVIEW_MINUTES * 60;
        return null;
    }

    private void classify(Lease lease, JsonObject small) {
        JsonObject middle = type("middle_types", small.get("middle_id").getAsString());
        lease.lease_small_type_id = small.get("id").getAsInt();
        lease.lease_middle_type_id = middle.get("id").getAsInt();
        lease.lease_large_type_id = middle.get("large_id").getAsInt();
    }

    /** Longitude and latitude from gps_location, "longitude,latitude". */
    private static void place(Lease lease) {
        String[] at = lease.gps_location.split(",");
        lease.longitude = Double.parseDouble(at[0].trim());
        lease.latitude = Double.parseDouble(at[1].trim());
    }

    private JsonObject type(String level, String id) {
        List<JsonObject> found = types(level, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The types of a level whose member has this value. */
    private List<JsonObject> types(String level, String member, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(level)) {
            if (e.getAsJsonObject().get(member).getAsString().equals(value)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private Lease lease(String id) {
        return leases.stream().filter(l -> String.valueOf(l.id).equals(id)).findFirst().orElse(null);
    }

    /** The lease in the call's lease_id if the user owns it. */
    private Lease owned(Backend.Call call, Backend.User user) {
        Lease lease = lease(call.param("lease_id"));
        return lease != null && lease.owner == user ? lease : null;
    }

    /** The rental that has the lease now. */
    private Rental active(Lease lease) {
        return rentals.stream().filter(r -> r.lease == lease && r.returned_at == 0).findFirst().orElse(null);
    }

    /** As the owner's tabs name it: verify, free, rented or deleted. */
    private String state(Lease lease) {
        return lease.deleted ? "deleted" : backend.now() < lease.reviewed_at ? "verify" : active(lease) != null ? "rented" : "free";
    }

    /** As the renter's tabs name it: renting (to pay), rented or finish. */
    private static String state(Rental rental) {
        return rental.returned_at != 0 ? "finish" : "unpaid".equals(rental.order.payment_status) ? "renting" : "rented";
    }

    /** The leases that match, newest first, as replies show them. */
    private List<JsonObject> list(Predicate<Lease> which) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = leases.size() - 1; i >= 0; i--) {
            if (which.test(leases.get(i))) {
                list.add(json(leases.get(i)));
            }
        }
        return list;
    }

    /** The leases for hire within radius metres of the call's place, nearest first; null without a place. */
    private List<JsonObject> near(Backend.Call call) {
        double longitude;
        double latitude;
        try {
            longitude = Double.parseDouble(call.param("longitude"));
            latitude = Double.parseDouble(call.param("latitude"));
        } catch (RuntimeException e) {
            return null;
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject lease : list(l -> "free".equals(state(l)))) {
            double metres = ItemsArea.metres(lease, longitude, latitude);
            if (metres <= Double.parseDouble(call.param("radius"))) {
                lease.addProperty("distance", Math.round(metres));
                near.add(lease);
            }
        }
        near.sort(Comparator.comparingLong(lease -> lease.get("distance").getAsLong()));
        return near;
    }

    /** The call's page (from 1) of the list, size long (PAGE_SIZE if not given). */
    private static <T> List<T> page(List<T> list, Backend.Call call) {
        int size = call.param("size") == null ? PAGE_SIZE : Integer.parseInt(call.param("size"));
        int from = (call.param("page") == null ? 0 : Integer.parseInt(call.param("page")) - 1) * size;
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    private String url(String key) {
        return backend.url() + "/qiniu/files/" + key;
    }

    private JsonObject json(Lease lease) {
        JsonObject json = backend.gson.toJsonTree(lease).getAsJsonObject();
        json.addProperty("picture_url", url(lease.picture_qnkey));
        json.add("lease_pictures", backend.gson.toJsonTree(lease.picture_qnkeys.stream().map(key ->
                backend.obj("picture_qnkey", key, "picture_url", url(key))).collect(Collectors.toList())));
        json.addProperty("lease_small_type_name",
                type("small_types", String.valueOf(lease.lease_small_type_id)).get("local_name").getAsString());
        json.addProperty("owner_id", String.valueOf(lease.owner.id));
        json.addProperty("owner_name", lease.owner.name);
        json.addProperty("status", state(lease));
        Rental rental = active(lease);
        if (rental != null) {
            json.add("app_user_lease", backend.obj("my_name", rental.my_name, "my_phone", rental.my_phone,
                    "order_payment_status", rental.order.payment_status));
        }
        return json;
    }

    private JsonObject json(Rental rental) {
        JsonObject json = backend.gson.toJsonTree(rental).getAsJsonObject();
        json.addProperty("lease_id", rental.lease.id);
        json.addProperty("status", state(rental));
        json.addProperty("currency", rental.lease.currency);
        json.add("lease", json(rental.lease));
        return json;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The parts of a multipart/form-data body by name, each with its content type. */
    private static Map<String, File> parts(Backend.Call call) {
        Map<String, File> parts = new HashMap<>();
        String boundary = "--" + call.contentType.replaceFirst(".*boundary=", "").replace("\"", "");
        // ISO-8859-1 keeps every byte as one char, so the file's bytes come back unchanged.
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
            if (name.find()) {
                Matcher type = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(part.substring(0, end));
                byte[] bytes = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name.group(1), new File(type.find() ? type.group(1) : "application/octet-stream", bytes));
            }
        }
        return parts;
    }

    private static String text(File part) {
        return new String(part.bytes, StandardCharsets.UTF_8);
    }
}

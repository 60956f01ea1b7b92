/*
 * Routes registered in the constructor share the cards, top-ups and balance records held here, and
 * a single counter numbers cards, top-ups and balance records alike. Paying from the balance draws
 * on paid top-ups in the order they were made, and paying any order or asking for a refund
 * recomputes the user's balance at that firm from what is left of their paid top-ups.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the service's payments, wallet and prepaid balances: cards kept per user from the
 * Stripe card token, a card or Alipay charge that pays any order, payment of an order from the
 * user's balance at its firm, the ways of payment per currency, the deposit, top-ups by a firm's
 * balance rules, their records, what the balance paid, and refunds of what is left of a top-up.
 * Seed section "pay": balance_rules (firm, code, price, currency) and the deposit rule.
 *
 * <p>The card and Alipay charges are billing: they answer unpaid unless a test calls {@link
 * #setCardPaid} or {@link #setAlipayPaid} after {@link Backend#start()}, which sets both unpaid.
 */
public class PayArea {
    private static final Pattern CARD_TOKEN = Pattern.compile("tok_(\\d{4})_[0-9a-f]+");
    private static boolean cardPaid;
    private static boolean alipayPaid;
    private final Backend backend;
    private final JsonObject seed;
    private final List<Card> cards = new ArrayList<>();
    private final List<TopUp> topUps = new ArrayList<>();
    private final List<JsonObject> consumptions = new ArrayList<>();
    private int lastId;

    /** For tests only: whether card charges pay. */
    public static void setCardPaid(boolean paid) {
        cardPaid = paid;
    }

    /** For tests only: whether an Alipay trade is paid (Alipay tells the service) as it opens. */
    public static void setAlipayPaid(boolean paid) {
        alipayPaid = paid;
    }

    private static class Card {
        int id;
        Backend.User user;
        String last4;
    }

    /** Money put on the balance at a firm by a balance rule, once its order is paid. */
    private static class TopUp {
        int id;
        JsonObject rule;
        Backend.Order order;
        /** What is left of it. */
        BigDecimal left;
    }

    PayArea(Backend backend) {
        this.backend = backend;
        this.seed = backend.seed.getAsJsonObject("pay");
        cardPaid = false;
        alipayPaid = false;
        backend.route("GET", "/options/cards", call -> {
            Backend.User user = call.user();
            return backend.ok(cards.stream().filter(c -> c.user == user).map(c -> backend.obj("id", c.id,
                    "extra", backend.obj("last4", c.last4))).collect(Collectors.toList()));
        });
        backend.route("POST", "/options/cards", call -> {
            Backend.User user = call.user();
            Matcher token = CARD_TOKEN.matcher(String.valueOf(call.param("token")));
            if (!token.matches()) {
                return backend.refuse("This is not a card token");
            }
            Card card = new Card();
            card.id = ++lastId;
            card.user = user;
            card.last4 = token.group(1);
            cards.add(card);
            return backend.ok(backend.obj("id", card.id, "extra", backend.obj("last4", card.last4)));
        });
        backend.route("DELETE", "/options/cards", call -> {
            Backend.User user = call.user();
            boolean deleted = cards.removeIf(c -> c.user == user && String.valueOf(c.id).equals(call.param("id")));
            return deleted ? new Backend.Reply(204, "application/json", new byte[0]) : backend.status(404);
        });
        backend.route("POST", "/options/card_charges", call -> {
            Backend.Order order = order(call);
            if (!payable(order)) {
                return backend.refuse("This order is not waiting for payment");
            }
            Card card = cards.stream().filter(c -> c.user == order.user
                    && String.valueOf(c.id).equals(call.param("card_id"))).findFirst().orElse(null);
            if (card == null) {
                return backend.refuse("Choose one of your cards");
            }
            if (!cardPaid) {
                String message = "Your card ending in " + card.last4 + " was declined.";
                return backend.json(500, backend.obj("data", backend.obj("message", message, "full_messages", message)));
            }
            return backend.ok(paid(order, "stripe"));
        });
        backend.route("POST", "/options/alipay_trades", call -> {
            Backend.Order order = order(call);
            if (!payable(order)) {
                return backend.refuse("This order is not waiting for payment");
            }
            String trade = "method=alipay.trade.app.pay&out_trade_no=" + order.uuid + "&total_amount=" + order.subtotal
                    + "&currency=" + order.currency + "&subject=" + order.kind;
            if (alipayPaid) {
                paid(order, "alipay");
            }
            return backend.ok(backend.obj("result", trade));
        });
        backend.route("POST", "/options/balance_payments", call -> {
            Backend.Order order = order(call);
            if (!payable(order)) {
                return backend.refuse("This order is not waiting for payment");
            }
            JsonObject firm = backend.firm(order.firm_id);
            if (firm == null || !firm.get("pay_by_balance").getAsBoolean()) {
                return backend.refuse("This order can't be paid from a balance");
            }
            BigDecimal due = new BigDecimal(order.subtotal);
            if (backend.balance(order.user, order.firm_id).compareTo(due) < 0) {
                return backend.refuse("Your balance is not enough");
            }
            for (TopUp topUp : topUps) {
                if (due.signum() > 0 && topUp.order.user == order.user && available(topUp, order.firm_id)) {
                    BigDecimal take = due.min(topUp.left);
                    topUp.left = topUp.left.subtract(take);
                    due = due.subtract(take);
                    consumptions.add(0, backend.obj("id", ++lastId, "firm_id", order.firm_id, "user_id", order.user.id,
                            "balance_rule_code", topUp.rule.get("code"), "created_time", backend.now(),
                            "price", take.toPlainString()));
                }
            }
            return backend.ok(paid(order, "balance"));
        });
        backend.route("GET", "/options/order_payment", call -> {
            Backend.Order order = order(call);
            if (order == null || !"all_paid".equals(order.payment_status)) {
                return backend.refuse("This order is not paid");
            }
            return backend.ok(order.payment != null ? order.payment : new JsonObject());
        });
        backend.route("GET", "/options/payment_method", call -> {
            JsonObject currency = backend.currency(call.param("currency"));
            return currency == null ? backend.refuse("No such currency") : backend.ok(currency);
        });
        backend.route("GET", "/options/deposit", call -> {
            Backend.User user = call.user();
            JsonObject rule = seed.getAsJsonObject("deposit");
            Backend.Order order = backend.orders.stream().filter(o -> o.user == user && "deposit".equals(o.kind))
                    .findFirst().orElseGet(() -> backend.order(user, "deposit", rule.get("price").getAsBigDecimal(),
                            rule.get("currency").getAsString()));
            JsonObject orderJson = backend.gson.toJsonTree(order).getAsJsonObject();
            orderJson.addProperty("buyer_type", "AppUser");
            return backend.ok(backend.obj("deposit_rule", rule, "price", rule.get("price"), "currency", rule.get("currency"),
                    "description", rule.get("description"), "order", orderJson));
        });
        backend.route("GET", "/options/balances", call -> {
            Backend.User user = call.user();
            int page = Integer.parseInt(call.param("page"));
            List<JsonObject> firms = new ArrayList<>();
            for (JsonElement e : backend.seed.getAsJsonArray("firms")) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                List<JsonObject> rules = rules(id);
                if (!rules.isEmpty()) {
                    firms.add(backend.obj("id", id, "name", e.getAsJsonObject().get("name"), "note",
                            e.getAsJsonObject().get("note"), "currency", rules.get(0).get("currency"),
                            "total_balance", backend.balance(user, id).toPlainString()));
                }
            }
            return backend.ok(firms.stream().skip((page - 1) * 10L).limit(10).collect(Collectors.toList()));
        });
        backend.route("GET", "/options/balance_rules", call -> {
            call.user();
            return backend.ok(rules(Integer.parseInt(call.param("firm_id"))));
        });
        backend.route("GET", "/options/unpaid_balances", call -> {
            Backend.User user = call.user();
            int firmId = Integer.parseInt(call.param("firm_id"));
            return backend.ok(topUps.stream().filter(t -> t.order.user == user && t.order.firm_id == firmId
                    && "unpaid".equals(t.order.payment_status)).map(this::json).collect(Collectors.toList()));
        });
        backend.route("POST", "/options/user_balances", call -> {
            Backend.User user = call.user();
            JsonObject rule = null;
            for (JsonElement e : seed.getAsJsonArray("balance_rules")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("balance_rule_id"))) {
                    rule = e.getAsJsonObject();
                }
            }
            if (rule == null) {
                return backend.refuse("No such top-up card");
            }
            TopUp topUp = new TopUp();
            topUp.id = ++lastId;
            topUp.rule = rule;
            topUp.left = rule.get("price").getAsBigDecimal();
            topUp.order = backend.order(user, "balance", topUp.left, rule.get("currency").getAsString());
            topUp.order.firm_id = rule.get("firm_id").getAsInt();
            topUps.add(topUp);
            return backend.ok(json(topUp));
        });
        backend.route("DELETE", "/options/user_balances", call -> {
            TopUp topUp = topUp(call.user(), t -> String.valueOf(t.id).equals(call.param("id")));
            if (topUp == null || !"unpaid".equals(topUp.order.payment_status)) {
                return backend.refuse("Only an unpaid top-up can be abandoned");
            }
            topUps.remove(topUp);
            topUp.order.payment_status = "cancelled";
            return new Backend.Reply(204, "application/json", new byte[0]);
        });
        backend.route("GET", "/options/user_balances", call -> {
            Backend.User user = call.user();
            int firmId = Integer.parseInt(call.param("firm_id"));
            List<JsonObject> list = new ArrayList<>();
            for (TopUp topUp : topUps) {
                if (topUp.order.user == user && topUp.order.firm_id == firmId) {
                    list.add(0, json(topUp));
                }
            }
            return backend.ok(list);
        });
        backend.route("GET", "/options/user_balance", call -> {
            TopUp topUp = topUp(call.user(), t -> String.valueOf(t.id).equals(call.param("id")));
            return topUp == null ? backend.refuse("No such top-up") : backend.ok(json(topUp));
        });
        backend.route("GET", "/options/balance_payments", call -> {
            Backend.User user = call.user();
            return backend.ok(consumptions.stream().filter(c -> c.get("user_id").getAsInt() == user.id
                    && c.get("firm_id").getAsString().equals(call.param("firm_id"))).collect(Collectors.toList()));
        });
        // What is left of a paid top-up goes back the way it was paid, and leaves the balance.
        backend.route("POST", "/options/refunds", call -> {
            TopUp topUp = topUp(call.user(), t -> String.valueOf(t.order.id).equals(call.param("order_id")));
            if (topUp == null || !available(topUp, topUp.order.firm_id)) {
                return backend.refuse("Nothing of this top-up can be refunded");
            }
            topUp.order.payment_status = "refunding";
            refresh(topUp.order.user, topUp.order.firm_id);
            return backend.status(200);
        });
    }

    private List<JsonObject> rules(int firmId) {
        List<JsonObject> rules = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("balance_rules")) {
            if (e.getAsJsonObject().get("firm_id").getAsInt() == firmId) {
                rules.add(e.getAsJsonObject());
            }
        }
        return rules;
    }

    /** The caller's order in the call's order_id, or null. */
    private Backend.Order order(Backend.Call call) {
        Backend.User user = call.user();
        return backend.orders.stream().filter(o -> o.user == user && String.valueOf(o.id).equals(call.param("order_id")))
                .findFirst().orElse(null);
    }

    private static boolean payable(Backend.Order order) {
        return order != null && "unpaid".equals(order.payment_status);
    }

    /** Marks the order paid; a paid top-up puts its money on the balance. */
    private Backend.Payment paid(Backend.Order order, String type) {
        order.payment_status = "all_paid";
        order.payment = new Backend.Payment();
        order.payment.created_at = backend.now();
        order.payment.payment_uuid = UUID.randomUUID().toString();
        order.payment.type = type;
        refresh(order.user, order.firm_id);
        return order.payment;
    }

    /** A paid top-up at the firm with money left. */
    private static boolean available(TopUp topUp, int firmId) {
        return topUp.order.firm_id == firmId && "all_paid".equals(topUp.order.payment_status) && topUp.left.signum() > 0;
    }

    /** The user's balance at the firm: what is left of the paid top-ups there. */
    private void refresh(Backend.User user, int firmId) {
        user.balances.put(firmId, topUps.stream().filter(t -> t.order.user == user && available(t, firmId))
                .map(t -> t.left).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add));
    }

    private TopUp topUp(Backend.User user, Predicate<TopUp> which) {
        return topUps.stream().filter(t -> t.order.user == user && which.test(t)).findFirst().orElse(null);
    }

    /** A top-up in the one form that every caller reads its own members from. */
    private JsonObject json(TopUp topUp) {
        return backend.obj("id", topUp.id, "currency", topUp.order.currency, "price", topUp.left.toPlainString(),
                "balance_rule_code", topUp.rule.get("code"), "balance_rule_price", topUp.rule.get("price"),
                "order", topUp.order, "payment", topUp.order.payment);
    }
}

/*
 * Registers the account calls on the shared Backend. Sign-in finds or makes the user through
 * Backend.signIn and returns a new session token. The per-user calls go through call.user(), which
 * ends the call when there is no session. A currency change must name a seed currency. Feedback is
 * appended to the live seed, and the pages wrap the locale's text in HTML, falling back to "en".
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stands in for the service's account and settings calls: sign-in (the session), the user's info
 * and currency, currencies, languages, the latest version, the feature switches, messages,
 * feedback, and the agreement and policy pages. Seed section "account".
 */
class AccountArea {
    AccountArea(Backend backend) {
        JsonObject seed = backend.seed.getAsJsonObject("account");
        // Feedback as sent, kept for the service's staff in the live seed.
        JsonArray feedbacks = seed.getAsJsonArray("feedbacks");
        backend.route("POST", "/options/oauth_users", call -> {
            String type = call.param("oauth_user[type]");
            String uid = call.param("oauth_user[uid]");
            if (type == null || uid == null || uid.isEmpty()) {
                return backend.refuse("Sign-in needs an account type and id");
            }
            String token = backend.signIn(type, uid, call.param("oauth_user[name]"));
            Backend.User user = backend.session(token);
            return backend.ok(backend.obj("token", token,
                    "oauth_user", backend.obj("name", user.name, "avatar_url", user.avatar_url)));
        });
        backend.route("PUT", "/options/base_info", call -> {
            call.user().base_info = call.params();
            return backend.status(200);
        });
        // The string the Alipay SDK signs the user in with; the account comes back to oauth_users.
        backend.route("GET", "/options/alipay_auth", call -> backend.ok(backend.obj("result",
                "apiname=com.alipay.account.auth&auth_type=AUTHACCOUNT&target_id=" + UUID.randomUUID())));
        backend.route("GET", "/options/user_info", call -> {
            Backend.User user = call.user();
            return backend.ok(backend.obj("user_name", user.name, "avatar_url", user.avatar_url, "show_id", 100000 + user.id));
        });
        backend.route("GET", "/options/currency", call -> backend.ok(backend.currency(call.user().currency)));
        backend.route("PUT", "/options/currency", call -> {
            Backend.User user = call.user();
            if (backend.currency(call.param("code")) == null) {
                return backend.refuse("No such currency");
            }
            user.currency = call.param("code");
            return backend.status(200);
        });
        backend.route("GET", "/options/currencies", call -> backend.ok(backend.seed.get("currencies")));
        backend.route("GET", "/options/languages", call -> backend.ok(seed.get("languages")));
        backend.route("GET", "/options/latest_version", call -> backend.ok(seed.get("version")));
        backend.route("GET", "/options/display", call -> backend.ok(seed.get("display")));
        // Nothing in the service writes to a user here, so the list is empty.
        backend.route("GET", "/options/messages", call -> {
            call.user();
            return backend.ok(new JsonArray());
        });
        backend.route("POST", "/options/feedbacks", call -> {
            Backend.User user = call.user();
            String content = call.param("feedback[content]");
            if (content == null || content.trim().isEmpty()) {
                return backend.refuse("Feedback needs some text");
            }
            feedbacks.add(backend.obj("user_id", user.id, "content", content,
                    "contact_name", call.param("feedback[contact_name]"),
                    "contact_number", call.param("feedback[contact_number]"),
                    "contact_email", call.param("feedback[contact_email]"),
                    "created_at", backend.now()));
            return backend.status(201);
        });
        for (String page : new String[]{"agreement", "policy"}) {
            backend.route("GET", "/pages/" + page, call -> {
                JsonObject texts = seed.getAsJsonObject("pages").getAsJsonObject(page);
                JsonElement text = texts.get(call.param("locale"));
                String html = "<html><body>" + (text != null ? text : texts.get("en")).getAsString() + "</body></html>";
                return new Backend.Reply(200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
            });
        }
    }
}

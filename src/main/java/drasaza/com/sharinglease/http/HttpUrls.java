package drasaza.com.sharinglease.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import drasaza.com.sharinglease.Myapplication;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.AddressListBean;
import drasaza.com.sharinglease.bean.AliPayBean;
import drasaza.com.sharinglease.bean.AlipayLoginBean;
import drasaza.com.sharinglease.bean.BalanceCardsBean;
import drasaza.com.sharinglease.bean.BalanceOrderBean;
import drasaza.com.sharinglease.bean.BalancePaymentsBean;
import drasaza.com.sharinglease.bean.BalancesBean;
import drasaza.com.sharinglease.bean.CNBean;
import drasaza.com.sharinglease.bean.ChargeBean;
import drasaza.com.sharinglease.bean.CoinAccountsBean;
import drasaza.com.sharinglease.bean.ConstantsBean;
import drasaza.com.sharinglease.bean.CreadCardBean;
import drasaza.com.sharinglease.bean.CreateAppliesBean;
import drasaza.com.sharinglease.bean.CreditCardsBean;
import drasaza.com.sharinglease.bean.CrowdsalesBean;
import drasaza.com.sharinglease.bean.CurrenciesBean;
import drasaza.com.sharinglease.bean.CurrencyBean;
import drasaza.com.sharinglease.bean.DepositsBean;
import drasaza.com.sharinglease.bean.DisableBean;
import drasaza.com.sharinglease.bean.DisplayBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.FaultTypesBean;
import drasaza.com.sharinglease.bean.FeesBean;
import drasaza.com.sharinglease.bean.InviteBean;
import drasaza.com.sharinglease.bean.LanguagesBean;
import drasaza.com.sharinglease.bean.LargeTypesBean;
import drasaza.com.sharinglease.bean.LeaseDetailBean;
import drasaza.com.sharinglease.bean.LeaseRentBean;
import drasaza.com.sharinglease.bean.MessageBean;
import drasaza.com.sharinglease.bean.MyLeaseBean;
import drasaza.com.sharinglease.bean.NearByLeasesBean;
import drasaza.com.sharinglease.bean.NearItemBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.OauthBean;
import drasaza.com.sharinglease.bean.PaymentMethodBean;
import drasaza.com.sharinglease.bean.PaymentTypeBean;
import drasaza.com.sharinglease.bean.PrepaidRecordBean;
import drasaza.com.sharinglease.bean.QiNiuBean;
import drasaza.com.sharinglease.bean.QrCodeBean;
import drasaza.com.sharinglease.bean.ReturnBean;
import drasaza.com.sharinglease.bean.SICWalletBean;
import drasaza.com.sharinglease.bean.SmallTypesBean;
import drasaza.com.sharinglease.bean.StripeBean;
import drasaza.com.sharinglease.bean.UnlockBean;
import drasaza.com.sharinglease.bean.UnpaidBalanceBean;
import drasaza.com.sharinglease.bean.UnpaidBean;
import drasaza.com.sharinglease.bean.UserBanlanceBean;
import drasaza.com.sharinglease.bean.UserInforBean;
import drasaza.com.sharinglease.bean.UserItemBean;
import drasaza.com.sharinglease.bean.UserLeasesBean;
import drasaza.com.sharinglease.bean.VersionBean;
import drasaza.com.sharinglease.bean.VirtualCurrenciesBean;
import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's client of the service. Every call blocks (callers run it on an Rx io thread), sends
 * the session token and never throws. Result codes as the callers read them: 0 on success,
 * 8888 when the server can't be reached, 10000 when the device has no network, else the HTTP
 * status with the raw body in getError(). Calls typed int return the HTTP status; calls typed
 * Object return the bean, an ErrorBean or a String message.
 */
public class HttpUrls {
    /** The service, without a trailing slash. Tests and the start point it at the stub backend. */
    public static String BaseUrl = "http://localhost:3000";
    /** The user agreement and privacy policy pages, per language. */
    public static String agreement_cn, agreement_en, agreement_ko, policy_cn, policy_en, policy_ko;

    private static final int SERVER_FAILED = 8888;
    private static final int NO_NETWORK = 10000;
    private static final HttpUrls INSTANCE = new HttpUrls();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static HttpUrls getInstance() {
        // Follows BaseUrl, which may have changed since the last call.
        agreement_cn = BaseUrl + "/pages/agreement?locale=zh-CN";
        agreement_en = BaseUrl + "/pages/agreement?locale=en";
        agreement_ko = BaseUrl + "/pages/agreement?locale=ko";
        policy_cn = BaseUrl + "/pages/policy?locale=zh-CN";
        policy_en = BaseUrl + "/pages/policy?locale=en";
        policy_ko = BaseUrl + "/pages/policy?locale=ko";
        return INSTANCE;
    }

    /** Signs in with a third-party account and keeps the session token. */
    public OauthBean setUsers(Context context, RequestBody body) {
        OauthBean bean = bean(context, post("/options/oauth_users", body), OauthBean.class);
        if (bean.getCode() == 0) {
            SharedPreferencesUtil.putString(context, Constants.TOKEN, bean.getData().getToken());
        }
        return bean;
    }

    public int updateUser(Context context, RequestBody body) {
        return send(context, put("/options/base_info", body)).status;
    }

    /** Its caller gives no context: the application's. */
    public AlipayLoginBean getAlipayLogin() {
        return bean(Myapplication.getInstance(), get("/options/alipay_auth"), AlipayLoginBean.class);
    }

    public UserInforBean getInfo(Context context) {
        return bean(context, get("/options/user_info"), UserInforBean.class);
    }

    public CurrencyBean getCurrency(Context context) {
        return bean(context, get("/options/currency"), CurrencyBean.class);
    }

    public CurrenciesBean getCurrencies(Context context) {
        return bean(context, get("/options/currencies"), CurrenciesBean.class);
    }

    /** Returns the status as text: "200" once set. */
    public String updateCurrency(Context context, String code) {
        return String.valueOf(send(context, put("/options/currency", form("code", code))).status);
    }

    public LanguagesBean getLanguages(Context context) {
        return bean(context, get("/options/languages"), LanguagesBean.class);
    }

    /** Null when the version can't be had. */
    public VersionBean getLatest_version(Context context) {
        return found(context, get("/options/latest_version", "platform", "android"), VersionBean.class);
    }

    public Object display(Context context) {
        return object(context, get("/options/display"), DisplayBean.class);
    }

    public MessageBean getMessagees(Context context) {
        return bean(context, get("/options/messages"), MessageBean.class);
    }

    /** Returns the HTTP status as text, or a message when there is no answer. */
    public String getFeedbacks(Context context, RequestBody body) {
        Reply reply = send(context, post("/options/feedbacks", body));
        return reply.body != null ? String.valueOf(reply.status) : message(reply);
    }

    /** The items the user is using now. */
    public UserItemBean getItems(Context context) {
        return bean(context, get("/options/user_items"), UserItemBean.class);
    }

    /** Free items within radius metres of the place. */
    public NearItemBean getItems(Context context, String longitude, String latitude, String radius) {
        return bean(context, get("/options/nearby_items", "longitude", longitude, "latitude", latitude,
                "radius", radius), NearItemBean.class);
    }

    /** Leases that users share, within radius metres of the place. */
    public NearItemBean getShareItems(Context context, String longitude, String latitude, String radius) {
        return bean(context, get("/options/nearby_leases", "longitude", longitude, "latitude", latitude,
                "radius", radius), NearItemBean.class);
    }

    /**
     * Returns the raw reply to a scanned or typed code (already URL-encoded by the caller), or
     * "8888" / "10000".
     */
    public String scanCode(Context context, String code, String type) {
        Reply reply = send(context, get("/options/scan", "code", code, "type", type));
        return reply.body != null ? reply.body : String.valueOf(reply.status);
    }

    /** Null when the item can't be had. */
    public QrCodeBean getSharingItems(Context context, String code, String type) {
        return found(context, get("/options/sharing_items", "code", code, "type", type), QrCodeBean.class);
    }

    public UnlockBean unLock(Context context, String id, String location) {
        return bean(context, post("/options/unlock", form("item_id", id, "location", location)), UnlockBean.class);
    }

    public int checkReturn(Context context, String itemId, String location, String electricity) {
        return send(context, post("/options/check_return",
                form("item_id", itemId, "location", location, "electricity", electricity))).status;
    }

    public UnpaidBean getUnPaid(Context context) {
        return bean(context, get("/options/unpaid"), UnpaidBean.class);
    }

    public ChargeBean getfee(Context context, String id) {
        return bean(context, get("/options/fee", "item_id", id), ChargeBean.class);
    }

    public ReturnBean getReturn(Context context, String id, String location, boolean isForce) {
        return bean(context, post("/options/return",
                form("item_id", id, "location", location, "force", String.valueOf(isForce))), ReturnBean.class);
    }

    public FeesBean getFees(Context context) {
        return bean(context, get("/options/fees"), FeesBean.class);
    }

    public FaultTypesBean getFaultTypes(Context context) {
        return bean(context, get("/options/fault_types"), FaultTypesBean.class);
    }

    /** An HTTP status with its body, or SERVER_FAILED / NO_NETWORK with none. */
    private static class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        boolean ok() {
            return status >= 200 && status < 300;
        }
    }

    /** BaseUrl + path, with the query given as name, value pairs (values already encoded stay so). */
    private Request.Builder get(String path, String... query) {
        HttpUrl.Builder url = HttpUrl.parse(BaseUrl + path).newBuilder();
        for (int i = 0; i < query.length; i += 2) {
            if (query[i + 1] != null) {
                url.addEncodedQueryParameter(query[i], query[i + 1]);
            }
        }
        return new Request.Builder().url(url.build());
    }

    private Request.Builder post(String path, RequestBody body) {
        return new Request.Builder().url(BaseUrl + path).post(body);
    }

    private Request.Builder put(String path, RequestBody body) {
        return new Request.Builder().url(BaseUrl + path).put(body);
    }

    /** A form of name, value pairs; null values are left out. */
    private static RequestBody form(String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                form.add(fields[i], fields[i + 1]);
            }
        }
        return form.build();
    }

    /** Sends the request with the session token; never throws. */
    private Reply send(Context context, Request.Builder request) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            return new Reply(NO_NETWORK, null);
        }
        request.header("Authorization", "Bearer " + SharedPreferencesUtil.getString(context, Constants.TOKEN));
        try (Response response = client.newCall(request.build()).execute()) {
            return new Reply(response.code(), response.body().string());
        } catch (IOException e) {
            return new Reply(SERVER_FAILED, null);
        }
    }

    /** The reply as a bean whose code is 0 on success, else the status with the body as error. */
    private <T> T bean(Context context, Request.Builder request, Class<T> type) {
        return parse(send(context, request), type);
    }

    private <T> T parse(Reply reply, Class<T> type) {
        JsonObject json = reply.ok() ? gson.fromJson(reply.body, JsonObject.class) : null;
        if (json == null) {
            json = new JsonObject();
        }
        json.addProperty("code", reply.ok() ? 0 : reply.status);
        if (!reply.ok()) {
            json.addProperty("error", reply.body);
        }
        return gson.fromJson(json, type);
    }

    /** The bean on success, else null. */
    private <T> T found(Context context, Request.Builder request, Class<T> type) {
        Reply reply = send(context, request);
        return reply.ok() ? parse(reply, type) : null;
    }

    /** The bean on success, an ErrorBean for an error body, else a message to show. */
    private Object object(Context context, Request.Builder request, Class<?> type) {
        Reply reply = send(context, request);
        return reply.ok() ? parse(reply, type) : failure(reply);
    }

    /** An ErrorBean for an error body, else a message to show. */
    private Object failure(Reply reply) {
        if (reply.body != null && reply.body.contains("\"status\"")) {
            return gson.fromJson(reply.body, ErrorBean.class);
        }
        return message(reply);
    }

    private String message(Reply reply) {
        return Myapplication.getInstance().getString(reply.status == NO_NETWORK ? R.string.no_http : R.string.server_busy);
    }

    // Leases

    public LargeTypesBean getLargeTypes(Context context) {
        return bean(context, get("/options/lease_large_types"), LargeTypesBean.class);
    }

    public LargeTypesBean getMiddleTypes(Context context, String largeId) {
        return bean(context, get("/options/lease_middle_types", "lease_large_type_id", largeId), LargeTypesBean.class);
    }

    public SmallTypesBean getSmallTypes(Context context, String middleId) {
        return bean(context, get("/options/lease_small_types", "lease_middle_type_id", middleId), SmallTypesBean.class);
    }

    public LeaseDetailBean getLeaseDetail(Context context, String id) {
        return bean(context, get("/options/lease", "id", id), LeaseDetailBean.class);
    }

    /** The code is the HTTP status (or 8888 / 10000) and the data the raw body. */
    public DisableBean disableLease(Context context, String id) {
        Reply reply = send(context, put("/options/leases/disable", form("lease_id", id)));
        JsonObject json = new JsonObject();
        json.addProperty("code", reply.status);
        json.addProperty("data", reply.body);
        return gson.fromJson(json, DisableBean.class);
    }

    /** Posts a lease, or with isEdit changes the one in the form's lease_id; returns the HTTP status. */
    public int createLeases(Context context, RequestBody body, boolean isEdit) {
        return send(context, isEdit ? put("/options/leases", body) : post("/options/leases", body)).status;
    }

    /** A key and token for uploading one picture through Qiniu. */
    public QiNiuBean getQiNiuKey(Context context) {
        return bean(context, get("/options/qiniu_key"), QiNiuBean.class);
    }

    /** The url is whole: the caller builds it on BaseUrl. */
    public NearByLeasesBean getNearbyItem(Context context, String url) {
        return bean(context, new Request.Builder().url(url), NearByLeasesBean.class);
    }

    /** One page of a leasor's leases for hire. */
    public NearByLeasesBean getLeases(Context context, String leasorId, String page) {
        return bean(context, get("/options/leasor_leases", "leasor_id", leasorId, "page", page), NearByLeasesBean.class);
    }

    /** Rents the lease in the renter's name and phone: the reply holds the order to pay. */
    public LeaseRentBean getLeaseRent(Context context, String id, String name, String phone) {
        return bean(context, post("/options/user_leases", form("lease_id", id, "my_name", name, "my_phone", phone)),
                LeaseRentBean.class);
    }

    /** One page of the user's own leases in a state: free, rented, verify or deleted. */
    public MyLeaseBean getMyLease(Context context, String type, int page) {
        return bean(context, get("/options/my_leases", "type", type, "page", String.valueOf(page)), MyLeaseBean.class);
    }

    /** One page of the leases the user rents, in a state: renting, rented or finish. */
    public UserLeasesBean getUserLease(Context context, String type, int page) {
        return bean(context, get("/options/user_leases", "type", type, "page", String.valueOf(page)), UserLeasesBean.class);
    }

    /** The owner confirms the lease is back; returns the HTTP status. */
    public int returnLease(Context context, String id) {
        return send(context, put("/options/leases/return", form("lease_id", id))).status;
    }

    // Payments, wallet and balances

    /** The saved cards; a missing session answers 401, as the card screens read it. */
    public CreditCardsBean getPayment(Context context) {
        return parse(login(send(context, get("/options/cards")), 401), CreditCardsBean.class);
    }

    /** Saves the card of a Stripe card token. */
    public CreadCardBean setPayment(Context context, String tokenId) {
        return parse(login(send(context, post("/options/cards", form("token", tokenId))), 401), CreadCardBean.class);
    }

    /** 204 once deleted. */
    public int deleteCard(Context context, String id) {
        return send(context, get("/options/cards", "id", id).delete()).status;
    }

    /** Charges the saved card for the order; a refused card answers 500 with its reasons. */
    public StripeBean getStripe(Context context, String orderId, String cardId) {
        return parse(login(send(context, post("/options/card_charges", form("order_id", orderId, "card_id", cardId))), 401),
                StripeBean.class);
    }

    /** Pays the order from the user's balance at its firm. */
    public StripeBean payByBalance(Context context, String orderId) {
        return bean(context, post("/options/balance_payments", form("order_id", orderId)), StripeBean.class);
    }

    /** Code 0 once the order is paid. */
    public PaymentTypeBean getPayments(Context context, String orderId) {
        return bean(context, get("/options/order_payment", "order_id", orderId), PaymentTypeBean.class);
    }

    public AliPayBean getAlipay(Context context, String orderId) {
        return bean(context, post("/options/alipay_trades", form("order_id", orderId)), AliPayBean.class);
    }

    public PaymentMethodBean getPaymentMethod(Context context, String currency) {
        return bean(context, get("/options/payment_method", "currency", currency), PaymentMethodBean.class);
    }

    public DepositsBean getDeposit(Context context) {
        return bean(context, get("/options/deposit"), DepositsBean.class);
    }

    public BalancesBean getBalances(Context context, String page) {
        return bean(context, get("/options/balances", "page", page), BalancesBean.class);
    }

    /** A missing session answers 503 in the balance calls, as the balance screens read it. */
    public BalanceCardsBean getBalanceRules(Context context, String firmId) {
        return parse(login(send(context, get("/options/balance_rules", "firm_id", firmId)), 503), BalanceCardsBean.class);
    }

    public UnpaidBalanceBean getUnpaidBalances(Context context, String firmId) {
        return bean(context, get("/options/unpaid_balances", "firm_id", firmId), UnpaidBalanceBean.class);
    }

    /** A new top-up by the balance rule (top-up card) of this id. */
    public BalanceOrderBean getBalanceOrder(Context context, String ruleId) {
        return parse(login(send(context, post("/options/user_balances", form("balance_rule_id", ruleId))), 503),
                BalanceOrderBean.class);
    }

    /** Abandons an unpaid top-up: 204 once done. */
    public Integer deleteBanlance(Context context, String balanceId) {
        return send(context, get("/options/user_balances", "id", balanceId).delete()).status;
    }

    public PrepaidRecordBean getUserBalances(Context context, String firmId) {
        return parse(login(send(context, get("/options/user_balances", "firm_id", firmId)), 503), PrepaidRecordBean.class);
    }

    public BalancePaymentsBean getBalancePayments(Context context, String firmId) {
        return bean(context, get("/options/balance_payments", "firm_id", firmId), BalancePaymentsBean.class);
    }

    public UserBanlanceBean getUserBalance(Context context, String balanceId) {
        return parse(login(send(context, get("/options/user_balance", "id", balanceId)), 503), UserBanlanceBean.class);
    }

    /** Asks for what is left of a top-up back: 200 once asked. */
    public Integer refund(Context context, String orderId) {
        return send(context, post("/options/refunds", form("order_id", orderId))).status;
    }

    /** The reply, a missing session (500, status 401 in the body) under the status its callers log in by. */
    private static Reply login(Reply reply, int status) {
        boolean noSession = reply.status == 500 && reply.body != null && reply.body.contains("\"status\":401");
        return noSession ? new Reply(status, reply.body) : reply;
    }

    // Digital purse

    /** The user's wallet addresses: none until the wallet is activated. */
    public Object getaddressList(Context context) {
        return object(context, get("/options/addresses"), AddressListBean.class);
    }

    /** Activates the wallet with an address of the virtual currency; the HTTP status (Integer) once done. */
    public Object uploadAddress(Context context, String id, String address) {
        Reply reply = send(context, post("/options/addresses", form("address[virtual_currency_id]", id, "address[address]", address)));
        return reply.ok() ? reply.status : failure(reply);
    }

    public Object getSIC(Context context) {
        return object(context, get("/options/sic_wallet"), SICWalletBean.class);
    }

    public Object getVirtualCurrencies(Context context) {
        return object(context, get("/options/virtual_currencies"), VirtualCurrenciesBean.class);
    }

    public Object getCrowdsales(Context context) {
        return object(context, get("/options/crowdsales"), CrowdsalesBean.class);
    }

    /** Orders amount tokens (from) of a crowdsale, paid in type (USD, BTC, ETH or CNY). */
    public Object createCoin(Context context, String amount, String id, String from, String type, String invite) {
        return object(context, post("/options/coin_accounts", form("coin_account[amount]", amount,
                "coin_account[crowdsale_id]", id, "coin_account[from_currency]", from, "coin_account[to_currency]", type,
                "coin_account[invitation_code]", invite)), CoinAccountsBean.class);
    }

    /** Whether the service places this device's address in China. */
    public Object getIP(Context context) {
        return object(context, get("/options/ip_check"), CNBean.class);
    }

    public Object getInvitations(Context context) {
        return object(context, get("/options/invitations"), InviteBean.class);
    }

    /** Enters an inviter's code: data code 200 once done, else a message. */
    public Object beInvited(Context context, String code) {
        return object(context, post("/options/invitations", form("invitation_code", code)), NormalBean.class);
    }

    public Object getConstants(Context context) {
        return object(context, get("/options/constants"), ConstantsBean.class);
    }

    /** applications: the whole URL, BaseUrl + "/crowdsale_applies/create?..." with its query. */
    public Object crowdsaleApplies(Context context, String applications) {
        return object(context, new Request.Builder().url(applications), CreateAppliesBean.class);
    }

    /** Applies for a payment channel; true once kept. */
    public Object appliesPay(Context context, RequestBody body) {
        Reply reply = send(context, post("/options/applies", body));
        return reply.ok() ? true : failure(reply);
    }
}

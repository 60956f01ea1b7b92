package drasaza.com.sharinglease.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonPrimitive;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.bean.CNBean;
import drasaza.com.sharinglease.bean.CoinAccountsBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.InviteBean;
import drasaza.com.sharinglease.bean.NormalBean;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

/** The digital purse's rules, through HttpUrls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class DigitalPurseTest {
    @Rule
    public final AppRule app = new AppRule();
    private Backend backend;
    private Context context;
    private HttpUrls http;

    @Before
    public void start() {
        backend = app.backend;
        context = app.context;
        http = app.http;
    }

    private void signIn(String uid) {
        app.signIn(uid, uid);
    }

    private String refusal(Object reply) {
        return ((ErrorBean) reply).getJson().getError();
    }

    /** Crowdsale 1 sells 1000 to 100000 SIC now; crowdsale 2 opens in two hours. */
    @Test
    public void purchasesAreKeptWithinTheSaleAndItsLimits() {
        signIn("ann");
        assertEquals("Buy from 1000 to 100000 SIC", refusal(http.createCoin(context, "999", "1", "SIC", "USD", "")));
        assertEquals("Buy from 1000 to 100000 SIC", refusal(http.createCoin(context, "101000", "1", "SIC", "USD", "")));
        assertEquals("This crowdsale is not open", refusal(http.createCoin(context, "1000", "2", "LSC", "USD", "")));
        CoinAccountsBean.DataBean btc = ((CoinAccountsBean) http.createCoin(context, "3000", "1", "SIC", "BTC", "")).getData();
        assertEquals("bc1qsharingleasestubdeposit00btc", btc.getBank().getAccount());
        assertTrue(btc.getBank().getQr_code_url().startsWith(backend.url()));
        assertTrue(btc.getCoin_account().getOrder().getId() > 0);
        backend.advance(120);
        assertTrue(http.createCoin(context, "1000", "2", "LSC", "USD", "") instanceof CoinAccountsBean);
    }

    @Test
    public void aUserIsInvitedOnceAndNotByThemselves() {
        signIn("ann");
        String code = ((InviteBean) http.getInvitations(context)).getData().getInvitation_code();
        assertEquals(300, ((NormalBean) http.beInvited(context, code)).getData().getCode());
        signIn("bob");
        assertEquals(200, ((NormalBean) http.beInvited(context, code)).getData().getCode());
        NormalBean again = (NormalBean) http.beInvited(context, code);
        assertEquals("You have already been invited", again.getData().getMessage());
        signIn("ann");
        assertEquals("1", ((InviteBean) http.getInvitations(context)).getData().getNumber_of_invitees());
    }

    /** The service places the caller in China by its address, from its setting cn_addresses. */
    @Test
    public void theCountryCheckFollowsTheSetting() {
        assertFalse(((CNBean) http.getIP(context)).getData().isCn());
        backend.seed.getAsJsonObject("purse").getAsJsonArray("cn_addresses").add(new JsonPrimitive("127.0.0.1"));
        assertTrue(((CNBean) http.getIP(context)).getData().isCn());
    }
}

/*
 * Exercises the digital purse calls of HttpUrls through AppRule, which supplies the sign-in, the
 * Android context, the HTTP client and a backend whose clock and seed data a test can change. Each
 * test signs in where the call needs a session. It then casts the returned Object to the bean the
 * reply should take: an ErrorBean for a refusal, otherwise the success bean. Changes to the clock
 * or seed apply to the calls that come after them.
 */
package drasaza.com.sharinglease.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonPrimitive;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.bean.CNBean;
import drasaza.com.sharinglease.bean.CoinAccountsBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.InviteBean;
import drasaza.com.sharinglease.bean.NormalBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The digital purse's rules, through HttpUrls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class DigitalPurseTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Casts a reply to ErrorBean and reads its error text; a reply of any other type throws
     * ClassCastException, which fails the test at that point.
     */
    private String refusal(Object reply) {
        return ((ErrorBean) reply).getJson().getError();
    }

    /** Crowdsale 1 sells 1000 to 100000 SIC now; crowdsale 2 opens in two hours. */
    @Test
    public void purchasesAreKeptWithinTheSaleAndItsLimits() {
        app.signIn("ann", "ann");
        // 999 is one under the lower bound and 101000 is above the upper bound, so both get the
        // same range message; quantity, sale id, coin and currency are all passed as strings.
        assertEquals("Buy from 1000 to 100000 SIC", refusal(app.http.createCoin(app.context, "999", "1", "SIC", "USD", "")));
        assertEquals("Buy from 1000 to 100000 SIC", refusal(app.http.createCoin(app.context, "101000", "1", "SIC", "USD", "")));
        // Crowdsale 2 has not opened yet, so a quantity that is in range is still refused.
        assertEquals("This crowdsale is not open", refusal(app.http.createCoin(app.context, "1000", "2", "LSC", "USD", "")));
        // A BTC purchase of 3000 is inside the range and succeeds: it returns the deposit account,
        // a QR image URL served by the backend itself, and a new order with a positive id.
        CoinAccountsBean.DataBean btc = ((CoinAccountsBean) app.http.createCoin(app.context, "3000", "1", "SIC", "BTC", "")).getData();
        assertEquals("bc1qsharingleasestubdeposit00btc", btc.getBank().getAccount());
        assertTrue(btc.getBank().getQr_code_url().startsWith(app.backend.url()));
        assertTrue(btc.getCoin_account().getOrder().getId() > 0);
        // Moving the backend clock 120 minutes forward reaches the two-hour opening of crowdsale
        // 2, so the request that was refused before now returns a CoinAccountsBean.
        app.backend.advance(120);
        assertTrue(app.http.createCoin(app.context, "1000", "2", "LSC", "USD", "") instanceof CoinAccountsBean);
    }

    @Test
    public void aUserIsInvitedOnceAndNotByThemselves() {
        app.signIn("ann", "ann");
        // Ann redeems her own code and gets code 300 rather than 200, which is how a
        // self-invitation is refused.
        String code = ((InviteBean) app.http.getInvitations(app.context)).getData().getInvitation_code();
        assertEquals(300, ((NormalBean) app.http.beInvited(app.context, code)).getData().getCode());
        app.signIn("bob", "bob");
        // Bob redeems the code once and gets 200; his second try comes back in the same NormalBean
        // shape, carrying the already-invited message rather than an error bean.
        assertEquals(200, ((NormalBean) app.http.beInvited(app.context, code)).getData().getCode());
        NormalBean again = (NormalBean) app.http.beInvited(app.context, code);
        assertEquals("You have already been invited", again.getData().getMessage());
        // Back as Ann, the invitee count arrives as a string and counts Bob once despite his two
        // attempts.
        app.signIn("ann", "ann");
        assertEquals("1", ((InviteBean) app.http.getInvitations(app.context)).getData().getNumber_of_invitees());
    }

    /** The service places the caller in China by its address, from its setting cn_addresses. */
    @Test
    public void theCountryCheckFollowsTheSetting() {
        // No sign-in is needed here, and while cn_addresses does not list the loopback address the
        // caller is not placed in China.
        assertFalse(((CNBean) app.http.getIP(app.context)).getData().isCn());
        app.backend.seed.getAsJsonObject("purse").getAsJsonArray("cn_addresses").add(new JsonPrimitive("127.0.0.1"));
        assertTrue(((CNBean) app.http.getIP(app.context)).getData().isCn());
    }
}

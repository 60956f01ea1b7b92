package drasaza.com.sharinglease.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.bean.CardErrorbean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.PrepaidRecordBean;
import drasaza.com.sharinglease.bean.UnpaidBalanceBean;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import stub.backend.PayArea;

/** The payment and balance rules, through HttpUrls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    private static final String HERE = "-122.0575,37.3875";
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

    private void signIn() {
        app.signIn("7", "Bo");
    }

    @Test
    public void chargesStayUnpaidUntilBillingPays() {
        assertEquals(401, http.getPayment(context).getCode()); // the card screens' login status
        assertEquals(401, new Gson().fromJson(http.getBalanceRules(context, "1").getError(), ErrorBean.class).getStatus());
        signIn();
        assertEquals(0, http.setPayment(context, "tok_4242_0123456789abcdef01234567").getCode());
        assertEquals("4242", http.getPayment(context).getData().get(0).getExtra().getLast4());
        UnpaidBalanceBean.DataBean topUp = http.getBalanceOrder(context, "1").getData();
        String orderId = String.valueOf(topUp.getOrder().getId());
        String cardId = String.valueOf(http.getPayment(context).getData().get(0).getId());

        String declined = http.getStripe(context, orderId, cardId).getError();
        assertTrue(new Gson().fromJson(declined, CardErrorbean.class).getData().getFull_messages().contains("4242"));
        assertTrue(http.getAlipay(context, orderId).getData().getResult().contains(topUp.getOrder().getUuid()));
        assertNotEquals(0, http.getPayments(context, orderId).getCode());
        assertEquals("0.00", http.getBalances(context, "1").getData().get(0).getTotal_balance());

        PayArea.setCardPaid(true);
        assertEquals(0, http.getStripe(context, orderId, cardId).getCode());
        assertEquals(0, http.getPayments(context, orderId).getCode());
        assertEquals("10.00", http.getBalances(context, "1").getData().get(0).getTotal_balance());
        assertEquals(204, http.deleteCard(context, cardId));
    }

    @Test
    public void balancePaysWhenEnoughAndRefundsWhatIsLeft() {
        signIn();
        http.unLock(context, "1001", HERE);
        backend.advance(45);
        String rental = String.valueOf(http.getReturn(context, "1001", HERE, false).getData().getOrder().getId());
        assertEquals(422, http.payByBalance(context, rental).getCode()); // 3.00 due, nothing on the balance
        assertNotEquals(0, http.getPayments(context, rental).getCode());

        String topUpOrder = String.valueOf(http.getBalanceOrder(context, "1").getData().getOrder().getId());
        http.setPayment(context, "tok_4242_0123456789abcdef01234567");
        PayArea.setCardPaid(true);
        http.getStripe(context, topUpOrder, String.valueOf(http.getPayment(context).getData().get(0).getId()));
        assertTrue(http.getUnPaid(context).getData().get(0).isEnough_balance());
        assertEquals(0, http.payByBalance(context, rental).getCode());
        assertEquals(0, http.getPayments(context, rental).getCode());
        assertEquals("7.00", http.getBalances(context, "1").getData().get(0).getTotal_balance());
        assertEquals("3.00", http.getBalancePayments(context, "1").getData().get(0).getPrice());

        assertEquals(200, (int) http.refund(context, topUpOrder));
        PrepaidRecordBean.DataBean record = http.getUserBalances(context, "1").getData().get(0);
        assertEquals("refunding", record.getOrder().getPayment_status());
        assertEquals("7.00", record.getPrice());
        assertEquals("0.00", http.getBalances(context, "1").getData().get(0).getTotal_balance());
    }
}

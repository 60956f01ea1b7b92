/*
 * Checks card payment, top-ups, payment from the balance, and refunds, all through HttpUrls.
 * PayArea.setCardPaid decides whether card charges succeed; in the first test a charge is declined
 * until it is set to true. A top-up order from getBalanceOrder is paid by card through getStripe.
 * The balance that results can then pay a rental order from a returned item, and whatever remains
 * can be refunded.
 */
package drasaza.com.sharinglease.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.bean.CardErrorbean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.PrepaidRecordBean;
import drasaza.com.sharinglease.bean.UnpaidBalanceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.PayArea;

/** The payment and balance rules, through HttpUrls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    private static final String HERE = "-122.0575,37.3875";
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void chargesStayUnpaidUntilBillingPays() {
        // Without a session, the card list reports 401 in its code, while the balance rules report
        // 401 inside their error JSON.
        assertEquals(401, app.http.getPayment(app.context).getCode()); // the card screens' login status
        assertEquals(401, new Gson().fromJson(app.http.getBalanceRules(app.context, "1").getError(), ErrorBean.class).getStatus());
        app.signIn("7", "Bo");
        // AppRule.addCard registers a card, which the card list then shows with last four digits
        // 4242.
        assertEquals(0, app.addCard().getCode());
        assertEquals("4242", app.http.getPayment(app.context).getData().get(0).getExtra().getLast4());
        // Balance order type 1 creates a top-up order; its numeric id and the card's id are both
        // sent as strings.
        UnpaidBalanceBean.DataBean topUp = app.http.getBalanceOrder(app.context, "1").getData();
        String orderId = String.valueOf(topUp.getOrder().getId());
        String cardId = String.valueOf(app.http.getPayment(app.context).getData().get(0).getId());

        // Until card payment is switched on, getStripe returns error JSON whose messages name the
        // card. Alipay still returns a result containing the order uuid, but the order stays
        // unpaid and the balance stays 0.00.
        String declined = app.http.getStripe(app.context, orderId, cardId).getError();
        assertTrue(new Gson().fromJson(declined, CardErrorbean.class).getData().getFull_messages().contains("4242"));
        assertTrue(app.http.getAlipay(app.context, orderId).getData().getResult().contains(topUp.getOrder().getUuid()));
        assertNotEquals(0, app.http.getPayments(app.context, orderId).getCode());
        assertEquals("0.00", app.http.getBalances(app.context, "1").getData().get(0).getTotal_balance());

        // Once charges succeed, the same order and card go through, getPayments reports 0, and the
        // balance becomes the 10.00 top-up; deleting the card answers HTTP 204.
        PayArea.setCardPaid(true);
        assertEquals(0, app.http.getStripe(app.context, orderId, cardId).getCode());
        assertEquals(0, app.http.getPayments(app.context, orderId).getCode());
        assertEquals("10.00", app.http.getBalances(app.context, "1").getData().get(0).getTotal_balance());
        assertEquals(204, app.http.deleteCard(app.context, cardId));
    }

    @Test
    public void balancePaysWhenEnoughAndRefundsWhatIsLeft() {
        app.signIn("7", "Bo");
        // 45 minutes of use cost 3.00; that order is left due, and paying it from an empty balance
        // is refused with 422.
        app.http.unLock(app.context, "1001", HERE);
        app.backend.advance(45);
        String rental = String.valueOf(app.http.getReturn(app.context, "1001", HERE, false).getData().getOrder().getId());
        assertEquals(422, app.http.payByBalance(app.context, rental).getCode()); // 3.00 due, nothing on the balance
        assertNotEquals(0, app.http.getPayments(app.context, rental).getCode());

        // A type 1 top-up paid by card funds the balance, so the first unpaid entry now reports
        // enough balance.
        String topUpOrder = String.valueOf(app.http.getBalanceOrder(app.context, "1").getData().getOrder().getId());
        app.addCard();
        PayArea.setCardPaid(true);
        app.http.getStripe(app.context, topUpOrder, String.valueOf(app.http.getPayment(app.context).getData().get(0).getId()));
        assertTrue(app.http.getUnPaid(app.context).getData().get(0).isEnough_balance());
        // Paying from the balance now succeeds: 10.00 − 3.00 leaves 7.00, and the list of balance
        // payments records the 3.00.
        assertEquals(0, app.http.payByBalance(app.context, rental).getCode());
        assertEquals(0, app.http.getPayments(app.context, rental).getCode());
        assertEquals("7.00", app.http.getBalances(app.context, "1").getData().get(0).getTotal_balance());
        assertEquals("3.00", app.http.getBalancePayments(app.context, "1").getData().get(0).getPrice());

        // Refunding the top-up order returns 200 and marks its record refunding for the 7.00 not
        // spent, which takes the balance to 0.00.
        assertEquals(200, (int) app.http.refund(app.context, topUpOrder));
        PrepaidRecordBean.DataBean record = app.http.getUserBalances(app.context, "1").getData().get(0);
        assertEquals("refunding", record.getOrder().getPayment_status());
        assertEquals("7.00", record.getPrice());
        assertEquals("0.00", app.http.getBalances(app.context, "1").getData().get(0).getTotal_balance());
    }
}

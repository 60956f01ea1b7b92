/*
 * Covers prepaid balances per firm: the balance list reached from the wallet, a firm's details
 * with its top-up cards, the pay screen, resumed and abandoned unpaid top-ups, and the
 * consumption, prepaid and refund records. Helpers build the intent for the details screen, wait
 * for a list row, and set up a paid top-up with a rental charged to it, all through direct client
 * calls. Tests that stop the backend check that no next screen starts and no dialog stays open.
 * The card switch in PayArea decides whether a card charge is declined or paid.
 */
package drasaza.com.sharinglease.activity.balance;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.answer;
import static drasaza.com.sharinglease.Screens.awaitNext;
import static drasaza.com.sharinglease.Screens.awaitToast;
import static drasaza.com.sharinglease.Screens.click;
import static drasaza.com.sharinglease.Screens.clickMenu;
import static drasaza.com.sharinglease.Screens.dialogMessage;
import static drasaza.com.sharinglease.Screens.loaded;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.shown;
import static drasaza.com.sharinglease.Screens.started;
import static drasaza.com.sharinglease.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.MainActivity;
import drasaza.com.sharinglease.activity.WalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayArea;

/** Prepaid balances, their top-ups and records (J25-J26), from the wallet and the firm's balance details. */
@RunWith(RobolectricTestRunner.class)
public class BalancesTest {
    /**
     * A fresh rule per test, giving each test its own context, client and stub backend.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** The firm's balance details as the balance list opens them. */
    private Activity details() {
        // firmId "1" must match the firm used with getBalanceOrder, getBalances and
        // getUnpaidBalances elsewhere in this class.
        Intent intent = new Intent(app.context, BalanceDetailsActivity.class).putExtra("firmId", "1")
                .putExtra("firm", "Cycle Commons").putExtra("note", "n").putExtra("unit", "EUR 0.00");
        return open(BalanceDetailsActivity.class, intent);
    }

    /**
     * Waits until the recycler has laid out a child at that position, so callers can read a row
     * right after its screen opens.
     */
    private static View row(Activity screen, int list, int position) throws Exception {
        RecyclerView recycler = screen.findViewById(list);
        await(() -> recycler.getChildCount() > position);
        return recycler.getChildAt(position);
    }

    /** A paid 10 EUR top-up that paid 3 EUR of a rental: a consumption. */
    private String paidTopUpWithAConsumption() {
        // Creates a top-up order for firm "1" and pays it with the first saved card once the card
        // switch is on.
        String order = String.valueOf(app.http.getBalanceOrder(app.context, "1").getData().getOrder().getId());
        PayArea.setCardPaid(true);
        app.http.getStripe(app.context, order, String.valueOf(app.http.getPayment(app.context).getData().get(0).getId()));
        // The same point is used to unlock and to return the vehicle.
        String here = "-122.0575,37.3875";
        app.http.unLock(app.context, "1001", here);
        // The backend clock moves on before the return, so the rental has a charge; the return's
        // order is then paid from the balance.
        app.backend.advance(45);
        app.http.payByBalance(app.context,
                String.valueOf(app.http.getReturn(app.context, "1001", here, false).getData().getOrder().getId()));
        return order;
    }

    @Test
    public void topUpAFirmsBalanceByCard() throws Exception {
        app.signIn("20001", "Mia Park");
        app.addCard();
        Activity wallet = open(WalletActivity.class);
        click(wallet, R.id.layout_balance);
        Activity balances = open(started(wallet));
        // The firm starts at 0.00 before any top-up.
        View firm = row(balances, R.id.recycler_balance, 0);
        assertEquals("0.00", text(firm, R.id.item_tv_balance_unit));
        firm.performClick();
        Activity details = open(started(balances));
        // The title joins the firm name with the balance string.
        assertEquals("Cycle Commons " + details.getString(R.string.balance), text(details, R.id.tv_balance));
        View tenEuros = row(details, R.id.recycler_balance_cards, 0);
        assertEquals("EUR 10.00", text(tenEuros, R.id.item_tv_balance_unit));
        tenEuros.performClick();
        // awaitNext yields the intent the details screen started; opening it gives the pay screen
        // for the chosen 10 EUR card.
        Activity pay = open(awaitNext(details));
        assertEquals("EUR 10.00", text(pay, R.id.tv_balance_unit));
        await(() -> shown(pay, R.id.layout_pay_stripe) && shown(pay, R.id.layout_payment_balance_paypal));
        click(pay, R.id.layout_pay_stripe);
        click(pay, R.id.btn_payment_immediate);
        awaitToast("Your card ending in 4242 was declined.");

        // With the switch on, the same button now pays.
        PayArea.setCardPaid(true);
        click(pay, R.id.btn_payment_immediate);
        awaitToast(pay.getString(R.string.pay_success));
        next(pay, MainActivity.class);
        // The server's total for the firm becomes 10.00.
        assertEquals("10.00", app.http.getBalances(app.context, "1").getData().get(0).getTotal_balance());
    }

    @Test
    public void anUnpaidTopUpIsResumedAndCanBeAbandoned() throws Exception {
        app.signIn("20001", "Mia Park");
        // The unpaid order exists before the details open, so the details screen forwards it at
        // once: the started intent carries its orderId and the pay screen shows EUR 20.00.
        String order = String.valueOf(app.http.getBalanceOrder(app.context, "2").getData().getOrder().getId());
        Activity details = details();
        Intent resumed = awaitNext(details);
        assertEquals(order, resumed.getStringExtra("orderId"));
        Activity pay = open(resumed);
        assertEquals("EUR 20.00", text(pay, R.id.tv_balance_unit));
        loaded(); // the payment methods and cards
        // The toolbar menu abandons the order after a confirmation; afterwards the firm has no
        // unpaid top-ups.
        clickMenu(pay.findViewById(R.id.toolbar));
        assertEquals(pay.getString(R.string.abandon_sure), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        await(pay::isFinishing);
        assertEquals(0, app.http.getUnpaidBalances(app.context, "1").getData().size());
    }

    @Test
    public void aTopUpIsNotReportedPaidWithoutAWayToPayOrAServer() throws Exception {
        app.signIn("20001", "Mia Park");
        app.addCard();
        Activity details = details();
        row(details, R.id.recycler_balance_cards, 0).performClick();
        Intent toPay = awaitNext(details);
        Activity pay = open(toPay);
        await(() -> shown(pay, R.id.layout_pay_stripe));
        // Pressing pay with no method chosen only shows the deposit_change toast.
        click(pay, R.id.btn_payment_immediate);
        assertEquals(pay.getString(R.string.deposit_change), ShadowToast.getTextOfLatestToast());

        // The card takes the charge; the server goes down before the app hears of it and checks the payment.
        PayArea.setCardPaid(true);
        click(pay, R.id.layout_pay_stripe);
        pay.findViewById(R.id.btn_payment_immediate).performClick(); // the main looper holds the charge's reply
        // Polls the backend from the test thread, for at most 10 seconds, until it answers the
        // payment query for this order with code 0; then the backend stops before the app handles
        // the charge's reply.
        long deadline = System.currentTimeMillis() + 10_000;
        while (app.http.getPayments(app.context, toPay.getStringExtra("orderId")).getCode() != 0) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        app.backend.stop();
        loaded();
        // The app's own follow-up check fails with server_busy, and no next screen starts.
        assertEquals(pay.getString(R.string.server_busy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // So far two toasts were shown (deposit_change and server_busy); this press may add
        // exactly one more.
        click(pay, R.id.btn_payment_immediate);
        loaded();
        assertEquals(3, ShadowToast.shownToastCount()); // the failed charge's "server busy", and no payment check
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void thePayScreenIsNotBlockedWhenItsWaysToPayCantBeHad() throws Exception {
        app.signIn("20001", "Mia Park");
        Activity details = details();
        row(details, R.id.recycler_balance_cards, 0).performClick();
        Intent toPay = awaitNext(details);
        // The backend stops after the intent is taken but before the pay screen opens, so its
        // loads of methods and cards fail.
        app.backend.stop();
        Activity pay = open(toPay);
        awaitToast(pay.getString(R.string.server_busy));
        // The loading dialog must not be left showing over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recordsOfTopUpsRefundsAndConsumptionAndARefundAppliedFor() throws Exception {
        app.signIn("20001", "Mia Park");
        app.addCard();
        paidTopUpWithAConsumption();
        Activity details = details();
        click(details, R.id.layout_consumption_record);
        View spent = row(open(started(details)), R.id.recycler_balance, 0);
        // The consumption row shows the 3.00 rental against the 10 top-up.
        assertEquals("-3.00", text(spent, R.id.item_tv_record_price));
        assertEquals("Top-up 10", text(spent, R.id.item_tv_record_name));

        click(details, R.id.layout_prepaid_record);
        Activity prepaid = open(started(details));
        View topUp = row(prepaid, R.id.recycler_balance, 0);
        // Remaining is 10.00 top-up minus 3.00 spent, giving 7.00.
        assertEquals(prepaid.getString(R.string.available, "7.00"), text(topUp, R.id.item_tv_record_remain));
        topUp.performClick();
        Activity record = open(started(prepaid));
        await(() -> "Top-up 10".equals(text(record, R.id.tv_balance_name)));
        // The record screen shows the spent amount as "3.0", while the list shows "-3.00".
        assertEquals(record.getString(R.string.consumption, "3.0"), text(record, R.id.tv_balance_consumption));
        assertEquals("stripe", text(record, R.id.item_tv_pay_platform));
        click(record, R.id.btn_balance_refund);
        assertEquals(record.getString(R.string.balance_refund), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Once confirmed, the refund button's text becomes refunding.
        await(() -> record.getString(R.string.refunding).equals(text(record, R.id.btn_balance_refund)));

        // The details' toolbar menu opens the refund records, whose first row now reads refunding.
        clickMenu(details.findViewById(R.id.toolbar));
        View refund = row(open(started(details)), R.id.recycler_balance, 0);
        assertEquals(record.getString(R.string.refunding), text(refund, R.id.item_tv_record_type));
    }
}

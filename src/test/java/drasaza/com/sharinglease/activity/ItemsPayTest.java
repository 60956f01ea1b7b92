/*
 * Covers the item-in-use bar on MainActivity and InUseActivity's charge. It also pays a returned
 * rental on ConfirmPaymentActivity by balance, card or Alipay, and pays an order reached through
 * the usage records. Rentals are set up directly through app.http with the backend clock advanced,
 * as in rideAndReturn. Screens are then walked through home and confirm, each opened with the
 * local open, which also runs what the screen posted on start. Static setters on PayArea and
 * PayTask decide whether a payment goes through, and the tests read the server's unpaid, balance
 * and fee lists afterwards.
 */
package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.awaitNext;
import static drasaza.com.sharinglease.Screens.awaitPopup;
import static drasaza.com.sharinglease.Screens.awaitToast;
import static drasaza.com.sharinglease.Screens.click;
import static drasaza.com.sharinglease.Screens.idle;
import static drasaza.com.sharinglease.Screens.loaded;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.shown;
import static drasaza.com.sharinglease.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.Screens;
import drasaza.com.sharinglease.activity.balance.BalanceDetailsActivity;
import drasaza.com.sharinglease.http.HttpUrls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayArea;

/** J17 the item in use and the home bar, J19 paying a finished rental, J20 usage records and orders. */
@RunWith(RobolectricTestRunner.class)
public class ItemsPayTest {
    /**
     * The place sent with the rental calls, longitude first and then latitude.
     */
    private static final String HERE = "-122.0575,37.3875";
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        // Location is granted before each test, so the home screen can place the phone.
        app.signIn("20001", "Mia Park");
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** 1001 used for 45 minutes: 3.00 EUR. */
    private void rideAndReturn() {
        // 45 minutes begins a second 30-minute period, so the fee is 2 × 1.50.
        app.http.unLock(app.context, "1001", HERE);
        app.backend.advance(45);
        app.http.getReturn(app.context, "1001", HERE, false);
    }

    /** Opens the screen and lets the looper run what its start posted. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Screens.open followed by idle, for screens whose start posts work to the looper.
        T activity = Screens.open(type, intent);
        idle();
        return activity;
    }

    /** The home bar, once its item or order has come. */
    private MainActivity home() throws Exception {
        // The home screen is waited on until its bar view shows, which it does only once the item
        // in use or the unpaid order has arrived.
        MainActivity main = open(MainActivity.class, new Intent(app.context, MainActivity.class));
        await(() -> shown(main, R.id.tv_item_in_use_google));
        return main;
    }

    @Test
    public void theItemInUseShowsItsChargeAndTheHomeBarLeadsToIt() throws Exception {
        app.http.unLock(app.context, "1001", HERE);
        // 44 minutes is still two periods begun, so the fee is 3.00, and the screen shows 44 as
        // the elapsed minutes.
        app.backend.advance(44);
        MainActivity main = home();
        assertEquals(main.getString(R.string.Using) + "City bike", text(main, R.id.tv_item_in_use_google));
        main.findViewById(R.id.tv_item_in_use_google).performClick();
        InUseActivity use = open(InUseActivity.class, awaitNext(main));
        await(() -> text(use, R.id.tv_user_fee).equals("3.00 EUR"));
        assertEquals("1001", text(use, R.id.tv_user_num));
        assertEquals("44 " + use.getString(R.string.minus), text(use, R.id.tv_user_finish_time));

        // Once 1001 is returned unpaid, a new home screen's bar shows the amount owed instead.
        app.http.getReturn(app.context, "1001", HERE, false);
        MainActivity later = home();
        assertTrue(text(later, R.id.tv_item_in_use_google).endsWith("City bike    EUR 3.00"));
        later.findViewById(R.id.tv_item_in_use_google).performClick();
        InUseActivity toPay = open(InUseActivity.class, awaitNext(later));
        assertEquals(use.getString(R.string.to_pay), text(toPay, R.id.tv_middle));
        assertEquals(toPay.getString(R.string.payment) + " 3.00 EUR", text(toPay, R.id.btn_user_end));
    }

    /** From the home bar's unpaid order to the payment screen, its ways of payment loaded. */
    private ConfirmPaymentActivity confirm() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tv_item_in_use_google).performClick();
        InUseActivity toPay = open(InUseActivity.class, awaitNext(main));
        // On the to-pay screen, the end button leads on to the payment screen.
        toPay.findViewById(R.id.btn_user_end).performClick();
        ConfirmPaymentActivity pay = open(ConfirmPaymentActivity.class, awaitNext(toPay));
        loaded();
        return pay;
    }

    @Test
    public void aFinishedRentalIsPaidFromTheFirmBalance() throws Exception {
        app.addCard();
        // With card charges going through, the top-up below is paid by card and leaves a balance
        // of 10.00.
        PayArea.setCardPaid(true);
        String topUp = String.valueOf(app.http.getBalanceOrder(app.context, "1").getData().getOrder().getId());
        // Pays the top-up order with the first way of payment the server lists.
        app.http.getStripe(app.context, topUp, String.valueOf(app.http.getPayment(app.context).getData().get(0).getId()));
        rideAndReturn();
        ConfirmPaymentActivity pay = confirm();
        assertEquals("EUR 3.00", text(pay, R.id.tv_payment_unit));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_payment_balance_paypal).getVisibility()); // EUR offers PayPal
        assertTrue(text(pay, R.id.tv_payment_balance_available).contains("10.00"));
        click(pay, R.id.layout_payment_balance_prepaid); // the top-up link
        Intent topUpLink = next(pay, BalanceDetailsActivity.class);
        assertEquals("EUR 10.00", topUpLink.getStringExtra("unit"));
        assertEquals("pay", topUpLink.getStringExtra("type"));

        // Selects the balance as the way to pay.
        click(pay, R.id.layout_payment_balance_available);
        pay.findViewById(R.id.btn_payment_immediate).performClick();
        awaitNext(pay, MainActivity.class);
        assertEquals(pay.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        // 10.00 less the 3.00 fee leaves 7.00.
        assertEquals("7.00", app.http.getBalances(app.context, "1").getData().get(0).getTotal_balance());
    }

    @Test
    public void aCardPaysOnlyWhenTheChargeGoesThrough() throws Exception {
        // PayArea is not set to pay, so the first card charge is declined.
        app.addCard();
        rideAndReturn();
        ConfirmPaymentActivity pay = confirm();
        assertEquals("**** **** **** 4242", text(pay, R.id.tv_pay_stripe));
        click(pay, R.id.layout_payment_balance_paypal);
        click(pay, R.id.layout_pay_stripe);
        assertEquals(View.GONE, pay.findViewById(R.id.iv_payment_paypal).getVisibility()); // the card replaces PayPal
        pay.findViewById(R.id.btn_payment_immediate).performClick();
        loaded();
        assertEquals(1, app.http.getUnPaid(app.context).getData().size()); // declined: still to pay
        assertFalse(pay.isFinishing());

        // Card charges now go through; idle lets pending work settle before the second try.
        PayArea.setCardPaid(true);
        idle();
        pay.findViewById(R.id.btn_payment_immediate).performClick();
        awaitNext(pay, MainActivity.class);
        assertEquals(0, app.http.getUnPaid(app.context).getData().size());
    }

    @Test
    public void alipayPaysOnlyWhenTheTradeIsPaid() throws Exception {
        // The server answers "200" to the currency change.
        assertEquals("200", app.http.updateCurrency(app.context, "CNY"));
        rideAndReturn();
        ConfirmPaymentActivity pay = confirm();
        assertEquals(View.GONE, pay.findViewById(R.id.layout_payment_balance_paypal).getVisibility()); // CNY offers none
        click(pay, R.id.layout_payment_balance_alipay);
        pay.findViewById(R.id.btn_payment_immediate).performClick();
        // Waits for the toast shown while neither the SDK nor the server reports the trade paid.
        awaitToast("支付失败,订单已保存");
        assertEquals(1, app.http.getUnPaid(app.context).getData().size());

        // Both are set: the Alipay SDK stub must report success and the server must see the trade
        // paid before the order counts as settled.
        PayTask.setPaid(true);
        PayArea.setAlipayPaid(true);
        pay.findViewById(R.id.btn_payment_immediate).performClick();
        awaitNext(pay, MainActivity.class);
        assertEquals(0, app.http.getUnPaid(app.context).getData().size());
    }

    @Test
    public void usageRecordsOpenAnOrderToPay() throws Exception {
        app.addCard();
        PayArea.setCardPaid(true);
        rideAndReturn();
        MainActivity main = home();
        RecyclerView menu = main.findViewById(R.id.recycler_menu);
        menu.getChildAt(0).performClick(); // usage records
        UsingActivity records = open(UsingActivity.class, awaitNext(main));
        RecyclerView list = records.findViewById(R.id.recycler_using);
        // One record for the single ride.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        OrderActivity order = open(OrderActivity.class, awaitNext(records));
        assertEquals(order.getString(R.string.to_pay), text(order, R.id.tv_middle));
        assertEquals("3.00 EUR", text(order, R.id.item_tv_user_fee));
        // The order's pay button opens a payment pop rather than a screen.
        order.findViewById(R.id.item_btn_user_end).performClick();
        View pop = awaitPopup();
        await(() -> shown(pop, R.id.layout_pay_stripe));
        pop.findViewById(R.id.layout_pay_stripe).performClick();
        // The server is made unreachable, and the toast count reset, so that only the failure's
        // toasts are counted.
        app.serverOutOfReach();
        ShadowToast.reset();
        pop.findViewById(R.id.btn_pay).performClick();
        loaded();
        assertEquals(1, ShadowToast.shownToastCount()); // "server busy", and no payment check after it
        // Pointing the base URL back at the backend lets the second payment reach the server.
        HttpUrls.BaseUrl = app.backend.url();
        pop.findViewById(R.id.btn_pay).performClick();
        awaitNext(order, MainActivity.class);
        // The fee's payment status shows it settled.
        assertTrue(app.http.getFees(app.context).getData().get(0).isPayment_status());
    }
}

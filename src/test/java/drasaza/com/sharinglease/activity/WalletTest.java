package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.facebook.login.widget.ProfilePictureView;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.stripe.android.view.CardInputWidget;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.digitalpurse.DigitalWalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayArea;

/**
 * The wallet, its cards and the deposit (J22-J24), from the screens that open them. Its static helpers drive the
 * screens for BalancesTest too.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public final AppRule app = new AppRule();

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view and lets the looper run, so the next click isn't debounced. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the other one started, as the system would create it. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    public static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String startedName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static void answer(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void signInWithCard(String uid) {
        app.signIn(uid, "Mia Park");
        app.http.setPayment(app.context, "tok_4242_0123456789abcdef01234567");
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app.context, screen)).setup();
    }

    @Test
    public void walletCountsBalancesDepositAndCardsAndShowsTheDigitalWallet() throws Exception {
        signInWithCard("20001");
        WalletActivity wallet = open(WalletActivity.class).get();
        await(() -> "1".equals(text(wallet, R.id.tv_balance)) && "1".equals(text(wallet, R.id.tv_deposit))
                && "1".equals(text(wallet, R.id.tv_credit_card)) && shown(wallet, R.id.layout_digital));
        click(wallet, R.id.layout_digital);
        assertEquals(DigitalWalletActivity.class.getName(), startedName(wallet));
        click(wallet, R.id.layout_credit_card);
        assertEquals(CreditCardActivity.class.getName(), startedName(wallet));
    }

    @Test
    public void walletSendsTheSignedOutToLogin() throws Exception {
        WalletActivity wallet = open(WalletActivity.class).get();
        await(() -> LoginActivity.class.getName().equals(startedName(wallet)));
        assertEquals("0", text(wallet, R.id.tv_deposit));
    }

    @Test
    public void addACardSeeItByItsLastDigitsAndDeleteIt() throws Exception {
        app.signIn("20001", "Mia Park");
        ActivityController<CreditCardActivity> controller = open(CreditCardActivity.class);
        CreditCardActivity cards = controller.get();
        click(cards, R.id.btn_add_credit_card);
        Activity add = next(cards);
        CardInputWidget widget = add.findViewById(R.id.card_input_widget);
        ((EditText) widget.getChildAt(0)).setText("4242 4242 4242 4242");
        ((EditText) widget.getChildAt(2)).setText("123");
        click(add, R.id.btn_save);
        assertEquals("Invalid Card Data", ShadowToast.getTextOfLatestToast());
        ((EditText) widget.getChildAt(1)).setText("12/45");
        click(add, R.id.btn_save);
        await(add::isFinishing);
        assertEquals(add.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());

        controller.pause().stop().restart().start().resume();
        RecyclerView list = cards.findViewById(R.id.recycle_credit_card);
        await(() -> list.getChildCount() == 1);
        assertEquals("**** **** **** 4242", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_card)).getText());
        list.getChildAt(0).performClick();
        assertEquals(cards.getString(R.string.delete_card), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, app.http.getPayment(app.context).getData().size());
    }

    @Test
    public void payTheDepositByCardThenOfferItsRefund() throws Exception {
        signInWithCard("20001");
        DespoitActivity deposits = open(DespoitActivity.class).get();
        RecyclerView list = deposits.findViewById(R.id.recycle_deposit);
        await(() -> list.getChildCount() == 1);
        assertEquals("Cargo bike deposit", ((TextView) list.getChildAt(0).findViewById(R.id.tv_deposit_name)).getText());
        click(deposits, R.id.btn_pay);
        Activity pay = next(deposits);
        await(() -> shown(pay, R.id.layout_pay_stripe));
        assertEquals("**** **** **** 4242", text(pay, R.id.tv_pay_stripe));
        click(pay, R.id.layout_pay_stripe);
        click(pay, R.id.btn_deposit_pay);
        await(() -> "Your card ending in 4242 was declined.".equals(ShadowToast.getTextOfLatestToast()));

        PayArea.setCardPaid(true);
        click(pay, R.id.btn_deposit_pay);
        await(() -> pay.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), startedName(pay));

        Activity paid = open(PayActivity.class).get();
        await(() -> paid.getString(R.string.cash_drawback).equals(text(paid, R.id.btn_deposit_pay)));
        assertEquals("all_paid", text(paid, R.id.tv_pay_platform));
        click(paid, R.id.btn_deposit_pay);
        assertEquals(paid.getString(R.string.refund_declaration), dialogMessage());
        assertNull(startedName(paid));
    }

    @Test
    public void depositByPaypalForTheEuro() throws Exception {
        app.signIn("20001", "Mia Park");
        Activity pay = open(PayActivity.class).get();
        await(() -> shown(pay, R.id.layout_deposit_paypal));
        assertEquals(View.GONE, pay.findViewById(R.id.layout_deposit_zfb).getVisibility());
        click(pay, R.id.layout_deposit_paypal);
        click(pay, R.id.btn_deposit_pay);
        Intent paypal = shadowOf(pay).getNextStartedActivityForResult().intent;
        PayPalPayment payment = paypal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        assertEquals("50.00", payment.toJSONObject().getString("amount"));

        PaymentActivity.setPaid(true);
        Activity billing = Robolectric.buildActivity(PaymentActivity.class, paypal).setup().get();
        shadowOf(pay).receiveResult(paypal, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        assertTrue(ShadowLog.getLogsForTag(ProfilePictureView.TAG).get(0).msg.startsWith("paymentId: PAY-"));
    }

    @Test
    public void depositByAlipayFailsUntilBillingPays() throws Exception {
        app.signIn("31", "Wu Lan");
        app.http.updateCurrency(app.context, "CNY");
        Activity pay = open(PayActivity.class).get();
        await(() -> shown(pay, R.id.layout_deposit_zfb));
        click(pay, R.id.layout_deposit_zfb);
        click(pay, R.id.btn_deposit_pay);
        await(() -> "支付失败,订单已保存".equals(ShadowToast.getTextOfLatestToast()));

        PayArea.setAlipayPaid(true);
        PayTask.setPaid(true);
        click(pay, R.id.btn_deposit_pay);
        await(() -> pay.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), startedName(pay));
        assertEquals("all_paid", app.http.getDeposit(app.context).getData().getOrder().getPayment_status());
    }
}

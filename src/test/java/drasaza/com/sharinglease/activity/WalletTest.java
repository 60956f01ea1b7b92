/*
 * Drives the wallet, card, deposit and pay screens under Robolectric against the stub backend held
 * by the AppRule. Each test signs in, seeds cards or flips payment switches, opens a screen with
 * the Screens helpers, waits with await for the asynchronous loads to land in views, then checks
 * texts, toasts, dialogs and the next started activity. Payment outcomes are steered by static
 * switches: PayArea.setCardPaid and PayArea.setAlipayPaid on the server side, and
 * PaymentActivity.setPaid and PayTask.setPaid for the billing SDKs. A charge stays declined or
 * unpaid until a test turns the matching switch on.
 */
package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.answer;
import static drasaza.com.sharinglease.Screens.awaitNext;
import static drasaza.com.sharinglease.Screens.awaitToast;
import static drasaza.com.sharinglease.Screens.click;
import static drasaza.com.sharinglease.Screens.dialogMessage;
import static drasaza.com.sharinglease.Screens.loaded;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.shown;
import static drasaza.com.sharinglease.Screens.started;
import static drasaza.com.sharinglease.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayArea;

/** The wallet, its cards and the deposit (J22-J24), from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A fresh rule per test; tests also reach the server directly through app.http and app.context
     * to seed or check state that no screen shows.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void walletCountsBalancesDepositAndCardsAndShowsTheDigitalWallet() throws Exception {
        app.signIn("20001", "Mia Park");
        app.addCard();
        WalletActivity wallet = open(WalletActivity.class);
        // All four conditions sit in one await because the counts arrive separately, and a check
        // made outside the wait could read a view before its reply is bound.
        await(() -> "1".equals(text(wallet, R.id.tv_balance)) && "1".equals(text(wallet, R.id.tv_deposit))
                && "1".equals(text(wallet, R.id.tv_credit_card)) && shown(wallet, R.id.layout_digital));
        // The same wallet instance is clicked twice, so both the digital wallet and the card list
        // are reached from one wallet without reopening it.
        click(wallet, R.id.layout_digital);
        next(wallet, DigitalWalletActivity.class);
        click(wallet, R.id.layout_credit_card);
        next(wallet, CreditCardActivity.class);
    }

    @Test
    public void walletSendsTheSignedOutToLogin() throws Exception {
        WalletActivity wallet = open(WalletActivity.class);
        awaitNext(wallet, LoginActivity.class);
        // Signed out, nothing is loaded, so the deposit count keeps its "0".
        assertEquals("0", text(wallet, R.id.tv_deposit));
    }

    @Test
    public void addACardSeeItByItsLastDigitsAndDeleteIt() throws Exception {
        app.signIn("20001", "Mia Park");
        // A controller is kept instead of using open, so this screen can later be cycled through
        // pause, stop, restart, start and resume to reload its list.
        ActivityController<CreditCardActivity> controller = Robolectric.buildActivity(CreditCardActivity.class).setup();
        CreditCardActivity cards = controller.get();
        click(cards, R.id.btn_add_credit_card);
        Activity add = open(started(cards));
        // The widget's fields are reached by child index: 0 takes the number, 2 the CVC and 1 the
        // expiry; the first save, still without an expiry, must be refused with the invalid-data
        // toast.
        CardInputWidget widget = add.findViewById(R.id.card_input_widget);
        ((EditText) widget.getChildAt(0)).setText("4242 4242 4242 4242");
        ((EditText) widget.getChildAt(2)).setText("123");
        click(add, R.id.btn_save);
        assertEquals("Invalid Card Data", ShadowToast.getTextOfLatestToast());
        ((EditText) widget.getChildAt(1)).setText("12/45");
        click(add, R.id.btn_save);
        // A complete card closes the add screen, and only then is the success toast checked.
        await(add::isFinishing);
        assertEquals(add.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());

        // The card list refreshes only on this lifecycle cycle, which is how the new card reaches
        // it.
        controller.pause().stop().restart().start().resume();
        RecyclerView list = cards.findViewById(R.id.recycle_credit_card);
        await(() -> list.getChildCount() == 1);
        // Only the last four digits of the number appear in the row.
        assertEquals("**** **** **** 4242", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_card)).getText());
        list.getChildAt(0).performClick();
        assertEquals(cards.getString(R.string.delete_card), dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 0);
        // The delete reaches the backend too: its payment list is empty afterwards.
        assertEquals(0, app.http.getPayment(app.context).getData().size());

        // A card deleted elsewhere leaves the screen on its reload.
        app.addCard();
        controller.pause().stop().restart().start().resume();
        await(() -> list.getChildCount() == 1);
        // The card is deleted through the client, not the screen, so only the next reload can drop
        // the row.
        app.http.deleteCard(app.context, String.valueOf(app.http.getPayment(app.context).getData().get(0).getId()));
        controller.pause().stop().restart().start().resume();
        await(() -> list.getChildCount() == 0);
    }

    @Test
    public void payTheDepositByCardThenOfferItsRefund() throws Exception {
        app.signIn("20001", "Mia Park");
        app.addCard();
        DespoitActivity deposits = open(DespoitActivity.class);
        RecyclerView list = deposits.findViewById(R.id.recycle_deposit);
        // The seed holds one deposit; its name is checked before paying.
        await(() -> list.getChildCount() == 1);
        assertEquals("Cargo bike deposit", ((TextView) list.getChildAt(0).findViewById(R.id.tv_deposit_name)).getText());
        click(deposits, R.id.btn_pay);
        Activity pay = open(started(deposits));
        // The card row appears only once the saved card has loaded, and it carries the card's
        // masked number.
        await(() -> shown(pay, R.id.layout_pay_stripe));
        assertEquals("**** **** **** 4242", text(pay, R.id.tv_pay_stripe));
        click(pay, R.id.layout_pay_stripe);
        click(pay, R.id.btn_deposit_pay);
        awaitToast("Your card ending in 4242 was declined.");

        // From here the stub accepts card charges, so the same button press now succeeds.
        PayArea.setCardPaid(true);
        click(pay, R.id.btn_deposit_pay);
        awaitToast(pay.getString(R.string.pay_success));
        next(pay, MainActivity.class);

        Activity paid = open(PayActivity.class);
        // Once paid, the pay screen turns its button into a refund action; pressing it asks for
        // confirmation and starts no screen.
        await(() -> paid.getString(R.string.cash_drawback).equals(text(paid, R.id.btn_deposit_pay)));
        assertEquals("all_paid", text(paid, R.id.tv_pay_platform));
        click(paid, R.id.btn_deposit_pay);
        assertEquals(paid.getString(R.string.refund_declaration), dialogMessage());
        assertNull(shadowOf(paid).getNextStartedActivity());
    }

    @Test
    public void aDepositIsNotPaidWhileTheServerIsDown() throws Exception {
        app.signIn("20001", "Mia Park");
        app.addCard();
        Activity pay = open(PayActivity.class);
        await(() -> shown(pay, R.id.layout_pay_stripe));
        click(pay, R.id.layout_pay_stripe);
        // The backend stops after the card is chosen, so the charge itself is the call that fails.
        app.backend.stop();
        click(pay, R.id.btn_deposit_pay);
        // Lets pending work finish before the toast count is read.
        loaded();
        assertEquals(1, ShadowToast.shownToastCount()); // "server busy", and no payment check after it

        // A pay screen opened with the server down has no deposit to pay, so the press starts
        // nothing.
        Activity down = open(PayActivity.class);
        loaded();
        click(down, R.id.btn_deposit_pay); // no deposit came: nothing to pay
        assertNull(shadowOf(down).getNextStartedActivity());
    }

    @Test
    public void depositByPaypalForTheEuro() throws Exception {
        app.signIn("20001", "Mia Park");
        Activity pay = open(PayActivity.class);
        await(() -> shown(pay, R.id.layout_deposit_paypal));
        // In the default currency the Alipay row stays gone while the PayPal row shows.
        assertEquals(View.GONE, pay.findViewById(R.id.layout_deposit_zfb).getVisibility());
        click(pay, R.id.layout_deposit_paypal);
        click(pay, R.id.btn_deposit_pay);
        // The switch is set before answering, so the billing screen comes back with a payment.
        PaymentActivity.setPaid(true);
        answer(pay, PaymentActivity.class, billing -> {
            PayPalPayment payment = billing.getIntent().getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
            // The payment sent to the billing screen carries the deposit amount "50.00".
            assertEquals("50.00", payment.toJSONObject().getString("amount"));
        });
        // The payment id is logged under ProfilePictureView.TAG, and the first entry for that tag
        // must carry it.
        assertTrue(ShadowLog.getLogsForTag(ProfilePictureView.TAG).get(0).msg.startsWith("paymentId: PAY-"));
    }

    @Test
    public void depositByAlipayFailsUntilBillingPays() throws Exception {
        app.signIn("31", "Wu Lan");
        // Switching the user's currency to CNY is what makes the Alipay row appear.
        app.http.updateCurrency(app.context, "CNY");
        Activity pay = open(PayActivity.class);
        await(() -> shown(pay, R.id.layout_deposit_zfb));
        click(pay, R.id.layout_deposit_zfb);
        click(pay, R.id.btn_deposit_pay);
        // Expected while neither Alipay switch is on.
        awaitToast("支付失败,订单已保存");

        // Both switches are needed: PayArea for the stub server and PayTask for the SDK.
        PayArea.setAlipayPaid(true);
        PayTask.setPaid(true);
        click(pay, R.id.btn_deposit_pay);
        awaitToast(pay.getString(R.string.pay_success));
        next(pay, MainActivity.class);
        // The result is checked on the server: the deposit order's status reads "all_paid".
        assertEquals("all_paid", app.http.getDeposit(app.context).getData().getOrder().getPayment_status());
    }
}

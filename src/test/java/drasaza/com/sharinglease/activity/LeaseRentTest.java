/*
 * Robolectric tests that drive renting a lease and paying its order through the app's screens
 * against the stub backend held by AppRule. Each flow starts from a lease's details loaded by
 * LeaseScreens.details, and each later screen is opened from the Intent the previous one started,
 * so it gets the same extras the app passes. Payment results are switched by the PayArea and
 * PayTask flags, so a first pay attempt fails and a later click on the same popup succeeds. The
 * last test checks that list replies landing after MyRentActivity is left raise nothing.
 */
package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.awaitPopup;
import static drasaza.com.sharinglease.Screens.click;
import static drasaza.com.sharinglease.Screens.loaded;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.row;
import static drasaza.com.sharinglease.Screens.rows;
import static drasaza.com.sharinglease.Screens.started;
import static drasaza.com.sharinglease.Screens.toast;
import static drasaza.com.sharinglease.activity.LeaseScreens.details;
import static drasaza.com.sharinglease.activity.LeaseScreens.page;
import static drasaza.com.sharinglease.activity.LeaseScreens.repliesAfterLeaving;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.http.HttpUrls;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayArea;

/** Jobs J30-J31: renting a lease and paying its order, and my rentals by state. */
@RunWith(RobolectricTestRunner.class)
public class LeaseRentTest {
    @Rule
    public final AppRule app = new AppRule();

    /** J30: rent Mia's drill as Leo, name and phone checked, then pay the order by card: declined until the card pays. */
    @Test
    public void rentALeaseAndPayItsOrderByCard() throws Exception {
        // Leo is the renter here; lease 1 is Mia's drill, so he passes the other-owner check the
        // next test shows failing for Mia.
        app.signIn("20002", "Leo Kim");
        // The card added here is what the Stripe row later shows as the masked number ending in
        // 4242.
        app.addCard();
        LeaseDetailActivity details = details(app.context, "1");
        click(details, R.id.btn_lease_use);
        LeaseRentActivity rent = open(LeaseRentActivity.class, started(details));
        assertEquals("30.00", rent.tvLeaseRent.getText().toString());
        assertEquals("2.00 EUR/hour", rent.tvLeaseUnit.getText().toString());

        // Name is checked before phone: with both fields empty only the name toast shows, and
        // filling the name exposes the phone check on the next click.
        click(rent.btnLeaseRent);
        assertEquals("Enter your name", toast());
        rent.edtUserName.setText("Leo Kim");
        click(rent.btnLeaseRent);
        assertEquals("Enter your phone number", toast());
        rent.edtUserPhone.setText("555-0100");
        click(rent.btnLeaseRent);

        View popup = awaitPopup();
        TextView card = popup.findViewById(R.id.tv_pay_stripe);
        // The card label fills in after the popup appears, so the test waits for the text instead
        // of reading it at once.
        await(() -> card.getText().toString().equals("**** **** **** 4242"));
        click(popup.findViewById(R.id.layout_pay_stripe));
        app.serverOutOfReach();
        // Clearing the toast history lets the count below include only toasts raised by this one
        // pay click.
        ShadowToast.reset();
        click(popup.findViewById(R.id.btn_pay));
        loaded();
        assertEquals(1, ShadowToast.shownToastCount()); // "server busy", and no payment check after it
        // Points requests back at the stub backend, so the next click reaches the payment check.
        HttpUrls.BaseUrl = app.backend.url();
        click(popup.findViewById(R.id.btn_pay));
        // The backend answers now, but the stub card has not been set to pay, so the order is
        // declined.
        await(() -> "Your card ending in 4242 was declined.".equals(toast()));
        PayArea.setCardPaid(true);
        click(popup.findViewById(R.id.btn_pay));
        await(() -> "Payment successful".equals(toast()));
        next(rent, MainActivity.class);
    }

    /** Renting needs a session, and another owner's lease that is free. */
    @Test
    public void rentNeedsSignInAndAFreeLeaseOfAnotherOwner() throws Exception {
        LeaseDetailActivity details = details(app.context, "1");
        click(details, R.id.btn_lease_use);
        next(details, LoginActivity.class);

        // Signing in while the details screen stays open; the same screen's rent button is clicked
        // again with a session now.
        app.signIn("20001", "Mia Park"); // her own drill
        click(details, R.id.btn_lease_use);
        LeaseRentActivity rent = open(LeaseRentActivity.class, started(details));
        rent.edtUserName.setText("Mia Park");
        rent.edtUserPhone.setText("555-0101");
        click(rent.btnLeaseRent);
        // The refusal comes only in the server's reply to the rent request, so the test waits for
        // the toast.
        await(() -> "This lease is your own".equals(toast()));
    }

    /** J31: my rentals by state; the unpaid one's details pay it by Alipay: cancelled until Alipay pays. */
    @Test
    public void myRentalsByStateAndPayingOneByAlipay() throws Exception {
        app.signIn("20002", "Leo Kim");
        // Creates Leo's unpaid rental of lease 2 straight through the app's HTTP client, so it
        // shows up in the first tab of my rentals.
        app.http.getLeaseRent(app.context, "2", "Leo Kim", "555-0100"); // Mia's tent
        JsonObject alipay = new JsonObject();
        alipay.addProperty("code", "alipay");
        // Finds the EUR entry among the seeded currencies and adds an alipay payment type to it,
        // so the pay popup for this euro order shows the Alipay row.
        for (JsonElement currency : app.backend.seed.getAsJsonArray("currencies")) {
            if (currency.getAsJsonObject().get("code").getAsString().equals("EUR")) {
                currency.getAsJsonObject().getAsJsonArray("payment_types").add(alipay); // offered for euros too
            }
        }
        MyRentActivity mine = open(MyRentActivity.class);
        XRecyclerView renting = page(mine.vpMyRent, 0, R.id.recycler_mall);
        await(() -> rows(renting) == 1);
        click(row(renting, 0));
        RentDetailsActivity rent = open(RentDetailsActivity.class, started(mine));
        assertEquals("Two-person tent", rent.tvRentName.getText().toString());
        assertEquals("8.00 EUR/day", rent.tvRentUnit.getText().toString());
        assertEquals("555-0100", rent.tvUserPhone.getText().toString());

        click(rent.btnRentDetails);
        View popup = awaitPopup();
        click(popup.findViewById(R.id.layout_pay_zfb));
        click(popup.findViewById(R.id.btn_pay));
        // Neither the Alipay SDK nor the backend is set to pay yet, so this first attempt gives
        // the failure toast that says the order is kept.
        await(() -> "支付失败,订单已保存".equals(toast()));
        // Both flags are needed: PayTask for the SDK result on the phone, PayArea for the
        // backend's check of the payment.
        PayTask.setPaid(true);
        PayArea.setAlipayPaid(true);
        click(popup.findViewById(R.id.btn_pay));
        await(() -> "Payment successful".equals(toast()));
        next(rent, MainActivity.class);

        MyRentActivity after = open(MyRentActivity.class);
        // Once paid, the rental moves from the first tab to the one at index 1.
        await(() -> rows(page(after.vpMyRent, 1, R.id.recycler_mall)) == 1);
    }

    /** J31: my rentals left (Back) before their lists' replies come: they are dropped, not run on its unbound views. */
    @Test
    public void myRentalsLeftBeforeTheirListsCome() throws Exception {
        app.signIn("20002", "Leo Kim");
        // MyRentActivity sends two list requests when it opens; the helper waits for both before
        // leaving.
        assertEquals(Collections.emptyList(), repliesAfterLeaving(MyRentActivity.class, 2));
    }
}

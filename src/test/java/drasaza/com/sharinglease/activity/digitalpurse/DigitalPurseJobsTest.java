/*
 * Exercises the digital purse screens: activation with an address, the address screen, the
 * crowdsale list with its countdowns and white paper, buying tokens by bitcoin, Alipay and card,
 * the application forms, invitation codes, mining and the Telegram screen. Several tests edit the
 * stub backend's JSON seed under "purse" before the screens load, so the list and buy screens show
 * the altered sales. Small helpers type into fields, read the clipboard, find a row by its label,
 * wait for a list to reach an exact child count, open the buy screen of the first sale and fill a
 * form field by field. Countdowns are moved by advancing the backend clock and idling the main
 * looper.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import static drasaza.com.sharinglease.Screens.awaitNext;
import static drasaza.com.sharinglease.Screens.awaitToast;
import static drasaza.com.sharinglease.Screens.click;
import static drasaza.com.sharinglease.Screens.clickMenu;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.shown;
import static drasaza.com.sharinglease.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.activity.MainActivity;
import drasaza.com.sharinglease.activity.WalletActivity;
import drasaza.com.sharinglease.activity.WebActivity;
import drasaza.com.sharinglease.bean.CoinAccountsBean;
import drasaza.com.sharinglease.bean.InviteBean;
import drasaza.com.sharinglease.bean.SICWalletBean;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayArea;

/** Jobs J34-J42, the digital purse, from the screens that open them, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class DigitalPurseJobsTest {
    /**
     * A fresh rule per test; app.backend.seed edits made inside a test shape what the stub serves
     * to that test.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * setText runs the field's text watchers, which the buy preview and the submit buttons depend
     * on.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String clipboard() {
        // Reads the first item of the primary clip; if nothing was copied the clip is null and the
        // test fails with an exception.
        ClipboardManager cm = (ClipboardManager) app.context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Only scans laid-out children, so the wanted row must be on screen; it returns the first
     * match or fails naming the label.
     */
    private static View rowLabelled(RecyclerView list, int labelId, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(text(list.getChildAt(i), labelId))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Waits for exactly count children, not at least that many.
     */
    private static RecyclerView rows(Activity screen, int id, int count) throws Exception {
        RecyclerView list = screen.findViewById(id);
        AppRule.await(() -> list.getChildCount() == count);
        return list;
    }

    /** J34: from the wallet, a wallet not yet activated takes an address, then shows it, its balance and the grid. */
    @Test
    public void theDigitalWalletIsActivatedWithAnAddress() throws Exception {
        app.signIn("20001", "Mia Park");
        WalletActivity wallet = open(WalletActivity.class);
        AppRule.await(() -> shown(wallet, R.id.layout_digital));
        click(wallet, R.id.layout_digital);
        DigitalWalletActivity purse = open(DigitalWalletActivity.class, awaitNext(wallet));
        // The grid shows five entries even before the wallet is activated.
        rows(purse, R.id.recycler_digital, 5);
        assertEquals(View.VISIBLE, purse.findViewById(R.id.layout_digital_nonactivated).getVisibility());
        // An empty address is refused with a toast; a typed one is accepted and leads to
        // MainActivity.
        click(purse, R.id.tv_digital_submit);
        assertEquals("Enter your wallet address", ShadowToast.getTextOfLatestToast());
        type(purse, R.id.edt_digital_url, "0x5a11e7");
        click(purse, R.id.tv_digital_submit);
        awaitNext(purse, MainActivity.class);

        // A coin purchase is created and paid through the client with the Alipay switch on, so the
        // reopened wallet shows the balance 1100.0 SIC.
        CoinAccountsBean coin = (CoinAccountsBean) app.http.createCoin(app.context, "1000", "1", "SIC", "CNY", "");
        PayArea.setAlipayPaid(true);
        app.http.getAlipay(app.context, String.valueOf(coin.getData().getCoin_account().getOrder().getId()));
        DigitalWalletActivity active = open(DigitalWalletActivity.class);
        AppRule.await(() -> text(active, R.id.tv_digital_amount).equals("1100.0 SIC"));
        assertEquals("SIC:0x5a11e7", text(active, R.id.tv_digital_address));
        RecyclerView grid = rows(active, R.id.recycler_digital, 5);
        // The two arrays pair by index: each label's row must open the screen at the same index.
        String[] labels = {"Invite", "Crowdfunding", "Payment channel", "Telegram group", "Mining"};
        Class<?>[] screens = {InviteCodeActivity.class, CrowdfundingActivity.class, PayAppliesActivity.class,
                TelegramActivity.class, MiningActivity.class};
        for (int i = 0; i < labels.length; i++) {
            click(rowLabelled(grid, R.id.item_tv_digital_name, labels[i]));
            awaitNext(active, screens[i]);
        }
    }

    /** J35: the activated wallet's address row opens the address, which copies. */
    @Test
    public void theWalletAddressIsShownAndCopied() throws Exception {
        app.signIn("20001", "Mia Park");
        // The address is uploaded through the client first, so the purse opens already activated.
        app.http.uploadAddress(app.context, "1", "0xfeed");
        DigitalWalletActivity purse = open(DigitalWalletActivity.class);
        AppRule.await(() -> shown(purse, R.id.layout_digital));
        click(purse, R.id.layout_digital);
        AddressActivity address = open(AddressActivity.class, awaitNext(purse));
        assertEquals("0xfeed", text(address, R.id.tv_address_details));
        click(address, R.id.btn_address_copy);
        assertEquals("0xfeed", clipboard());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    /** J36: the crowdsales expand and fold, open their white paper and count down to their start. */
    @Test
    public void crowdsalesExpandOpenTheirWhitePaperAndCountDown() throws Exception {
        app.signIn("20001", "Mia Park");
        CrowdfundingActivity sales = open(CrowdfundingActivity.class);
        // The seed has two sales: the first open, the second not yet started.
        RecyclerView list = rows(sales, R.id.recycler_crowdfunding, 2);
        View open = list.getChildAt(0);
        View later = list.getChildAt(1);
        assertEquals("SIC token sale", text(open, R.id.tv_crowfund_name));
        // The intro expands the details and hides itself; the title folds the details again.
        click(open, R.id.layout_crowfund_intro);
        assertEquals(View.VISIBLE, open.findViewById(R.id.layout_crowfund_details).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.layout_crowfund_intro).getVisibility());
        click(open, R.id.layout_crowfund_title);
        assertEquals(View.GONE, open.findViewById(R.id.layout_crowfund_details).getVisibility());
        click(open, R.id.btn_crowdfund_white_paper);
        Intent paper = next(sales, WebActivity.class);
        // The white paper intent's extras carry the backend URL with "/white_paper?id=1".
        assertTrue(paper.getExtras().toString().contains(app.backend.url() + "/white_paper?id=1"));

        assertTrue(text(open, R.id.btn_crowdfund_buy).startsWith("Ends in 33"));
        // The later sale starts in one to two hours, and its buy area is off until then.
        assertTrue(text(later, R.id.btn_crowdfund_buy).matches("Starts in 0[12]:[0-5]\\d:[0-5]\\d"));
        assertFalse(later.findViewById(R.id.layout_crowfund_buy).isEnabled());
        // Both the backend clock and the main looper move on, so the second sale opens, shows an
        // end countdown and enables buying.
        app.backend.advance(120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        AppRule.await(() -> text(list.getChildAt(1), R.id.btn_crowdfund_buy).startsWith("Ends in"));
        assertTrue(list.getChildAt(1).findViewById(R.id.layout_crowfund_buy).isEnabled());
    }

    /**
     * Returns the live seed array, so edits change what the backend serves from then on.
     */
    private JsonArray crowdsales() {
        return app.backend.seed.getAsJsonObject("purse").getAsJsonArray("crowdsales");
    }

    /** J36: a sale that ends in 30 days counts those 720 hours down. */
    @Test
    public void aMonthLongCrowdsaleCountsDown() throws Exception {
        // 30 × 86400 s is 720 hours; the pattern accepts "720:00:00" or "719:59:5x", so hours
        // above two digits must not be cut or wrapped.
        crowdsales().get(0).getAsJsonObject().addProperty("closes_in", 30 * 86400);
        app.signIn("20001", "Mia Park");
        CrowdfundingActivity sales = open(CrowdfundingActivity.class);
        View open = rows(sales, R.id.recycler_crowdfunding, 2).getChildAt(0);
        AppRule.await(() -> text(open, R.id.btn_crowdfund_buy).matches("Ends in 7(20:00:00|19:59:5\\d)"));
        assertTrue(open.findViewById(R.id.layout_crowfund_buy).isEnabled());
    }

    /**
     * J36: the open sale, then sales that open in 2 to 8 hours: scrolled down, each row counts down its
     * own sale alone; left, the screen's countdowns stop.
     */
    @Test
    public void crowdsaleCountdownsKeepToTheirRowsAndStopWithTheScreen() throws Exception {
        for (int id = 3; id <= 8; id++) {
            // Six copies of the second sale, ids 3 to 8, each opening in id × 3600 s; for example
            // id 5 opens in 18000 s, five hours.
            JsonObject sale = crowdsales().get(1).getAsJsonObject().deepCopy();
            sale.addProperty("id", id);
            sale.addProperty("opens_in", id * 3600);
            crowdsales().add(sale);
        }
        app.signIn("20001", "Mia Park");
        ActivityController<CrowdfundingActivity> screen = Robolectric.buildActivity(CrowdfundingActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_crowdfunding);
        // Eight items: the two seeded sales plus the six copies.
        AppRule.await(() -> list.getAdapter().getItemCount() == 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.scrollBy(0, 10000); // rows 1 and 2 go to rows further down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the first rows' timers tick last
        assertEquals("8", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_crowfund_num));
        // Each visible row must match its own number n with n−1 hours, e.g. row 5 reads "Starts in
        // 04:59:5x"; a reused row still ticking its old sale's timer would break this.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int hours = Integer.parseInt(text(row, R.id.tv_crowfund_num)) - 1;
            assertTrue(text(row, R.id.btn_crowdfund_buy).startsWith(String.format("Starts in %02d:59:5", hours)));
            assertFalse(row.findViewById(R.id.layout_crowfund_buy).isEnabled());
        }

        // The last row's text is kept, the screen destroyed and the looper idled 3 s; an unchanged
        // text shows its countdown has stopped.
        View last = list.getChildAt(list.getChildCount() - 1);
        String shown = text(last, R.id.btn_crowdfund_buy);
        screen.get().finish();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(last, R.id.btn_crowdfund_buy));
    }

    /** The buy screen of the open crowdsale, from its row's buy button. */
    private BuyActivity buy() throws Exception {
        // Waits for both sales, presses the first one's buy area and opens the screen it starts.
        CrowdfundingActivity sales = open(CrowdfundingActivity.class);
        click(rows(sales, R.id.recycler_crowdfunding, 2).getChildAt(0), R.id.layout_crowfund_buy);
        return open(BuyActivity.class, awaitNext(sales));
    }

    /** J37: the price preview, then tokens paid in bitcoin to the address shown, copied, its QR code saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the save hands the picture to MediaStore, which decodes it
    public void tokensBoughtInBitcoinArePaidToTheAddressShown() throws Exception {
        app.signIn("20001", "Mia Park");
        BuyActivity buy = buy();
        type(buy, R.id.edt_buy_num, "3");
        // Three lots give 30.00 USD, that is 10.00 USD per lot at the seeded price; the other
        // amounts scale the same way.
        assertEquals("30.00 USD", text(buy, R.id.tv_buy_amount));
        assertEquals("0.0006 BTC", text(buy, R.id.tv_buy_btc_num));
        assertEquals("0.012 ETH", text(buy, R.id.tv_buy_etc_num));
        assertEquals("210.00 CNY", text(buy, R.id.tv_buy_cny_amount));
        assertEquals("Total: 3300.0", text(buy, R.id.tv_buy_gift));
        click(buy, R.id.layout_buy_btc);
        click(buy, R.id.btn_buy_pay);
        DigitalPayActivity pay = open(DigitalPayActivity.class, awaitNext(buy));
        assertEquals("0.0006", text(pay, R.id.tv_digital_buy_amount));
        assertEquals("BTC", text(pay, R.id.tv_digital_buy_unit));
        click(pay, R.id.tv_digital_buy_copy);
        // The copied text is the stub's bitcoin deposit address.
        assertEquals("bc1qsharingleasestubdeposit00btc", clipboard());

        click(pay, R.id.btn_digital_buy_save);
        // Saving asks for storage first; the test grants it and delivers the result itself, with
        // one grant per requested permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(pay).getLastRequestedPermission();
        String[] perms = asked.requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, perms[0]);
        shadowOf(pay.getApplication()).grantPermissions(perms);
        pay.onRequestPermissionsResult(asked.requestCode, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty picture file is written under "dearxy" on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "dearxy").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    /** J37: tokens paid with Alipay count in the wallet's balance, bought in lots of the sale's own size. */
    @Test
    public void tokensPaidWithAlipayCountInTheBalance() throws Exception {
        app.signIn("20001", "Mia Park");
        PayTask.setPaid(true);
        PayArea.setAlipayPaid(true);
        // Setting min_num changes the lot size; two such lots lead to the 1100.0 balance.
        app.backend.seed.getAsJsonObject("purse").getAsJsonArray("crowdsales").get(0).getAsJsonObject()
                .addProperty("min_num", 500);
        BuyActivity buy = buy();
        type(buy, R.id.edt_buy_num, "2");
        click(buy, R.id.layout_buy_zfb);
        click(buy, R.id.btn_buy_pay);
        awaitNext(buy, MainActivity.class);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertEquals("1100.0", ((SICWalletBean) app.http.getSIC(app.context)).getData().getAmount());
    }

    /** The quantity and the payment method are checked before any order is made. */
    @Test
    public void theQuantityAndTheMethodAreCheckedBeforeOrdering() throws Exception {
        app.signIn("20001", "Mia Park");
        BuyActivity buy = buy();
        // Checks run in order: payment method, then a quantity, then its range; 101 is refused and
        // no screen starts.
        click(buy, R.id.btn_buy_pay);
        assertEquals("Choose a payment method", ShadowToast.getTextOfLatestToast());
        click(buy, R.id.layout_buy_etc);
        click(buy, R.id.btn_buy_pay);
        assertEquals("Enter a quantity", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.edt_buy_num, "101");
        click(buy, R.id.btn_buy_pay);
        assertEquals("The quantity is out of range:1000——100000", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
    }

    /** A card charge stays unpaid (declined) by default; from China the sale is refused before any charge. */
    @Test
    public void cardChargesAreDeclinedUnpaidAndRefusedFromChina() throws Exception {
        app.signIn("20001", "Mia Park");
        app.addCard();
        BuyActivity buy = buy();
        // Waits until the saved card has loaded into the card row.
        AppRule.await(() -> text(buy, R.id.tv_buy_stripe_num).endsWith("4242"));
        type(buy, R.id.edt_buy_num, "1");
        click(buy, R.id.layout_buy_stripe);
        click(buy, R.id.btn_buy_pay);
        awaitToast("Your card ending in 4242 was declined.");
        // The local address is added to the seed's cn_addresses, so the backend treats the test's
        // requests as from China and refuses the next press.
        app.backend.seed.getAsJsonObject("purse").getAsJsonArray("cn_addresses").add(new JsonPrimitive("127.0.0.1"));
        click(buy, R.id.btn_buy_pay);
        awaitToast("Token sales are not offered in your region");
    }

    /** J38: from the crowdsales' menu, the application form is sent once every field is filled. */
    @Test
    public void aCrowdsaleApplicationIsSent() throws Exception {
        app.signIn("20001", "Mia Park");
        CrowdfundingActivity sales = open(CrowdfundingActivity.class);
        clickMenu(sales.findViewById(R.id.toolbar));
        InitiateApplicationActivity apply = open(InitiateApplicationActivity.class, awaitNext(sales));
        // All seven fields are required before the form can be sent.
        fillAndSend(apply, R.id.btn_crowdfunding_submit, R.id.edt_crowdfunding_name, R.id.edt_crowdfunding_url,
                R.id.edt_crowdfunding_contact, R.id.edt_crowdfunding_phone, R.id.edt_crowdfunding_mail,
                R.id.edt_crowdfunding_amount, R.id.edt_crowdfunding_recommender);
    }

    /** The submit button stays off until every field holds text; once sent, the form closes. */
    private static void fillAndSend(Activity form, int submit, int... fields) throws Exception {
        // Before each field is typed the submit button must still be off, so it turns on only
        // after the last field; each value holds an ampersand.
        for (int field : fields) {
            assertFalse(form.findViewById(submit).isEnabled());
            type(form, field, "A&B " + field);
        }
        click(form, submit);
        AppRule.await(form::isFinishing);
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
    }

    /** J39: the user's own code shows and copies; an inviter's code is taken once, an empty one never. */
    @Test
    public void anInvitersCodeIsTakenOnce() throws Exception {
        // The second user's own code is fetched first, then the first user signs in and enters it.
        app.signIn("20002", "Leo Kim");
        String leo = ((InviteBean) app.http.getInvitations(app.context)).getData().getInvitation_code();
        app.signIn("20001", "Mia Park");
        InviteCodeActivity invite = open(InviteCodeActivity.class);
        AppRule.await(() -> text(invite, R.id.tv_invited_users).equals("Invited users: 0"));
        click(invite, R.id.tv_invite_copy);
        assertEquals(text(invite, R.id.tv_invite_code), clipboard());
        // The copied code matches the one shown and has eight characters.
        assertEquals(8, clipboard().length());
        // The toolbar menu submits the code: empty gives a toast, filled submits and closes the
        // screen.
        clickMenu(invite.findViewById(R.id.toolbar));
        assertEquals("Enter an invitation code", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.edt_invite_code, leo);
        clickMenu(invite.findViewById(R.id.toolbar));
        AppRule.await(invite::isFinishing);
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());

        // A second submission is refused with a toast and the screen stays open.
        InviteCodeActivity again = open(InviteCodeActivity.class);
        type(again, R.id.edt_invite_code, leo);
        clickMenu(again.findViewById(R.id.toolbar));
        awaitToast("You have already been invited");
        assertFalse(again.isFinishing());
    }

    /** J40: the payment channel application is sent once its six fields are filled. */
    @Test
    public void aPaymentChannelApplicationIsSent() throws Exception {
        app.signIn("20001", "Mia Park");
        PayAppliesActivity apply = open(PayAppliesActivity.class);
        fillAndSend(apply, R.id.btn_applies_submit, R.id.edt_applies_name, R.id.edt_applies_url,
                R.id.edt_applies_contact, R.id.edt_applies_phone, R.id.edt_applies_mail, R.id.edt_applies_telegram);
    }

    /** J41: the mining text comes from the service. */
    @Test
    public void theMiningTextComesFromTheService() throws Exception {
        app.signIn("20001", "Mia Park");
        MiningActivity mining = open(MiningActivity.class);
        // The text arrives from the service, so the test waits for it; the title is fixed.
        AppRule.await(() -> text(mining, R.id.tv_mining).startsWith("Mine SIC by sharing"));
        assertEquals("Mining", text(mining, R.id.tv_middle));
    }

    /** J42: the Telegram group screen. */
    @Test
    public void theTelegramGroupScreenShows() {
        // No sign-in is needed, since nothing here is loaded from the backend.
        TelegramActivity telegram = open(TelegramActivity.class);
        assertEquals("Telegram", text(telegram, R.id.tv_middle));
        assertEquals(View.VISIBLE, telegram.findViewById(R.id.tv_telegram_add).getVisibility());
    }

    /** Signed out, the purse's screens send the user to log in. */
    @Test
    public void signedOutThePurseAsksToLogIn() throws Exception {
        // Signed out, the purse hands off to LoginActivity.
        DigitalWalletActivity purse = open(DigitalWalletActivity.class);
        awaitNext(purse, LoginActivity.class);
    }
}

package drasaza.com.sharinglease.activity.digitalpurse;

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
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.backend.PayArea;

/** Jobs J34-J42, the digital purse, from the screens that open them, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class DigitalPurseJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    private void signIn() {
        app.signIn("20001", "Mia Park");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static <A extends Activity> A open(Class<A> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen that `from` started last, built from the intent it started. */
    private static <A extends Activity> A next(Activity from, Class<A> screen) throws Exception {
        AppRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String started(Activity from) throws Exception {
        AppRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void awaitToast(String text) throws Exception {
        AppRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Clicks the toolbar's menu item, as the screens listen on the toolbar itself. */
    private static void clickMenu(Activity screen) {
        idle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                ((ActionMenuView) toolbar.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        idle();
    }

    private static View rowLabelled(RecyclerView list, int labelId, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(text(list.getChildAt(i), labelId))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static RecyclerView rows(Activity screen, int id, int count) throws Exception {
        RecyclerView list = screen.findViewById(id);
        AppRule.await(() -> list.getChildCount() == count);
        return list;
    }

    /** J34: from the wallet, a wallet not yet activated takes an address, then shows it, its balance and the grid. */
    @Test
    public void theDigitalWalletIsActivatedWithAnAddress() throws Exception {
        signIn();
        WalletActivity wallet = open(WalletActivity.class);
        AppRule.await(() -> wallet.findViewById(R.id.layout_digital).getVisibility() == View.VISIBLE);
        click(wallet, R.id.layout_digital);
        DigitalWalletActivity purse = next(wallet, DigitalWalletActivity.class);
        rows(purse, R.id.recycler_digital, 5);
        assertEquals(View.VISIBLE, purse.findViewById(R.id.layout_digital_nonactivated).getVisibility());
        click(purse, R.id.tv_digital_submit);
        assertEquals("Enter your wallet address", ShadowToast.getTextOfLatestToast());
        type(purse, R.id.edt_digital_url, "0x5a11e7");
        click(purse, R.id.tv_digital_submit);
        assertEquals(MainActivity.class.getName(), started(purse));

        CoinAccountsBean coin = (CoinAccountsBean) app.http.createCoin(app.context, "1000", "1", "SIC", "CNY", "");
        PayArea.setAlipayPaid(true);
        app.http.getAlipay(app.context, String.valueOf(coin.getData().getCoin_account().getOrder().getId()));
        DigitalWalletActivity active = open(DigitalWalletActivity.class);
        AppRule.await(() -> text(active, R.id.tv_digital_amount).equals("1100.0 SIC"));
        assertEquals("SIC:0x5a11e7", text(active, R.id.tv_digital_address));
        RecyclerView grid = rows(active, R.id.recycler_digital, 5);
        String[] labels = {"Invite", "Crowdfunding", "Payment channel", "Telegram group", "Mining"};
        Class<?>[] screens = {InviteCodeActivity.class, CrowdfundingActivity.class, PayAppliesActivity.class,
                TelegramActivity.class, MiningActivity.class};
        for (int i = 0; i < labels.length; i++) {
            rowLabelled(grid, R.id.item_tv_digital_name, labels[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), started(active));
        }
    }

    /** J35: the activated wallet's address row opens the address, which copies. */
    @Test
    public void theWalletAddressIsShownAndCopied() throws Exception {
        signIn();
        app.http.uploadAddress(app.context, "1", "0xfeed");
        DigitalWalletActivity purse = open(DigitalWalletActivity.class);
        AppRule.await(() -> purse.findViewById(R.id.layout_digital).getVisibility() == View.VISIBLE);
        click(purse, R.id.layout_digital);
        AddressActivity address = next(purse, AddressActivity.class);
        assertEquals("0xfeed", text(address, R.id.tv_address_details));
        click(address, R.id.btn_address_copy);
        assertEquals("0xfeed", clipboard());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    /** J36: the crowdsales expand and fold, open their white paper and count down to their start. */
    @Test
    public void crowdsalesExpandOpenTheirWhitePaperAndCountDown() throws Exception {
        signIn();
        CrowdfundingActivity sales = open(CrowdfundingActivity.class);
        RecyclerView list = rows(sales, R.id.recycler_crowdfunding, 2);
        View open = list.getChildAt(0);
        View later = list.getChildAt(1);
        assertEquals("SIC token sale", text(open, R.id.tv_crowfund_name));
        click(open, R.id.layout_crowfund_intro);
        assertEquals(View.VISIBLE, open.findViewById(R.id.layout_crowfund_details).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.layout_crowfund_intro).getVisibility());
        click(open, R.id.layout_crowfund_title);
        assertEquals(View.GONE, open.findViewById(R.id.layout_crowfund_details).getVisibility());
        click(open, R.id.btn_crowdfund_white_paper);
        Intent paper = shadowOf(sales).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), paper.getComponent().getClassName());
        assertTrue(paper.getExtras().toString().contains(app.backend.url() + "/white_paper?id=1"));

        assertTrue(text(open, R.id.btn_crowdfund_buy).startsWith("Ends in 33"));
        assertTrue(text(later, R.id.btn_crowdfund_buy).matches("Starts in 0[12]:[0-5]\\d:[0-5]\\d"));
        assertFalse(later.findViewById(R.id.layout_crowfund_buy).isEnabled());
        app.backend.advance(120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        AppRule.await(() -> text(list.getChildAt(1), R.id.btn_crowdfund_buy).startsWith("Ends in"));
        assertTrue(list.getChildAt(1).findViewById(R.id.layout_crowfund_buy).isEnabled());
    }

    /** The buy screen of the open crowdsale, from its row's buy button. */
    private BuyActivity buy() throws Exception {
        CrowdfundingActivity sales = open(CrowdfundingActivity.class);
        click(rows(sales, R.id.recycler_crowdfunding, 2).getChildAt(0), R.id.layout_crowfund_buy);
        return next(sales, BuyActivity.class);
    }

    /** J37: the price preview, then tokens paid in bitcoin to the address shown, copied, its QR code saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the save hands the picture to MediaStore, which decodes it
    public void tokensBoughtInBitcoinArePaidToTheAddressShown() throws Exception {
        signIn();
        BuyActivity buy = buy();
        type(buy, R.id.edt_buy_num, "3");
        assertEquals("30.00 USD", text(buy, R.id.tv_buy_amount));
        assertEquals("0.0006 BTC", text(buy, R.id.tv_buy_btc_num));
        assertEquals("0.012 ETH", text(buy, R.id.tv_buy_etc_num));
        assertEquals("210.00 CNY", text(buy, R.id.tv_buy_cny_amount));
        assertEquals("Total: 3300.0", text(buy, R.id.tv_buy_gift));
        click(buy, R.id.layout_buy_btc);
        click(buy, R.id.btn_buy_pay);
        DigitalPayActivity pay = next(buy, DigitalPayActivity.class);
        assertEquals("0.0006", text(pay, R.id.tv_digital_buy_amount));
        assertEquals("BTC", text(pay, R.id.tv_digital_buy_unit));
        click(pay, R.id.tv_digital_buy_copy);
        assertEquals("bc1qsharingleasestubdeposit00btc", clipboard());

        click(pay, R.id.btn_digital_buy_save);
        ShadowActivity.PermissionsRequest asked = shadowOf(pay).getLastRequestedPermission();
        String[] perms = asked.requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, perms[0]);
        shadowOf(pay.getApplication()).grantPermissions(perms);
        pay.onRequestPermissionsResult(asked.requestCode, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "dearxy").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    /** J37: tokens paid with Alipay count in the wallet's balance. */
    @Test
    public void tokensPaidWithAlipayCountInTheBalance() throws Exception {
        signIn();
        PayTask.setPaid(true);
        PayArea.setAlipayPaid(true);
        BuyActivity buy = buy();
        type(buy, R.id.edt_buy_num, "2");
        click(buy, R.id.layout_buy_zfb);
        click(buy, R.id.btn_buy_pay);
        assertEquals(MainActivity.class.getName(), started(buy));
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertEquals("2200.0", ((SICWalletBean) app.http.getSIC(app.context)).getData().getAmount());
    }

    /** The quantity and the payment method are checked before any order is made. */
    @Test
    public void theQuantityAndTheMethodAreCheckedBeforeOrdering() throws Exception {
        signIn();
        BuyActivity buy = buy();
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
        signIn();
        app.http.setPayment(app.context, "tok_4242_0a1b");
        BuyActivity buy = buy();
        AppRule.await(() -> text(buy, R.id.tv_buy_stripe_num).endsWith("4242"));
        type(buy, R.id.edt_buy_num, "1");
        click(buy, R.id.layout_buy_stripe);
        click(buy, R.id.btn_buy_pay);
        awaitToast("Your card ending in 4242 was declined.");
        app.backend.seed.getAsJsonObject("purse").getAsJsonArray("cn_addresses").add(new JsonPrimitive("127.0.0.1"));
        click(buy, R.id.btn_buy_pay);
        awaitToast("Token sales are not offered in your region");
    }

    /** J38: from the crowdsales' menu, the application form is sent once every field is filled. */
    @Test
    public void aCrowdsaleApplicationIsSent() throws Exception {
        signIn();
        CrowdfundingActivity sales = open(CrowdfundingActivity.class);
        clickMenu(sales);
        InitiateApplicationActivity apply = next(sales, InitiateApplicationActivity.class);
        fillAndSend(apply, R.id.btn_crowdfunding_submit, R.id.edt_crowdfunding_name, R.id.edt_crowdfunding_url,
                R.id.edt_crowdfunding_contact, R.id.edt_crowdfunding_phone, R.id.edt_crowdfunding_mail,
                R.id.edt_crowdfunding_amount, R.id.edt_crowdfunding_recommender);
    }

    /** The submit button stays off until every field holds text; once sent, the form closes. */
    private static void fillAndSend(Activity form, int submit, int... fields) throws Exception {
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
        app.signIn("20002", "Leo Kim");
        String leo = ((InviteBean) app.http.getInvitations(app.context)).getData().getInvitation_code();
        signIn();
        InviteCodeActivity invite = open(InviteCodeActivity.class);
        AppRule.await(() -> text(invite, R.id.tv_invited_users).equals("Invited users: 0"));
        click(invite, R.id.tv_invite_copy);
        assertEquals(text(invite, R.id.tv_invite_code), clipboard());
        assertEquals(8, clipboard().length());
        clickMenu(invite);
        assertEquals("Enter an invitation code", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.edt_invite_code, leo);
        clickMenu(invite);
        AppRule.await(invite::isFinishing);
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());

        InviteCodeActivity again = open(InviteCodeActivity.class);
        type(again, R.id.edt_invite_code, leo);
        clickMenu(again);
        awaitToast("You have already been invited");
        assertFalse(again.isFinishing());
    }

    /** J40: the payment channel application is sent once its six fields are filled. */
    @Test
    public void aPaymentChannelApplicationIsSent() throws Exception {
        signIn();
        PayAppliesActivity apply = open(PayAppliesActivity.class);
        fillAndSend(apply, R.id.btn_applies_submit, R.id.edt_applies_name, R.id.edt_applies_url,
                R.id.edt_applies_contact, R.id.edt_applies_phone, R.id.edt_applies_mail, R.id.edt_applies_telegram);
    }

    /** J41: the mining text comes from the service. */
    @Test
    public void theMiningTextComesFromTheService() throws Exception {
        signIn();
        MiningActivity mining = open(MiningActivity.class);
        AppRule.await(() -> text(mining, R.id.tv_mining).startsWith("Mine SIC by sharing"));
        assertEquals("Mining", text(mining, R.id.tv_middle));
    }

    /** J42: the Telegram group screen. */
    @Test
    public void theTelegramGroupScreenShows() {
        TelegramActivity telegram = open(TelegramActivity.class);
        assertEquals("Telegram", text(telegram, R.id.tv_middle));
        assertEquals(View.VISIBLE, telegram.findViewById(R.id.tv_telegram_add).getVisibility());
    }

    /** Signed out, the purse's screens send the user to log in. */
    @Test
    public void signedOutThePurseAsksToLogIn() throws Exception {
        DigitalWalletActivity purse = open(DigitalWalletActivity.class);
        assertEquals(LoginActivity.class.getName(), started(purse));
    }
}

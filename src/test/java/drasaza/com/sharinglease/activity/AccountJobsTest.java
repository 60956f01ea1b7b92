/*
 * Covers the start, account and settings screens, starting each one from the entry point a user
 * would use. Tests set up state through app.signIn, SharedPreferences, the connectivity shadow or
 * the backend's seed JSON. They then click through the screens, follow each started intent with
 * next or awaitNext, and check toasts, stored preferences, app.http replies and the seed. The
 * private helpers at the end sign in with Facebook, edit the seeded version record, check web
 * pages and fill the feedback form.
 */
package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.Screens.answer;
import static drasaza.com.sharinglease.Screens.awaitNext;
import static drasaza.com.sharinglease.Screens.awaitPopup;
import static drasaza.com.sharinglease.Screens.awaitToast;
import static drasaza.com.sharinglease.Screens.click;
import static drasaza.com.sharinglease.Screens.idle;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.row;
import static drasaza.com.sharinglease.Screens.started;
import static drasaza.com.sharinglease.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;
import drasaza.com.sharinglease.util.ToolClass;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs J1-J12 (start, account, settings) from their real entry points, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The rule's context, http client and backend are used everywhere: backend.seed is the live
     * JSON the stub serves, read and edited by the tests.
     */
    @Rule
    public final AppRule app = new AppRule();

    // J1: the launcher's splash saves the locale and hands over to the home screen.
    @Test
    public void splashOpensHome() {
        // The first splash is backed out of and destroyed before its two seconds pass;
        // started(...) being null afterwards shows the delayed hand-over was dropped along with
        // it.
        Intent launch = app.context.getPackageManager().getLaunchIntentForPackage(app.context.getPackageName());
        ActivityController<NavigationActivity> left = Robolectric.buildActivity(NavigationActivity.class, launch).setup();
        left.get().onBackPressed(); // before the two seconds: home doesn't open after
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(started(left.get()));
        // A second, untouched splash runs its delay in full, storing "en" as the locale and
        // finishing itself.
        Activity splash = open(NavigationActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("en", SharedPreferencesUtil.getString(app.context, Constants.LOCALE));
        assertTrue(splash.isFinishing());
        Activity home = open(next(splash, MainActivity.class));
        assertNotNull(home.findViewById(R.id.drawer_main));
        // With nobody signed in, the drawer's name field shows the login label.
        assertEquals(home.getString(R.string.login), text(home, R.id.tv_user_name));
    }

    // J2: Facebook sign-in of a new user saves the session and shows only the currency chooser.
    @Test
    public void logInWithFacebook() throws Exception {
        Activity home = open(MainActivity.class);
        click(home, R.id.tv_user_name);
        Activity login = open(next(home, LoginActivity.class));
        // Sets the account the Facebook sign-in will return; 30001 is a user the backend has no
        // currency for, so the flow ends at the chooser.
        FacebookSdk.setAccount("30001", "Ann Lee");
        signInWithFacebook(login);
        awaitNext(login, CurrencyOptionActivity.class);
        // Once the chooser intent has been taken, login has started nothing else and is closing
        // itself.
        assertNull(started(login));
        assertTrue(login.isFinishing());
        assertEquals("Ann Lee", app.http.getInfo(app.context).getData().getUser_name());
        assertEquals("Ann Lee", SharedPreferencesUtil.getString(app.context, "name"));
    }

    // J3: Alipay sign-in through the server's auth string and the AuthTask stand-in.
    @Test
    public void logInWithAlipay() throws Exception {
        Activity login = open(LoginActivity.class);
        AuthTask.setAccount("2088000000000001");
        click(login, R.id.layout_login_alipay);
        // Sign-in completes asynchronously; a non-empty stored token is the sign that the session
        // was saved.
        AppRule.await(() -> !SharedPreferencesUtil.getString(app.context, Constants.TOKEN).isEmpty());
        awaitNext(login, CurrencyOptionActivity.class);
        assertEquals(0, app.http.getInfo(app.context).getCode());
    }

    // J2, J3: cancelled sign-ins keep the user out; a user who has a currency goes straight home.
    @Test
    public void signInBranches() throws Exception {
        Activity login = open(LoginActivity.class);
        click(login, R.id.layout_login_alipay);
        // No Alipay account is set, so authorization fails and the toast begins with the failure
        // prefix.
        AppRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("授权失败"));
        click(login, R.id.layout_login_fackbook);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The Facebook request is answered as cancelled, so no token is stored.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("", SharedPreferencesUtil.getString(app.context, Constants.TOKEN));
        // The FacebookActivity start left by the cancelled attempt is taken off before signing in
        // again.
        next(login, FacebookActivity.class);
        FacebookSdk.setAccount("20001", "Mia Park");
        signInWithFacebook(login);
        Intent home = awaitNext(login, MainActivity.class);
        // User 20001 already has a currency, so sign-in goes straight home, with exactly CLEAR_TOP
        // as its flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    // J2: when the currency check after sign-in finds no network, the user stays on login.
    @Test
    public void currencyCheckWithoutNetworkStaysOnLogin() throws Exception {
        Activity login = open(LoginActivity.class);
        ConnectivityManager cm = app.context.getSystemService(ConnectivityManager.class);
        // The network drops as the session is saved.
        SharedPreferences.OnSharedPreferenceChangeListener drop = (prefs, key) -> shadowOf(cm).setActiveNetworkInfo(null);
        app.context.getSharedPreferences("sharinglease", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(drop);
        FacebookSdk.setAccount("20001", "Mia Park");
        signInWithFacebook(login);
        // The currency check finds no network, shows no_http, starts nothing and leaves login
        // open.
        awaitToast(login.getString(R.string.no_http));
        assertNull(started(login));
        assertFalse(login.isFinishing());
    }

    // J3: with the server down, the Alipay sign-in's failed request says so.
    @Test
    public void alipaySignInWithTheServerDown() throws Exception {
        Activity login = open(LoginActivity.class);
        // Stopping the backend first makes the request for the Alipay auth string fail.
        app.backend.stop();
        click(login, R.id.layout_login_alipay);
        awaitToast(login.getString(R.string.server_busy));
    }

    // J4: the home screen sends a user with no currency to the chooser; an empty pick is refused.
    @Test
    public void chooseCurrency() throws Exception {
        app.signIn("30002", "Bo Chen");
        Activity home = open(MainActivity.class);
        // User 30002 has no currency, so the home screen starts the chooser on its own; awaitNext
        // takes that intent without naming a class.
        Activity chooser = open(awaitNext(home));
        RecyclerView list = chooser.findViewById(R.id.recycle_currency);
        AppRule.await(() -> list.getAdapter().getItemCount() == 3);
        click(chooser, R.id.btn_confirm_currency);
        assertEquals(chooser.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        // Confirming with no row chosen shows the cancel toast and leaves the backend with no
        // currency.
        assertNull(app.http.getCurrency(app.context).getData());
        click(row(list, 2));
        click(chooser, R.id.btn_confirm_currency);
        Intent back = awaitNext(chooser, MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        // Row 2 of the three currencies is KRW; after confirming, the chooser returns home with
        // CLEAR_TOP.
        assertEquals("KRW", app.http.getCurrency(app.context).getData().getName());
    }

    // J5: the chosen language's code is kept and the next screen reads in it.
    @Test
    public void switchLanguage() throws Exception {
        Activity home = open(MainActivity.class);
        click(home, R.id.layout_language);
        Activity languages = open(next(home, LanguageActivity.class));
        RecyclerView list = languages.findViewById(R.id.recycler_language);
        AppRule.await(() -> list.getAdapter().getItemCount() == 3);
        // Row 1 stores zh-CN, and the home screen opened next shows its title in Chinese.
        click(row(list, 1));
        Intent back = next(languages, MainActivity.class);
        assertEquals("zh-CN", SharedPreferencesUtil.getString(app.context, Constants.LOCALE));
        Activity after = open(back);
        assertTrue(ToolClass.isChinese(after));
        assertEquals("共享万物", text(after, R.id.tv_middle));
        click(after, R.id.layout_language);
        Activity again = open(next(after, LanguageActivity.class));
        RecyclerView ticks = again.findViewById(R.id.recycler_language);
        AppRule.await(() -> ticks.getAdapter().getItemCount() == 3);
        // The tick follows the stored locale: only row 1 shows it on a second visit.
        assertEquals(View.VISIBLE, row(ticks, 1).findViewById(R.id.item_iv_choose_language).getVisibility());
        assertEquals(View.GONE, row(ticks, 0).findViewById(R.id.item_iv_choose_language).getVisibility());
        click(row(ticks, 2));
        // Row 2 switches to Korean, which the next home screen's title shows.
        assertEquals("무엇이든 공유", text(open(next(again, MainActivity.class)), R.id.tv_middle));
    }

    // J6: the drawer header shows the signed-in user, and its entries open their screens.
    @Test
    public void drawerShowsUser() throws Exception {
        app.signIn("20001", "Mia Park");
        Activity home = open(MainActivity.class);
        // The header's id is "ID:" plus the backend's show_id; it fills in asynchronously, hence
        // the wait.
        String id = "ID:" + app.http.getInfo(app.context).getData().getShow_id();
        AppRule.await(() -> id.equals(text(home, R.id.tv_user_id)));
        assertEquals("Mia Park", text(home, R.id.tv_user_name));
        // Drawer row 1 leads to the wallet.
        click(row(home.findViewById(R.id.recycler_menu), 1));
        next(home, WalletActivity.class);
    }

    // J6: logged out, every drawer entry but settings sends to login.
    @Test
    public void loggedOutDrawerEntriesNeedLoginButSettings() {
        Activity home = open(MainActivity.class);
        RecyclerView menu = home.findViewById(R.id.recycler_menu);
        // Rows 0 to 3 each send a signed-out user to login; row 4, settings, opens without a
        // session.
        for (int i = 0; i < 4; i++) {
            click(row(menu, i));
            next(home, LoginActivity.class);
        }
        click(row(menu, 4));
        next(home, SettingActivity.class);
    }

    // J7: a newer version on the server brings up the update prompt; "upgrade" opens its address.
    @Test
    public void updatePrompt() throws Exception {
        // Version 2.1 with mode 1 gives the optional prompt, whose cancel button reads
        // not_upgrade.
        version("2.1", "1");
        Activity home = open(MainActivity.class);
        View pop = awaitPopup();
        assertEquals(home.getString(R.string.new_version, "2.1"), ((TextView) pop.findViewById(R.id.mTv1)).getText());
        assertEquals(home.getString(R.string.not_upgrade), ((TextView) pop.findViewById(R.id.cancel)).getText());
        pop.findViewById(R.id.set).performClick();
        // The upgrade button starts its VIEW intent from the application context, so the intent is
        // read from the application's shadow.
        Intent store = shadowOf((Application) app.context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://example.com/foreign.apk", store.getDataString());
    }

    // J7: no prompt for the current version; mode 3 forces the update: its other button exits.
    @Test
    public void updatePromptIsForcedInMode3AndAbsentWhenCurrent() throws Exception {
        version("1.0", "3");
        open(MainActivity.class);
        // About a second of real time lets the version check finish before the test asserts that
        // no popup appeared.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNull(shadowOf((Application) app.context).getLatestPopupWindow());
        // Under mode 3 the prompt is forced, so its second button reads exited instead of
        // not_upgrade.
        version("1.1", "3");
        Activity home = open(MainActivity.class);
        assertEquals(home.getString(R.string.exited), ((TextView) awaitPopup().findViewById(R.id.cancel)).getText());
    }

    // J8: the agreement and policy pages, from login and from settings, in the app's language.
    @Test
    public void readAgreementAndPolicy() {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_login_agreement);
        // The locale is English by default, so both login links load the _en pages.
        assertPage(next(login, WebActivity.class), HttpUrls.agreement_en, R.string.user_accord);
        click(login, R.id.tv_login_policy);
        assertPage(next(login, WebActivity.class), HttpUrls.policy_en, R.string.private_policy);
        Activity settings = open(SettingActivity.class);
        RecyclerView rows = settings.findViewById(R.id.recycle_setting);
        click(row(rows, 1));
        // Settings row 1 loads the agreement page under the pay_accord title; row 4 loads the
        // policy page.
        assertPage(next(settings, WebActivity.class), HttpUrls.agreement_en, R.string.pay_accord);
        click(row(rows, 4));
        assertPage(next(settings, WebActivity.class), HttpUrls.policy_en, R.string.private_policy);
    }

    // J9: about us, from login and from settings; its back arrow closes it.
    @Test
    public void aboutUs() {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_login_about);
        next(login, AboutUsActivity.class);
        Activity settings = open(SettingActivity.class);
        click(row(settings.findViewById(R.id.recycle_setting), 3));
        Activity about = open(next(settings, AboutUsActivity.class));
        assertEquals(about.getString(R.string.about_us), text(about, R.id.tv_middle));
        ((Toolbar) about.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        assertTrue(about.isFinishing());
    }

    // J10: a full feedback form is kept by the backend and the screen closes.
    @Test
    public void sendFeedback() throws Exception {
        app.signIn("20001", "Mia Park");
        Activity settings = open(SettingActivity.class);
        // Settings row 0 opens feedback for a signed-in user.
        click(row(settings.findViewById(R.id.recycle_setting), 0));
        Activity feedback = open(next(settings, FeedbackActivity.class));
        fill(feedback, "The bike's bell is loose", "Mia", "555-0100", "mia@example.com");
        click(feedback, R.id.btn_submit_feedback);
        AppRule.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // The stub keeps each accepted feedback in its seed under account.feedbacks, which is
        // where the content is checked.
        JsonArray kept = app.backend.seed.getAsJsonObject("account").getAsJsonArray("feedbacks");
        assertEquals(1, kept.size());
        assertEquals("The bike's bell is loose", kept.get(0).getAsJsonObject().get("content").getAsString());
    }

    // J10: each empty field is refused with its own toast; a refused or signed-out send is no success.
    @Test
    public void feedbackRefusals() throws Exception {
        Activity settings = open(SettingActivity.class);
        click(row(settings.findViewById(R.id.recycle_setting), 0));
        // Signed out, the same row sends to login instead.
        next(settings, LoginActivity.class);
        app.signIn("20001", "Mia Park");
        Activity feedback = open(FeedbackActivity.class);
        // The toast ids follow fill's field order: options, name, phone, mail.
        int[] toasts = {R.string.put_feedback, R.string.write_name, R.string.write_phone, R.string.write_mail};
        String[] full = {"Loose bell", "Mia", "555-0100", "mia@example.com"};
        for (int empty = 0; empty < 4; empty++) {
            // Each pass clones the full form and blanks one field, so only that field's toast is
            // expected.
            String[] values = full.clone();
            values[empty] = "";
            fill(feedback, values);
            click(feedback, R.id.btn_submit_feedback);
            assertEquals(feedback.getString(toasts[empty]), ShadowToast.getTextOfLatestToast());
        }
        // Whitespace alone gets past the screen's empty check, but the backend refuses it, so the
        // screen shows submit_failed and stays open.
        fill(feedback, "   ", "Mia", "555-0100", "mia@example.com");
        click(feedback, R.id.btn_submit_feedback);
        awaitToast(feedback.getString(R.string.submit_failed));
        assertFalse(feedback.isFinishing());
        // An expired token gets a session error from the backend, which clears the token and sends
        // the user to login.
        SharedPreferencesUtil.putString(app.context, Constants.TOKEN, "expired");
        fill(feedback, full);
        click(feedback, R.id.btn_submit_feedback);
        awaitNext(feedback, LoginActivity.class);
        assertEquals("", SharedPreferencesUtil.getString(app.context, Constants.TOKEN));
        // Neither the whitespace send nor the expired one was kept, so the seed still holds no
        // feedback.
        assertEquals(0, app.backend.seed.getAsJsonObject("account").getAsJsonArray("feedbacks").size());
    }

    // J11: the message centre, reached from the drawer, with no messages.
    @Test
    public void messageCentre() throws Exception {
        app.signIn("20001", "Mia Park");
        Activity home = open(MainActivity.class);
        click(row(home.findViewById(R.id.recycler_menu), 2));
        Activity messages = open(next(home, MessageActivity.class));
        // With no messages, the list is hidden and the placeholder shows no_message.
        AppRule.await(() -> messages.getString(R.string.no_message).equals(text(messages, R.id.item_tv_none)));
        assertEquals(View.GONE, messages.findViewById(R.id.recycle_message).getVisibility());
    }

    // J11: without a network it says so; a lost session sends to login.
    @Test
    public void messageCentreOfflineOrSignedOut() throws Exception {
        app.signIn("20001", "Mia Park");
        ConnectivityManager cm = app.context.getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be restored after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = open(MessageActivity.class);
        AppRule.await(() -> offline.getString(R.string.no_network).equals(text(offline, R.id.item_tv_none)));
        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, an expired token makes the message screen send the user to login.
        SharedPreferencesUtil.putString(app.context, Constants.TOKEN, "expired");
        Activity signedOut = open(MessageActivity.class);
        awaitNext(signedOut, LoginActivity.class);
    }

    // J12: logging out in settings ends the session here; the drawer then asks for login again.
    @Test
    public void logOut() throws Exception {
        app.signIn("20001", "Mia Park");
        // The controller is kept so the same home screen can be restarted after logout.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity home = main.get();
        AppRule.await(() -> "Mia Park".equals(text(home, R.id.tv_user_name)));
        click(row(home.findViewById(R.id.recycler_menu), 4));
        Activity settings = open(next(home, SettingActivity.class));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_login_out).getVisibility());
        click(settings, R.id.btn_login_out);
        // The logout confirmation is accepted with its positive button, which clears the token and
        // closes settings.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        assertEquals("", SharedPreferencesUtil.getString(app.context, Constants.TOKEN));
        // Restarting the home screen makes it read the session again, so the header reverts to the
        // login label.
        main.pause().stop().restart().start().resume();
        assertEquals(home.getString(R.string.login), text(home, R.id.tv_user_name));
        click(row(home.findViewById(R.id.recycler_menu), 1));
        next(home, LoginActivity.class);
        Activity again = open(SettingActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.btn_login_out).getVisibility());
    }

    /**
     * Starts the Facebook sign-in, answers its FacebookActivity request with an empty callback,
     * takes that start off, and waits until a token is stored.
     */
    private void signInWithFacebook(Activity login) throws Exception {
        click(login, R.id.layout_login_fackbook);
        answer(login, FacebookActivity.class, standIn -> { });
        next(login, FacebookActivity.class);
        AppRule.await(() -> !SharedPreferencesUtil.getString(app.context, Constants.TOKEN).isEmpty());
    }

    /**
     * Edits the seeded version record in place, so later version checks see the new values, as the
     * mode 3 test relies on between its two opens.
     */
    private void version(String version, String mode) {
        JsonObject record = app.backend.seed.getAsJsonObject("account").getAsJsonObject("version");
        record.addProperty("version", version);
        record.addProperty("prompting_mode", mode);
        record.addProperty("foreign_update_address", "https://example.com/foreign.apk");
    }

    /**
     * Opens the web screen from the intent and checks the last URL its WebView loaded and the
     * title in the toolbar.
     */
    private void assertPage(Intent intent, String url, int title) {
        Activity web = open(intent);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(web.getString(title), text(web, R.id.tv_middle));
    }

    /**
     * Puts values in order into the options, name, phone and mail fields; fewer than four values
     * would overrun the array.
     */
    private void fill(Activity feedback, String... values) {
        int[] ids = {R.id.edt_options, R.id.edt_name, R.id.edt_phone, R.id.edt_mail};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) feedback.findViewById(ids[i])).setText(values[i]);
        }
    }
}

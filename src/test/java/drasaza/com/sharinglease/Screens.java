package drasaza.com.sharinglease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import drasaza.com.sharinglease.activity.ScanActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the job tests do on the screens: open them, follow the screens they start, click, read, answer. */
public final class Screens {
    private Screens() {
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen, as an intent of the app names it. */
    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen that the intent names, as the system creates it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Activity open(Intent intent) {
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen started, past the system's permission requests; null when none. */
    public static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The next screen started, which is this one. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = started(from);
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen started, once the replies have started it. */
    public static Intent awaitNext(Activity from) throws Exception {
        Intent[] intent = new Intent[1];
        AppRule.await(() -> (intent[0] = started(from)) != null);
        return intent[0];
    }

    public static Intent awaitNext(Activity from, Class<?> expected) throws Exception {
        Intent intent = awaitNext(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public interface Step<T> {
        void on(T screen) throws Exception;
    }

    /** Opens the screen that the caller started for a result, acts on it, and hands its answer back. */
    public static <T extends Activity> void answer(Activity caller, Class<T> started, Step<T> act) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        T screen = open(started, request.intent);
        act.on(screen);
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Clicks a view, then lets the looper run so that the next click counts. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(View screen, int id) {
        click(screen.findViewById(id));
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Clicks the toolbar's one menu item, as its view: the screens listen on the toolbar itself. */
    public static void clickMenu(Toolbar toolbar) {
        idle();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                click(((ActionMenuView) toolbar.getChildAt(i)).getChildAt(0));
                return;
            }
        }
        throw new AssertionError("no menu");
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static boolean shown(View screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static boolean shown(Activity screen, int id) {
        return shown(screen.getWindow().getDecorView(), id);
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The list's row at the position, scrolled to. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a button of the latest dialog. */
    public static void answer(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits until the latest dialog, the loading one, has gone: the screen's replies are in. */
    public static void loaded() throws Exception {
        AppRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The pop-up showing now, or null. */
    public static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() ? pop.getContentView() : null;
    }

    /** The pop-up, once one has come; it shows. */
    public static View awaitPopup() throws Exception {
        AppRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** The latest toast, taken so that a later one can be told apart. */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    public static void awaitToast(String text) throws Exception {
        AppRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks scan on the home screen: ScanActivity is asked for a code. */
    public static Intent scan(Activity main) {
        main.findViewById(R.id.layout_scan_google).performClick();
        return next(main, ScanActivity.class);
    }

    /** Scans the code, answered as ScanActivity does. */
    public static void scanned(Activity main, String code) {
        Intent answer = new Intent().putExtra("result_type", 1).putExtra("result_string", code);
        shadowOf(main).receiveResult(scan(main), Activity.RESULT_OK, answer);
    }

    /** The phone stands by item 1001, in Mountain View, with location allowed. */
    public static void placePhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        stand(37.3875, -122.0575);
    }

    public static void stand(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }
}

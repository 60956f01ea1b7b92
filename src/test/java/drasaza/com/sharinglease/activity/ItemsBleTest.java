/*
 * Walks a rental through Robolectric screens against stub Bluetooth LE locks and the backend that
 * AppRule holds. The flow runs from a code scanned on MainActivity and the welcome pop's use
 * button to InUseActivity, then on to ending the rental, where the fee shows once the lock closes
 * or the return is forced. Before each test the user is signed in, and each test attaches the
 * locks it needs through attach, so that detach can release them all afterwards. Waits go through
 * await with TICK steps, so the looper clock moves while the lock and server reply. Two tests
 * count a screen's DeviceThread threads before and after its life.
 */
package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.answer;
import static drasaza.com.sharinglease.Screens.idle;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.placePhone;
import static drasaza.com.sharinglease.Screens.scanned;
import static drasaza.com.sharinglease.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.lock.BleLock;

/**
 * J16 unlocking over Bluetooth LE (both lock types) and J18 ending the rental. The screens'
 * DeviceThreads spin until their screen is destroyed, which most tests here leave open: pom.xml runs
 * this class in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsBleTest {
    /**
     * The place sent with the rental calls, longitude first and then latitude.
     */
    private static final String HERE = "-122.0575,37.3875";
    /**
     * The address at which the tests attach a type-1 lock for item 1001, and which is handed to
     * InUseActivity as its mac extra.
     */
    private static final String BIKE = "C8:FD:19:10:10:01";
    /** The waits let the main looper's clock run, for the lock and the server to answer. */
    private static final Duration TICK = Duration.ofMillis(100);
    /**
     * JUnit builds a new rule for each test, giving it app.context, app.http and app.backend,
     * whose seed holds the items and whose clock moves with advance.
     */
    @Rule
    public final AppRule app = new AppRule();
    private final List<BleLock> locks = new ArrayList<>();

    @Before
    public void signInHere() {
        // Runs before each test, so every screen opens signed in, with the phone placed and the
        // camera permission granted on the application shadow.
        app.signIn("20001", "Mia Park");
        placePhone();
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void detach() {
        // Releases each lock this test attached, so that a later test meets only the locks it
        // attaches itself.
        for (BleLock lock : locks) {
            lock.detach();
        }
    }

    /**
     * The type is 1 or 2 in these tests and is reported back as the bleType extra once the unlock
     * succeeds.
     */
    private BleLock attach(String mac, int type) {
        BleLock lock = BleLock.attach(mac, type);
        locks.add(lock);
        return lock;
    }

    /**
     * Searches the backend's seeded items in order and returns the seed object itself rather than
     * a copy. Properties the test adds to it, such as ble_mac, therefore reach the server, and
     * properties the server writes, such as electricity, can be read back. An unknown id fails the
     * test with the id as the message.
     */
    private JsonObject item(String id) {
        for (JsonElement e : app.backend.seed.getAsJsonObject("items").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("item_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** The code scanned on the home screen: its welcome pop. */
    private PopupWindow welcome(MainActivity main, String code) throws Exception {
        // Hands the code to the home screen as if the camera had read it.
        scanned(main, code);
        Application application = (Application) app.context;
        // Polls every TICK for up to 30_000 until the latest popup is showing and holds the use
        // button. This tells the welcome pop apart from the other pops a scan can raise.
        await(() -> shadowOf(application).getLatestPopupWindow() != null && shadowOf(application).getLatestPopupWindow().isShowing()
                && shadowOf(application).getLatestPopupWindow().getContentView().findViewById(R.id.btn_item_use) != null, 30_000, TICK);
        return shadowOf(application).getLatestPopupWindow();
    }

    /** From the home screen: the code scanned, the welcome pop's use button, then InUseActivity. */
    private Intent unlock(String code) throws Exception {
        MainActivity main = open(MainActivity.class);
        idle();
        PopupWindow welcome = welcome(main, code);
        // Pressing use connects to the lock; the next screen only starts once the lock has opened.
        welcome.getContentView().findViewById(R.id.btn_item_use).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null, 30_000, TICK);
        // Fails unless the started screen is InUseActivity, and returns its intent for the callers
        // to check.
        Intent inUse = next(main, InUseActivity.class);
        // A successful unlock also closes the welcome pop.
        assertFalse(welcome.isShowing());
        return inUse;
    }

    @Test
    public void type1LockOpensAndTheRentalStarts() throws Exception {
        BleLock lock = attach(BIKE, 1);
        Intent inUse = unlock("1001");
        assertEquals("1001", inUse.getStringExtra("id"));
        // The default 0 makes a missing extra fail the check.
        assertEquals(1, inUse.getIntExtra("bleType", 0));
        assertTrue(lock.isOpen());
        // The server now lists 1001 first among the user's items.
        assertEquals(1001, app.http.getItems(app.context).getData().get(0).getItem_id());
        assertEquals("5a", item("1001").get("electricity").getAsString()); // the lock's battery, reported
    }

    @Test
    public void type2LockOpensAndTheRentalStarts() throws Exception {
        BleLock lock = attach("C8:FD:19:20:20:01", 2);
        lock.electricity = 0xff; // a full battery is not reported
        Intent inUse = unlock("2001");
        assertEquals(2, inUse.getIntExtra("bleType", 0));
        // A type-2 lock passes InUseActivity four token bytes along with its type.
        assertEquals(4, inUse.getByteArrayExtra("tokens").length);
        assertTrue(lock.isOpen());
        assertEquals(2001, app.http.getItems(app.context).getData().get(0).getItem_id());
        assertFalse(item("2001").has("electricity"));
    }

    /** The screen's scan threads (DeviceThread) running now. */
    private static long scanThreads(Class<?> screen) {
        // A thread counts once if any frame of its stack belongs to the screen's nested
        // DeviceThread class, however many such frames it has.
        String name = screen.getName() + "$DeviceThread";
        return Thread.getAllStackTraces().values().stream()
                .filter(trace -> Arrays.stream(trace).anyMatch(frame -> frame.getClassName().equals(name))).count();
    }

    /** Closing the welcome before the service has bound stops nothing; the home screen's one scan thread ends with it. */
    @Test
    public void theWelcomeClosesAtAnyTimeAndTheScanThreadEndsWithTheHomeScreen() throws Exception {
        // Bluetooth is switched on so that the home screen has a scan thread to count.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The baseline allows for threads that screens from earlier tests in this JVM leave
        // running.
        long before = scanThreads(MainActivity.class);
        // Built through a controller rather than open, so the screen can be taken through destroy
        // at the end.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Two rounds show that the welcome can show and close again after a close that cut an
        // unlock short.
        for (int i = 0; i < 2; i++) {
            PopupWindow welcome = welcome(home.get(), "1001");
            welcome.getContentView().findViewById(R.id.btn_item_use).performClick();
            // Close is pressed straight after use, before the service has bound.
            welcome.getContentView().findViewById(R.id.iv_close_pop).performClick();
            assertFalse(welcome.isShowing());
        }
        home.pause().stop().destroy();
        await(() -> scanThreads(MainActivity.class) == before);
    }

    /** An unlock that gave up after three reconnects leaves the next unlock its own three. */
    @Test
    public void aLaterUnlockReconnectsAfterAnEarlierOneGaveUp() throws Exception {
        BleLock lock = attach(BIKE, 1);
        // This is more failures than the first unlock will try, so it ends on the cannot-connect
        // toast.
        lock.failedConnections = 4;
        MainActivity main = open(MainActivity.class);
        idle();
        welcome(main, "1001").getContentView().findViewById(R.id.btn_item_use).performClick();
        await(() -> main.getString(R.string.cannot_connect).equals(ShadowToast.getTextOfLatestToast()), 30_000, TICK);
        // One failure, then a connection: the second unlock reaches the lock only if its retries
        // started fresh.
        lock.failedConnections = 1;
        welcome(main, "1001").getContentView().findViewById(R.id.btn_item_use).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null, 30_000, TICK);
        next(main, InUseActivity.class);
        assertTrue(lock.isOpen());
    }

    /**
     * This lock's keys, c4 on unlocking and 8a on ending, make frames whose check values are below
     * 0x1000: they still go out as four hex digits.
     */
    @Test
    public void endingTheRentalWaitsForTheLockToCloseThenAsksToPay() throws Exception {
        // Points item 1002 at the lock whose keys give the small check values described above.
        item("1002").addProperty("ble_mac", "C8:FD:19:10:10:63");
        BleLock lock = attach("C8:FD:19:10:10:63", 1);
        InUseActivity use = open(InUseActivity.class, unlock("1002"));
        // 40 minutes begins two 30-minute periods, so the fee will be 2 × 1.50 = 3.00.
        app.backend.advance(40);
        use.findViewById(R.id.btn_user_end).performClick();
        // The progress dialog asking the user to connect and lock shows while the screen waits for
        // the lock to report closed.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()
                && use.getString(R.string.connet_and_lock).equals(
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString()), 30_000, TICK);
        assertTrue(lock.isOpen()); // the user is asked to close it
        // Once the stub lock closes, the return goes through and the screen turns to paying.
        lock.lock();
        await(() -> use.getString(R.string.to_pay).equals(text(use, R.id.tv_middle)), 30_000, TICK);
        assertEquals("3.00 EUR", text(use, R.id.tv_user_fee)); // 1.50 EUR for each 30 minutes begun
        assertTrue(text(use, R.id.btn_user_end).endsWith("3.00 EUR"));
        // The server now holds the rental as unpaid at 3.00.
        assertEquals("3.00", app.http.getUnPaid(app.context).getData().get(0).getPrice());
    }

    @Test
    public void aLockOutOfReachIsReturnedByForce() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The rental is started on the server alone, and no lock is attached for BIKE, so the lock
        // is out of reach when the rental is ended.
        assertEquals(0, app.http.unLock(app.context, "1001", HERE).getCode());
        app.backend.advance(40);
        Intent intent = new Intent(app.context, InUseActivity.class).putExtra("id", "1001") // as the home bar opens it
                .putExtra("head", app.context.getString(R.string.using)).putExtra("mac", BIKE).putExtra("bleType", 1);
        // The baseline is taken before the screen is built, because threads from earlier screens
        // in this JVM may still be spinning.
        long before = scanThreads(InUseActivity.class);
        ActivityController<InUseActivity> screen = Robolectric.buildActivity(InUseActivity.class, intent).setup();
        InUseActivity use = screen.get();
        use.findViewById(R.id.btn_user_end).performClick();
        // The lock cannot be reached, so a dialog asks whether to try again or return the item
        // anyway.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 30_000, TICK);
        answer(DialogInterface.BUTTON_NEGATIVE); // retried, in vain
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 30_000, TICK);
        // The positive answer returns the item without the lock; 40 minutes gives the same 3.00
        // fee.
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> use.getString(R.string.to_pay).equals(text(use, R.id.tv_middle)), 30_000, TICK);
        assertEquals("3.00 EUR", text(use, R.id.tv_user_fee));
        assertEquals(1, app.http.getUnPaid(app.context).getData().size());
        screen.pause().stop().destroy(); // its one scan thread ends with it
        await(() -> scanThreads(InUseActivity.class) == before);
    }
}

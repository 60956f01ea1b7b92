package drasaza.com.sharinglease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.lock.BleLock;

/**
 * J16 unlocking over Bluetooth LE (both lock types) and J18 ending the rental. The screens'
 * DeviceThreads spin for the life of the process: pom.xml runs this class in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsBleTest {
    private static final String HERE = "-122.0575,37.3875";
    private static final String BIKE = "C8:FD:19:10:10:01";
    @Rule
    public final AppRule app = new AppRule();
    private final List<BleLock> locks = new ArrayList<>();

    @Before
    public void signInHere() {
        app.signIn("20001", "Mia Park");
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.3875);
        here.setLongitude(-122.0575);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @After
    public void detach() {
        for (BleLock lock : locks) {
            lock.detach();
        }
    }

    private BleLock attach(String mac, int type) {
        BleLock lock = BleLock.attach(mac, type);
        locks.add(lock);
        return lock;
    }

    /** Lets the main looper's clock run until the condition holds: the lock and the server answer. */
    private static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private JsonObject item(String id) {
        for (JsonElement e : app.backend.seed.getAsJsonObject("items").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("item_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** From the home screen: the code scanned, the welcome pop's use button, then InUseActivity. */
    private Intent unlock(String code) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_scan_google).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", code));
        Application application = (Application) app.context;
        until(() -> shadowOf(application).getLatestPopupWindow() != null
                && shadowOf(application).getLatestPopupWindow().getContentView().findViewById(R.id.btn_item_use) != null);
        PopupWindow welcome = shadowOf(application).getLatestPopupWindow();
        welcome.getContentView().findViewById(R.id.btn_item_use).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent inUse = shadowOf(main).getNextStartedActivity();
        assertEquals(InUseActivity.class.getName(), inUse.getComponent().getClassName());
        assertFalse(welcome.isShowing());
        return inUse;
    }

    @Test
    public void type1LockOpensAndTheRentalStarts() throws Exception {
        BleLock lock = attach(BIKE, 1);
        Intent inUse = unlock("1001");
        assertEquals("1001", inUse.getStringExtra("id"));
        assertEquals(1, inUse.getIntExtra("bleType", 0));
        assertTrue(lock.isOpen());
        assertEquals(1001, app.http.getItems(app.context).getData().get(0).getItem_id());
        assertEquals("5a", item("1001").get("electricity").getAsString()); // the lock's battery, reported
    }

    @Test
    public void type2LockOpensAndTheRentalStarts() throws Exception {
        BleLock lock = attach("C8:FD:19:20:20:01", 2);
        lock.electricity = 0xff; // a full battery is not reported
        Intent inUse = unlock("2001");
        assertEquals(2, inUse.getIntExtra("bleType", 0));
        assertEquals(4, inUse.getByteArrayExtra("tokens").length);
        assertTrue(lock.isOpen());
        assertEquals(2001, app.http.getItems(app.context).getData().get(0).getItem_id());
        assertFalse(item("2001").has("electricity"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This lock's keys, c4 on unlocking and 8a on ending, make frames whose check values are below
     * 0x1000: they still go out as four hex digits.
     */
    @Test
    public void endingTheRentalWaitsForTheLockToCloseThenAsksToPay() throws Exception {
        item("1002").addProperty("ble_mac", "C8:FD:19:10:10:63");
        BleLock lock = attach("C8:FD:19:10:10:63", 1);
        InUseActivity use = Robolectric.buildActivity(InUseActivity.class, unlock("1002")).setup().get();
        app.backend.advance(40);
        use.findViewById(R.id.btn_user_end).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()
                && use.getString(R.string.connet_and_lock).equals(
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        assertTrue(lock.isOpen()); // the user is asked to close it
        lock.lock();
        until(() -> use.getString(R.string.to_pay).equals(text(use, R.id.tv_middle)));
        assertEquals("3.00 EUR", text(use, R.id.tv_user_fee)); // 1.50 EUR for each 30 minutes begun
        assertTrue(text(use, R.id.btn_user_end).endsWith("3.00 EUR"));
        assertEquals("3.00", app.http.getUnPaid(app.context).getData().get(0).getPrice());
    }

    @Test
    public void aLockOutOfReachIsReturnedByForce() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals(0, app.http.unLock(app.context, "1001", HERE).getCode());
        app.backend.advance(40);
        Intent intent = new Intent(app.context, InUseActivity.class).putExtra("id", "1001") // as the home bar opens it
                .putExtra("head", app.context.getString(R.string.using)).putExtra("mac", BIKE).putExtra("bleType", 1);
        InUseActivity use = Robolectric.buildActivity(InUseActivity.class, intent).setup().get();
        use.findViewById(R.id.btn_user_end).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> use.getString(R.string.to_pay).equals(text(use, R.id.tv_middle)));
        assertEquals("3.00 EUR", text(use, R.id.tv_user_fee));
        assertEquals(1, app.http.getUnPaid(app.context).getData().size());
    }
}

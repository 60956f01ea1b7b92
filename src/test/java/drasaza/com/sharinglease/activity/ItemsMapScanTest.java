/*
 * Exercises MainActivity's two maps, ScanActivity's QR scanning and the pop for typing a number,
 * through Robolectric against the AppRule backend. Map tests stand the phone at a place and poll
 * MainActivity's marker lists, read by reflection; each time they check that every marker already
 * carries a bitmap icon. The camera then moves to Beijing and comes back through the recentre
 * button. The SIM country decides which map shows: the Google map by default and AMap for "cn".
 * Scan tests draw a QR code into a camera frame, feed it to the preview callback and pass
 * ScanActivity's result back to MainActivity, whose pops, toasts and next screens are then
 * checked.
 */
package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.awaitNext;
import static drasaza.com.sharinglease.Screens.idle;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.popup;
import static drasaza.com.sharinglease.Screens.scan;
import static drasaza.com.sharinglease.Screens.scanned;
import static drasaza.com.sharinglease.Screens.stand;
import static drasaza.com.sharinglease.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J13 the home map, J14 scanning a code and its replies, J15 typing the number and the torch. */
@RunWith(RobolectricTestRunner.class)
public class ItemsMapScanTest {
    /**
     * The place sent with the rental calls, longitude first, the reverse of stand's order.
     */
    private static final String HERE = "-122.0575,37.3875";
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void allowLocation() {
        // Granted before any screen opens, so the home screen can locate the phone and the scanner
        // can use the camera without a permission request.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    /**
     * The idle lets the looper run what the screen posted while it started.
     */
    private MainActivity home() {
        MainActivity main = open(MainActivity.class);
        idle();
        return main;
    }

    /** The markers on the list, each of which wears its item's icon from the moment it shows. */
    private static int markers(MainActivity main, String list) {
        // Reads the private marker list by its field name. For each marker it asserts that
        // options.icon holds a bitmap, then returns the count.
        List<?> markers = ReflectionHelpers.getField(main, list);
        for (Object marker : markers) {
            Object icon = ReflectionHelpers.getField(ReflectionHelpers.getField(marker, "options"), "icon");
            assertNotNull(ReflectionHelpers.getField(icon, "bitmap"));
        }
        return markers.size();
    }

    /** Waits for the markers, the clock moving on: Picasso hands the icons over in batches 200 ms apart. */
    private static void awaitIcons(Callable<Boolean> condition) throws Exception {
        // Allows up to 10 seconds in 100 ms steps, so several of Picasso's 200 ms batches can
        // arrive.
        await(condition, 10_000, Duration.ofMillis(100));
    }

    @Test
    public void googleMapShowsItemsAndSharedItemsNearbyAndRecentres() throws Exception {
        // Stands the phone at the same place HERE names.
        stand(37.3875, -122.0575);
        MainActivity main = home();
        // Four items are expected nearby, and more than one shared item.
        awaitIcons(() -> markers(main, "googleMarkers") == 4 && markers(main, "shareGoogleMarkers") > 1);
        // the first camera place and the located one both asked: let the second replies land too
        OkHttpClient client = ReflectionHelpers.getField(app.http, "client");
        await(() -> client.dispatcher().runningCallsCount() == 0);
        // Idles so that the callbacks of the finished calls run on the main looper.
        idle();
        // Asks the server directly, at the same place and with radius 20000, for the number of
        // shared items the map should end with.
        int shared = app.http.getShareItems(app.context, "-122.0575", "37.3875", "20000").getData().size();
        awaitIcons(() -> markers(main, "shareGoogleMarkers") == shared); // their icons come after them
        // A one-element array, so that the callback's lambda can hand out the map.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Runs the posted getMapAsync callback, filling map[0].
        idle();
        map[0].moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                new com.google.android.gms.maps.model.LatLng(39.9087, 116.3975)));
        // the bike and the stove in Beijing; both replies in before the next move
        awaitIcons(() -> markers(main, "googleMarkers") == 1 && markers(main, "shareGoogleMarkers") == 1);
        // Recentring returns to the located place, which asks the server again and restores the
        // first counts.
        main.findViewById(R.id.iv_google_place).performClick();
        awaitIcons(() -> markers(main, "googleMarkers") == 4 && markers(main, "shareGoogleMarkers") == shared);
        // Outside China the AMap layout stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.layout_gaode).getVisibility());
    }

    @Test
    public void inChinaTheAMapFollowsTheLocationAndRecentres() throws Exception {
        // A Chinese SIM makes the home screen show AMap instead of the Google map.
        shadowOf((TelephonyManager) app.context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_gaode).getVisibility());
        awaitIcons(() -> markers(main, "markerList") == 1 && markers(main, "shareMarkerList") == 1); // it opens on Beijing
        // Moving the phone shifts the AMap view to the new location, and the nearby markers
        // follow.
        stand(37.3875, -122.0575);
        awaitIcons(() -> markers(main, "markerList") == 4 && markers(main, "shareMarkerList") > 1);
        AMap map = ((MapView) main.findViewById(R.id.map_gaoode)).getMap();
        map.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.changeLatLng(
                new com.amap.api.maps2d.model.LatLng(39.9087, 116.3975)));
        awaitIcons(() -> markers(main, "markerList") == 1 && markers(main, "shareMarkerList") == 1);
        // The AMap recentre button brings back the four nearby items.
        main.findViewById(R.id.iv_gaode_places).performClick();
        awaitIcons(() -> markers(main, "markerList") == 4);
    }

    /** A camera frame (NV21: grey levels first) showing the code as a QR image. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn 300 by 300 and centred in the frame.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 takes width × height grey bytes plus half as many for colour; at 640 × 480 that is
        // 307200 + 153600 = 460800 bytes. The colour bytes stay 0.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The offset centres the code; at width 640, x = 170 lands on the code's first
                // column. When the frame is under 300 wide, the offset goes negative and the
                // code's edges fall outside.
                int qx = x - (width - 300) / 2;
                int qy = y - (height - 300) / 2;
                boolean dark = qx >= 0 && qy >= 0 && qx < 300 && qy < 300 && qr.get(qx, qy);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void scanningACodeShowsTheItemToUse() throws Exception {
        app.signIn("20001", "Mia Park");
        MainActivity main = home();
        Intent intent = scan(main);
        ScanActivity scanner = open(ScanActivity.class, intent);
        // The scanner's private camera, so its preview callback can be driven by hand.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        // The frame is sized to the preview size the scanner set, since the decoder reads it at
        // those dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]); // nothing in sight
        assertFalse(scanner.isFinishing());
        // A link whose code query is 1001; decoding it finishes the scanner.
        shadowOf(camera).invokePreviewCallback(frame("https://share.example/scan?code=1001", size.width, size.height));
        assertTrue(scanner.isFinishing());
        // Hands ScanActivity's result back to the home screen, as the platform would on return.
        shadowOf(main).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        await(() -> popup() != null && popup().findViewById(R.id.btn_item_use) != null);
        View welcome = popup();
        assertEquals("City bike", text(welcome, R.id.tv_item_name));
        assertTrue(text(welcome, R.id.tv_item_company).contains("Cycle Commons"));
        assertEquals("1.50", text(welcome, R.id.tv_item_price));
        assertEquals("EUR/30 minutes", text(welcome, R.id.tv_item_unit));
        // lock number 10,255,3,7 as the lock's token: two hex digits a number
        assertEquals("0aff0307", SharedPreferencesUtil.getString(main, "lock_token"));
    }

    @Test
    public void eachOtherScanReplyLeadsToItsScreen() throws Exception {
        app.signIn("20001", "Mia Park");
        MainActivity main = home();
        scanned(main, "9999"); // no item has it: shown with the server's word, to copy
        await(() -> popup() != null && popup().findViewById(R.id.btn_copy) != null);
        assertEquals("9999", text(popup(), R.id.tv_scan_result));
        assertEquals("No item has this code", ShadowToast.getTextOfLatestToast());
        popup().findViewById(R.id.btn_copy).performClick();
        assertEquals("9999", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Closes the copy pop before the next scan.
        popup().findViewById(R.id.iv_pop_close).performClick();

        scanned(main, "2001"); // the umbrella's tip, then its welcome
        await(() -> popup() != null && popup().findViewById(R.id.btn_item_use) != null);
        assertEquals("Shake the umbrella dry before you return it", ShadowToast.getTextOfLatestToast());

        scanned(main, "3001"); // a cargo bike needs the deposit paid
        // Fails unless the deposit screen is the one started.
        awaitNext(main, DespoitActivity.class);

        assertEquals(0, app.http.unLock(main, "1001", HERE).getCode());
        // Another item is scanned while a rental is running, and the screen of the item in use
        // opens instead of its welcome.
        scanned(main, "1002"); // while using 1001
        Intent using = awaitNext(main);
        assertEquals(main.getString(R.string.using), using.getStringExtra("head"));
        assertEquals("1001", using.getStringExtra("id"));

        // 40 minutes begins two 30-minute periods, so the fee is 2 × 1.50 = 3.00.
        app.backend.advance(40);
        app.http.getReturn(main, "1001", HERE, false);
        scanned(main, "1002"); // 1001 returned and not paid
        Intent toPay = awaitNext(main);
        assertEquals(main.getString(R.string.to_pay), toPay.getStringExtra("head"));
        assertEquals("3.00 EUR", toPay.getStringExtra("fee"));
    }

    @Test
    public void typingTheNumberNeedsOneAndTheTorchToggles() throws Exception {
        app.signIn("20001", "Mia Park");
        CameraManager cameras = (CameraManager) app.context.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" so that the typing pop's torch button has a camera to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        MainActivity main = home();
        Intent intent = scan(main);
        ScanActivity scanner = open(ScanActivity.class, intent);
        // The button to type the number ends the scanner with a result that makes the home screen
        // show the typing pop.
        scanner.findViewById(R.id.btn_scan_print).performClick();
        shadowOf(main).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        View print = popup();
        print.findViewById(R.id.pop_iv_flashlight).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        print.findViewById(R.id.pop_iv_flashlight).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // With the field empty, use only shows a toast and stays on the pop.
        print.findViewById(R.id.pop_tv_use).performClick();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) print.findViewById(R.id.pop_edit_print)).setText("1002");
        print.findViewById(R.id.pop_tv_use).performClick();
        await(() -> popup() != null && popup().findViewById(R.id.btn_item_use) != null);
        assertEquals("City bike", text(popup(), R.id.tv_item_name));
    }
}

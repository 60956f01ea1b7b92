/*
 * Runs both lock protocols end to end under Robolectric: a BleLock attached at one MAC answers
 * BluetoothLeService, and the test reads the answers from the broadcasts the service sends. Each
 * test attaches a lock of type 1 or 2 and selects the matching attributes in SampleGattAttributes.
 * It then binds the service, scans, connects and waits for service discovery before writing
 * anything. Type 1 frames are XOR-scrambled hex with a CRC16 tail; type 2 blocks are 16 bytes,
 * decrypted with SampleGattAttributes.key. In both protocols the lock first hands out a key or
 * tokens that later commands must carry, and calling lock() on the lock side produces an
 * unprompted notification.
 */
package drasaza.com.sharinglease.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drasaza.com.sharinglease.util.CRC16;
import drasaza.com.sharinglease.util.HexUtils;
import drasaza.com.sharinglease.util.SampleGattAttributes;
import drasaza.com.sharinglease.util.Xor16;
import stub.lock.BleLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Both lock protocols through the bound service, as the screens' receivers match and read them. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
    /**
     * The address the lock is attached at; the scan must find it, and connect uses it.
     */
    private static final String MAC = "C8:FD:19:4A:00:01";
    /**
     * Every intent the receiver gets, in arrival order; the helpers remove entries from the front
     * as they check them.
     */
    private final List<Intent> received = new ArrayList<>();
    private BluetoothLeService service;
    private BleLock lock;

    @After
    public void detach() {
        lock.detach();
    }

    @Test
    public void type1LockHandsOutKeyThenReportsStateAndUnlocks() {
        lock = BleLock.attach(MAC, 1);
        SampleGattAttributes.setBlue1();
        bindScanAndConnect();

        // The key request is sent with key byte 00 and command 11 plus an eight-byte payload. The
        // answer echoes 11 at hex offset 14 and carries the session key at offset 12, and that key
        // replaces 00 in every later frame.
        String code = send1("fe6400000001" + "00" + "11" + "08" + "487865454c326732");
        assertEquals("11", code.substring(14, 16));
        String key = code.substring(12, 14);
        // Command 31 asks for state: hex digits 18 to 20 read 01, and digits 20 to 22 hold the
        // lock's electricity as two hex digits.
        code = send1("fe6400000001" + key + "31" + "00");
        assertEquals("31", code.substring(14, 16));
        assertEquals("01", code.substring(18, 20));
        assertEquals(String.format("%02x", lock.electricity), code.substring(20, 22));
        // Command 21 unlocks: the answer reads 21 followed by 0100, and the lock is then open.
        code = send1("fe6400000001" + key + "21" + "00");
        assertEquals("21" + "0100", code.substring(14, 20));
        assertTrue(lock.isOpen());

        // Locking on the lock side sends an unrequested 22 frame, which is read without writing
        // anything first.
        lock.lock();
        code = decode(nextData());
        assertEquals("22" + "0100", code.substring(14, 20));
        assertFalse(lock.isOpen());
    }

    @Test
    public void type2LockHandsOutTokenThenReportsStateAndUnlocks() {
        lock = BleLock.attach(MAC, 2);
        SampleGattAttributes.setBlue2();
        bindScanAndConnect();

        // The token request is written as stored; its decrypted answer starts with 06 02, and
        // bytes 3 to 6 are the four tokens that every later block carries.
        service.writeCharacteristic2(SampleGattAttributes.gettoken);
        byte[] reply = decrypt(nextData());
        assertArrayEquals(new byte[]{0x06, 0x02}, Arrays.copyOf(reply, 2));
        byte[] tokens = Arrays.copyOfRange(reply, 3, 7);
        String state = send2(new byte[]{0x02, 0x01, 0x01, 0x01}, tokens);
        // Command 02 01 answers 02 02 01 followed by the electricity in two upper-case hex digits;
        // command 05 0E answers 05 0F 01 01.
        assertEquals("020201" + String.format("%02X", lock.electricity), state.substring(0, 8));
        assertEquals("050F0101", send2(new byte[]{0x05, 0x0E, 0x01, 0x01}, tokens).substring(0, 8));
        // Nine bytes hold the head 05 01 06 and then the password, which leaves room for at most
        // six password bytes; the answer is 05 02 01 00.
        byte[] unlock = ByteBuffer.allocate(9).put(new byte[]{0x05, 0x01, 0x06}).put(SampleGattAttributes.password).array();
        assertEquals("05020100", send2(unlock, tokens).substring(0, 8));
        assertTrue(lock.isOpen());

        // A lock() on the lock side produces an unrequested 05 08 01 00 notification.
        lock.lock();
        assertEquals("05080100", HexUtils.bytesToHexString(decrypt(nextData())).toUpperCase().substring(0, 8));
        assertFalse(lock.isOpen());
    }

    /** As the screens do: bind, init, find the lock by a scan, connect; then services are found. */
    private void bindScanAndConnect() {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is registered before binding so that no broadcast from connect or discovery
        // is missed; the filter decides which actions land in received.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, SampleGattAttributes.makeGattUpdateIntentFilter());
        context.bindService(new Intent(context, BluetoothLeService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((BluetoothLeService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Idling the main looper delivers onServiceConnected, so service is set before
        // initBluetooth is called.
        shadowOf(getMainLooper()).idle();
        assertTrue(service.initBluetooth());

        List<String> found = new ArrayList<>();
        BluetoothAdapter.LeScanCallback scan = (device, rssi, record) -> found.add(device.getAddress());
        service.getmBluetoothAdapter().startLeScan(scan);
        // Scanning for one advertising interval of the lock is enough for its address to be
        // reported.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(BleLock.ADVERTISING_INTERVAL_MS));
        service.getmBluetoothAdapter().stopLeScan(scan);
        assertTrue(found.contains(MAC));

        service.connect(MAC);
        shadowOf(getMainLooper()).idle();
        // Connecting yields two broadcasts in order, connected and then services discovered; both
        // are removed, so nextData starts from an empty list.
        assertEquals("soloman.testbluetooth..ACTION_GATT_CONNECTED", received.remove(0).getAction());
        assertEquals("soloman.testbluetooth..ACTION_GATT_SERVICES_DISCOVERED", received.remove(0).getAction());
    }

    /** The lock's one answer: the "data" of ACTION_BLE_REAL_DATA. */
    private String nextData() {
        // Exactly one broadcast must be waiting, so a stray or missing answer fails here.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, received.size());
        Intent intent = received.remove(0);
        assertEquals("soloman.testbluetooth..ACTION_BLE_REAL_DATA", intent.getAction());
        return intent.getStringExtra("data");
    }

    /** A type 1 frame as encryption() builds it, its CRC written in four digits; the answer decoded. */
    private String send1(String plain) {
        // Scrambles the frame with seed 64, appends the CRC16 of the scrambled bytes as four
        // lower-case hex digits, and writes the result.
        String code = Xor16.changeCode(plain, "64", 2);
        int crc = CRC16.calcCrc16(HexUtils.hexStringToBytes(code));
        service.writeCharacteristic(HexUtils.hexStringToBytes(code + String.format("%04x", crc)));
        return decode(nextData());
    }

    /** As decode() unscrambles a type 1 answer. */
    private static String decode(String value) {
        // The seed is the byte at hex offset 2 minus 0x32 when that byte is above 0x32, otherwise
        // the byte at offset 4; for example, 0x40 gives 0x0E, which toHexString writes as "e".
        int random = Integer.parseInt(value.substring(2, 4), 16);
        String seed = random > 0x32 ? Integer.toHexString(random - 0x32) : value.substring(4, 6);
        return Xor16.changeCode(value, seed, 2);
    }

    /** A type 2 block: head, the tokens, zeros; the answer decrypted as upper-case hex. */
    private String send2(byte[] head, byte[] tokens) {
        // The head and the four tokens must fit in 16 bytes; the rest stays zero.
        service.writeCharacteristic2(ByteBuffer.allocate(16).put(head).put(tokens).array());
        return HexUtils.bytesToHexString(decrypt(nextData())).toUpperCase();
    }

    /** As parseData() decrypts: the first 16 bytes. */
    private static byte[] decrypt(String value) {
        // Only the first 16 bytes of the reply are decrypted, using the shared key.
        return BluetoothLeService.Decrypt(Arrays.copyOf(HexUtils.hexStringToBytes(value), 16), SampleGattAttributes.key);
    }
}

/*
 * Stand-in for a shared item's Bluetooth LE lock (a device), for the tests and the start. It is
 * attached through Robolectric's Bluetooth shadows: it advertises its address to every LE scan of
 * the phone's adapter, accepts the GATT connections made to that address (BluetoothDevice.connectGatt),
 * offers the service and characteristics of its type (SampleGattAttributes), and answers each
 * command frame by a notification, keeping its own locked or open state.
 * Type 1: frames FE | seed+0x32 | 00 00 00 01 | key | cmd | len | payload, XOR-scrambled from byte 2
 * (Xor16), then a CRC16 of the scrambled bytes. 11 handshake -> a new session key; 21 unlock -> 21
 * status 00; 31 state -> status (00 open, 01 locked) and electricity; locking reports 22 status 00.
 * Type 2: 16-byte blocks, AES-128/ECB with SampleGattAttributes.key. 06 01 01 01 -> 06 02 04 token;
 * 02 01 01 01 token -> 02 02 01 electricity; 05 0E 01 01 token -> 05 0F 01 state (01 locked, 00 open);
 * 05 01 06 password token -> 05 02 01 00 (opened) or 01 (wrong password); locking reports 05 08 01 00.
 */
package stub.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import drasaza.com.sharinglease.util.CRC16;
import drasaza.com.sharinglease.util.HexUtils;
import drasaza.com.sharinglease.util.SampleGattAttributes;
import drasaza.com.sharinglease.util.Xor16;

import static org.robolectric.Shadows.shadowOf;

public class BleLock {
    /** How often the lock advertises, in the main looper's clock. */
    public static final long ADVERTISING_INTERVAL_MS = 100;

    /** The battery level, sent as the electricity byte. */
    public int electricity = 0x5a;
    /** How many of the next connection attempts fail, as they do at the edge of the lock's range. */
    public int failedConnections;

    private final String mac;
    private final int type;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random;
    private final BluetoothGattCharacteristic write;
    private final BluetoothGattCharacteristic notify;
    private final BluetoothGattService service;

    private boolean attached = true;
    private boolean open;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;
    /** Type 1: the session key handed out on the handshake, -1 before. */
    private int sessionKey = -1;
    /** Type 2: the token handed out on gettoken, null before. */
    private byte[] token;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -60, new byte[]{0x02, 0x01, 0x06});
            }
            handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    /**
     * Puts a locked lock of type 1 or 2 in range under mac (upper case, "AA:BB:CC:DD:EE:FF"), and
     * switches the phone's Bluetooth on. Call it inside a Robolectric test; scans find it once the
     * main looper's clock moves on.
     */
    public static BleLock attach(String mac, int type) {
        return new BleLock(mac, type);
    }

    private BleLock(String mac, int type) {
        this.mac = mac;
        this.type = type;
        // Seeded by the address, so that keys and tokens repeat from run to run.
        random = new Random(mac.hashCode());
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        service = new BluetoothGattService(uuid(type == 1 ? SampleGattAttributes.BLUE1_SERVICE : SampleGattAttributes.BLUE2_SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        write = new BluetoothGattCharacteristic(uuid(type == 1 ? SampleGattAttributes.BLUE1_WRITE : SampleGattAttributes.BLUE2_WRITE),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(uuid(type == 1 ? SampleGattAttributes.BLUE1_NOTIFY : SampleGattAttributes.BLUE2_NOTIFY),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(uuid(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        handler.post(advertise);
    }

    public boolean isOpen() {
        return open;
    }

    /** The user closes the lock; a connected phone that listens is told. */
    public void lock() {
        open = false;
        if (type == 1 && sessionKey >= 0) {
            notifyPhone(HexUtils.hexStringToBytes(frame1(0x22, "00")));
        } else if (type == 2 && token != null) {
            notifyPhone(block(0x05, 0x08, 0x01, 0x00));
        }
    }

    /** Out of range: no more advertising, connections or answers. */
    public void detach() {
        attached = false;
        handler.removeCallbacks(advertise);
        shadowOf(device).setGattConnectionInterceptor(null);
    }

    private void accept(final BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        notifying = false;
        shadow.setGattCallback(new Link(app));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        handler.post(() -> shadowOf(newGatt).notifyConnection(mac));
    }

    /** Sits between the phone's GATT client and its callback, to see what the phone writes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && failedConnections > 0) {
                failedConnections--;
                shadowOf(g).notifyDisconnection(mac);
                return;
            }
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                notifying = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getCharacteristic() == notify) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            if (attached && characteristic == write) {
                byte[] answer = type == 1 ? answer1(characteristic.getValue()) : answer2(characteristic.getValue());
                if (answer != null) {
                    notifyPhone(answer);
                }
            }
        }
    }

    private void notifyPhone(final byte[] value) {
        final BluetoothGatt g = gatt;
        final BluetoothGattCallback callback = app;
        handler.post(() -> {
            if (g == gatt && notifying && shadowOf(g).isConnected()) {
                notify.setValue(value);
                callback.onCharacteristicChanged(g, notify, value);
            }
        });
    }

    private byte[] answer1(byte[] frame) {
        int n = frame.length;
        if (n < 11 || (frame[0] & 0xff) != 0xfe) {
            return null;
        }
        byte[] body = Arrays.copyOf(frame, n - 2);
        if (CRC16.calcCrc16(body) != (((frame[n - 2] & 0xff) << 8) | (frame[n - 1] & 0xff))) {
            return null;
        }
        String seed = Integer.toHexString(((frame[1] & 0xff) - 0x32) & 0xff);
        byte[] plain = HexUtils.hexStringToBytes(Xor16.changeCode(HexUtils.bytesToHexString(body), seed, 2));
        int key = plain[6] & 0xff;
        switch (plain[7] & 0xff) {
            case 0x11:
                sessionKey = 1 + random.nextInt(255);
                return HexUtils.hexStringToBytes(frame1(0x11, "00"));
            case 0x21:
                if (key != sessionKey) {
                    return null;
                }
                open = true;
                return HexUtils.hexStringToBytes(frame1(0x21, "00"));
            case 0x31:
                if (key != sessionKey) {
                    return null;
                }
                return HexUtils.hexStringToBytes(frame1(0x31, (open ? "00" : "01") + hex2(electricity)));
            default:
                return null;
        }
    }

    /** A type 1 answer as hex text, scrambled with a fresh seed, its CRC in four digits. */
    private String frame1(int cmd, String payload) {
        String plain = "fe0000000001" + hex2(sessionKey) + hex2(cmd) + hex2(payload.length() / 2) + payload;
        String code = Xor16.changeCode(plain, hex2(random.nextInt(256)), 2);
        return code + String.format("%04x", CRC16.calcCrc16(HexUtils.hexStringToBytes(code)));
    }

    private byte[] answer2(byte[] encrypted) {
        byte[] p = crypt(Cipher.DECRYPT_MODE, encrypted);
        if (p == null || p.length != 16) {
            return null;
        }
        if (starts(p, 0x06, 0x01, 0x01, 0x01)) {
            token = new byte[4];
            random.nextBytes(token);
            return block(0x06, 0x02, 0x04, token[0], token[1], token[2], token[3]);
        }
        if (token == null) {
            return null;
        }
        if (starts(p, 0x02, 0x01, 0x01, 0x01) && hasToken(p, 4)) {
            return block(0x02, 0x02, 0x01, electricity);
        }
        if (starts(p, 0x05, 0x0E, 0x01, 0x01) && hasToken(p, 4)) {
            return block(0x05, 0x0F, 0x01, open ? 0x00 : 0x01);
        }
        if (starts(p, 0x05, 0x01, 0x06) && hasToken(p, 9)) {
            boolean right = Arrays.equals(Arrays.copyOfRange(p, 3, 9), SampleGattAttributes.password);
            open |= right;
            return block(0x05, 0x02, 0x01, right ? 0x00 : 0x01);
        }
        return null;
    }

    private boolean hasToken(byte[] p, int at) {
        return Arrays.equals(Arrays.copyOfRange(p, at, at + 4), token);
    }

    private static boolean starts(byte[] p, int... head) {
        for (int i = 0; i < head.length; i++) {
            if ((p[i] & 0xff) != head[i]) {
                return false;
            }
        }
        return true;
    }

    /** A type 2 answer: the bytes given, zeros to 16, encrypted. */
    private static byte[] block(int... bytes) {
        byte[] b = new byte[16];
        for (int i = 0; i < bytes.length; i++) {
            b[i] = (byte) bytes[i];
        }
        return crypt(Cipher.ENCRYPT_MODE, b);
    }

    private static byte[] crypt(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(SampleGattAttributes.key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static String hex2(int b) {
        return String.format("%02x", b & 0xff);
    }

    private static UUID uuid(String s) {
        return UUID.fromString(s);
    }
}

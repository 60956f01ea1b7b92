package drasaza.com.sharinglease.util;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;

import drasaza.com.sharinglease.service.BluetoothLeService;

/**
 * The GATT attributes of the two lock types and the fixed bytes of the type 2 protocol.
 * setBlue1 or setBlue2 picks the service and characteristics BluetoothLeService talks to.
 */
public class SampleGattAttributes {
    /** Type 1 locks: plain frames scrambled by Xor16, with a CRC16. */
    public static final String BLUE1_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String BLUE1_WRITE = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final String BLUE1_NOTIFY = "0000ffe2-0000-1000-8000-00805f9b34fb";
    /** Type 2 locks: 16-byte blocks, AES-128 with key. */
    public static final String BLUE2_SERVICE = "0000fee7-0000-1000-8000-00805f9b34fb";
    public static final String BLUE2_WRITE = "000036f5-0000-1000-8000-00805f9b34fb";
    public static final String BLUE2_NOTIFY = "000036f6-0000-1000-8000-00805f9b34fb";
    /** The descriptor that turns a characteristic's notifications on. */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    public static String service = BLUE1_SERVICE;
    public static String write = BLUE1_WRITE;
    public static String notify = BLUE1_NOTIFY;

    /** Type 2: asks the lock for the session token (answered by 06 02 ...). */
    public static byte[] gettoken = {0x06, 0x01, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** Type 2: the AES-128 key of every block, both ways. */
    public static byte[] key = {0x21, 0x4b, 0x7e, 0x10, 0x39, 0x5a, 0x0c, 0x63, 0x48, 0x2f, 0x17, 0x71,
            0x06, 0x54, 0x3d, 0x68};
    /** Type 2: the unlock password. */
    public static byte[] password = {0x30, 0x30, 0x30, 0x30, 0x30, 0x30};

    public static void setBlue1() {
        service = BLUE1_SERVICE;
        write = BLUE1_WRITE;
        notify = BLUE1_NOTIFY;
    }

    public static void setBlue2() {
        service = BLUE2_SERVICE;
        write = BLUE2_WRITE;
        notify = BLUE2_NOTIFY;
    }

    public static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_BLE_REAL_DATA);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }
}

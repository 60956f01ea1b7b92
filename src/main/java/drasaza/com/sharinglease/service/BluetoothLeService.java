/*
 * Runs one Bluetooth LE GATT link to a lock for the screens that bind it. A screen binds through
 * LocalBinder, calls initBluetooth, then connect with the lock's address; the callback broadcasts
 * the connection, runs service discovery, turns on notifications and broadcasts that services were
 * found. Commands go out as they are or AES-encrypted, and each notification comes back as hex
 * text in a broadcast. The GATT client and last address are shared by connect, the write calls and
 * close.
 */
package drasaza.com.sharinglease.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import drasaza.com.sharinglease.util.HexUtils;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.SampleGattAttributes;

/**
 * The link to one lock over Bluetooth LE. The screens bind it, connect to the lock's address and
 * write commands; it reports the connection and every notification of the lock by broadcast.
 * Which service and characteristics it uses is chosen by SampleGattAttributes.setBlue1/setBlue2.
 */
public class BluetoothLeService extends Service {
    /**
     * Sent with sendBroadcast and no extras; receivers match these exact action strings.
     */
    public static final String ACTION_GATT_CONNECTED = "soloman.testbluetooth..ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "soloman.testbluetooth..ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "soloman.testbluetooth..ACTION_GATT_SERVICES_DISCOVERED";
    /** Extra "data": the notified bytes as hex text. */
    public static final String ACTION_BLE_REAL_DATA = "soloman.testbluetooth..ACTION_BLE_REAL_DATA";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Address of the GATT client held in mBluetoothGatt; connect compares against it to reuse that
     * client.
     */
    private String mBluetoothDeviceAddress;

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Android calls these methods on a binder thread, not the main thread; they only broadcast, so
     * receivers do the UI work.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
                // Discovery must finish before getCharacteristic can find the lock's service; its
                // result arrives in onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure only a log line is written and ACTION_GATT_SERVICES_DISCOVERED is not
            // sent.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                L.D("ken", "onServicesDiscovered: " + status);
                return;
            }
            BluetoothGattCharacteristic characteristic = getCharacteristic(gatt, SampleGattAttributes.notify);
            if (characteristic != null) {
                // Enabling notification locally is not enough: the lock sends notifications only
                // after the client characteristic configuration descriptor is written with the
                // enable value.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                        UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
            // Sent even when the notify characteristic or its descriptor was not found, so it
            // means discovery succeeded, not that notifications are on.
            sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(ACTION_BLE_REAL_DATA);
            intent.putExtra("data", HexUtils.bytesToHexString(characteristic.getValue()));
            sendBroadcast(intent);
        }
    };

    /**
     * Null when the service from SampleGattAttributes is absent, including before discovery has
     * completed.
     */
    private static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, String uuid) {
        BluetoothGattService service = gatt.getService(UUID.fromString(SampleGattAttributes.service));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
    }

    /** Finds the adapter; false when the device has no Bluetooth. */
    public boolean initBluetooth() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public BluetoothAdapter getmBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    /** Connects to the lock at address, again over the same GATT client when it was the last one. */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            // Reconnects the existing client instead of opening a second one to the same lock.
            return mBluetoothGatt.connect();
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false makes one direct attempt; true here only means the attempt started,
        // and the outcome arrives as a broadcast.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return true;
    }

    /** Writes one type 1 frame as it is. */
    public void writeCharacteristic(byte[] value) {
        // Does nothing before connect or after close, and nothing when crypt returned null.
        if (mBluetoothGatt == null || value == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = getCharacteristic(mBluetoothGatt, SampleGattAttributes.write);
        if (characteristic != null) {
            characteristic.setValue(value);
            mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    /** Writes type 2 16-byte blocks, encrypted with SampleGattAttributes.key. */
    public void writeCharacteristic2(byte[] value) {
        // With NoPadding the length must be a multiple of 16: a 20-byte frame makes crypt fail and
        // return null, so nothing is written, while 32 bytes become two encrypted blocks.
        writeCharacteristic(crypt(Cipher.ENCRYPT_MODE, value, SampleGattAttributes.key));
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        // Clearing the address too makes the next connect build a new GATT client rather than call
        // connect on the closed one.
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
    }

    /** Decrypts type 2 blocks (AES-128, ECB, no padding); null when data or key don't fit. */
    public static byte[] Decrypt(byte[] data, byte[] key) {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            // SecretKeySpec accepts the key as given; a key of a length AES does not accept fails
            // here at init.
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            L.D("ken", "crypt: " + e);
            return null;
        }
    }
}

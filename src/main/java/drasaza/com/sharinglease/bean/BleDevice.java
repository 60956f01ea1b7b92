package drasaza.com.sharinglease.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a Bluetooth LE scan. Only the device is read back; the scan record and
 * signal strength are not kept.
 */
public class BleDevice {
    private BluetoothDevice device;

    public BleDevice(BluetoothDevice device, byte[] scanRecord, int rssi) {
        this.device = device;
    }

    public BluetoothDevice getDevice() { return device; }
}

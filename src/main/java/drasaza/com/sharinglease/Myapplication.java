/*
 * Holds the process-wide Application object. Its onCreate sets static flags on T and L and starts
 * the ZXing, Bugly crash-report and Facebook SDKs. It keeps a static reference to itself, reached
 * through getInstance(), and one BluetoothLeService slot that other code reads and writes.
 */
package drasaza.com.sharinglease;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import drasaza.com.sharinglease.service.BluetoothLeService;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;

public class Myapplication extends Application {
    private static Myapplication app;
    private BluetoothLeService bluetoothLeService;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the only assignment of app, so getInstance() returns null if called before the
        // framework has run onCreate.
        app = this;
        T.isDebug = false;
        L.all = true;
        ZXingLibrary.initDisplayOpinion(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public static Myapplication getInstance() {
        return app;
    }

    public BluetoothLeService getBluetoothLeService() {
        return bluetoothLeService;
    }

    /**
     * Holds whatever the last caller stored. Nothing here binds or starts the service, so
     * getBluetoothLeService() returns null until some caller sets it.
     */
    public void setBluetoothLeService(BluetoothLeService bluetoothLeService) {
        this.bluetoothLeService = bluetoothLeService;
    }
}

/*
 * Shows one rental either while it is in use or when it awaits payment, and ends a rental by
 * locking the item over Bluetooth LE and then reporting the return to the server. A click on the
 * button reads the location and picks a protocol from bleType. It then sends a first command
 * through the BluetoothLeService kept in Myapplication, or binds that service and scans for the
 * device whose address equals mac. Replies come back through broadcastReceiver into decode or
 * parseData, which drive the next command through handler messages until the lock reports closed
 * and toPay runs. The flags islock, isConnect, isSelect, the counter times and
 * Constants.isMainConnect are shared between the handler, the receiver, the timeouts and the
 * dialog, and are reset at the start of each attempt.
 */
package drasaza.com.sharinglease.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import drasaza.com.sharinglease.Myapplication;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.BleDevice;
import drasaza.com.sharinglease.bean.ChargeBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.PaymentTypeBean;
import drasaza.com.sharinglease.bean.ReturnBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.service.BluetoothLeService;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.CRC16;
import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.HexUtils;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.SampleGattAttributes;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;
import drasaza.com.sharinglease.util.Xor16;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InUseActivity extends BaseActivity {
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_main)
    RelativeLayout layoutMain;
    @BindView(R.id.iv_firm_logo)
    ImageView ivFirmLogo;
    @BindView(R.id.tv_item_name)
    TextView tvItemName;
    @BindView(R.id.tv_firm_name)
    TextView tvFirmName;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.tv_user_begin)
    TextView tvUserBegin;
    @BindView(R.id.tv_user_finish_time)
    TextView tvUserFinishTime;
    @BindView(R.id.tv_user_fee)
    TextView tvUserFee;
    @BindView(R.id.btn_user_end)
    Button btnUserEnd;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    /**
     * Comes from the "id" extra. It is shown in tvUserNum and sent with the fee request and the
     * return request.
     */
    private String id;
    private Context context;
    private Gson gson;
    /**
     * Stays empty until a click or a retry fills it from ToolClass.getLngAndLat, and toPay sends
     * whatever it holds.
     */
    private String location = "";
    /**
     * Set from a decoded "11" reply, and read by encryption for the "21" and "31" frames.
     */
    private String key;
    /**
     * Holds the result of the latest bindService call, and onDestroy unbinds only when it is true.
     */
    private boolean bindService;
    private Thread deviceThread;
    /**
     * Lets the scan callback drop repeat sightings. BluetoothDevice compares by address, so each
     * address is queued once per scan.
     */
    private List<BluetoothDevice> bluetoothDeviceList = new ArrayList<>();
    // Synchronized: DeviceThread polls it, and must see what the scan callback adds.
    private List<BleDevice> bleDeviceList = Collections.synchronizedList(new ArrayList<BleDevice>());
    /**
     * Becomes true once a reply counts as locked or a forced return is chosen. The 15 s check of
     * message 9 shows the dialog only while it is false.
     */
    private boolean islock = false;
    /**
     * Set by any data notification handled by the receiver. The 4 s and 3 s checks after a direct
     * attempt fall back to initBLE only while it is false.
     */
    private boolean isConnect = false;
    /**
     * Set when the scanned address matches mac or a forced return is chosen, so the 10 s scan
     * timeout does not post message 7.
     */
    private boolean isSelect = false;
    /**
     * The service is published to Myapplication only if initBluetooth succeeds. Otherwise the
     * later startScanDevice finds no service and does nothing. A disabled adapter leads to an
     * enable request with code 1, answered in onActivityResult.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BluetoothLeService bluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            if (bluetoothLeService.initBluetooth()) {
                Myapplication.getInstance().setBluetoothLeService(bluetoothLeService);
                BluetoothAdapter bluetoothAdapter = bluetoothLeService.getmBluetoothAdapter();
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    Intent enableBT = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBT, 1);
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the service cleared, later clicks and retries go straight to initBLE instead of
            // writing to a stale service.
            Myapplication.getInstance().setBluetoothLeService(null);
        }
    };
    /**
     * Created on the activity's thread, so every case runs on the main looper. The scan thread and
     * the receiver reach the UI and the service only through these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 3 is the first command of a click. Type 1 sends the encrypted "01"
                // frame. Type 2 sends the lock command with tokens as they stand, with no new
                // token request.
                case 3:
                    UIHelper.showDialogForLoading(InUseActivity.this, getString(R.string.communication), true);
                    if (bleType == 1) {
                        Myapplication.getInstance().getBluetoothLeService()
                                .writeCharacteristic(encryption("01"));
                    } else {
                        byte[] sendDataBytes = new byte[]{0x05, 0x0E, 0x01, 0x01,
                                tokens[0], tokens[1], tokens[2], tokens[3], 0, 0, 0, 0, 0, 0, 0, 0};
                        Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(sendDataBytes);
                    }
                    break;
                // Posted 1 s after parseData has copied a fresh token into tokens. It resends the
                // same lock command as case 3, now with that token.
                case 4:
                    byte[] sendDataBytes = new byte[]{0x05, 0x0E, 0x01, 0x01,
                            tokens[0], tokens[1], tokens[2], tokens[3], 0, 0, 0, 0, 0, 0, 0, 0};
                    Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(sendDataBytes);
                    break;
                // Message 5 is the first command after services are discovered or after a retry.
                // Unlike case 3, type 2 asks for a token with gettoken, and the reply then leads
                // to message 4.
                case 5:
                    UIHelper.showDialogForLoading(InUseActivity.this, getString(R.string.communication), true);
                    if (bleType == 1) {
                        Myapplication.getInstance().getBluetoothLeService()
                                .writeCharacteristic(encryption("01"));
                    } else {
                        Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(SampleGattAttributes
                                .gettoken);
                    }
                    break;
                case 6: // 扫描到设备，mac匹配后连接
                    String address = (String) msg.obj;
                    Log.d("ken", mac);
                    // Only the rental's own address stops the scan. Any other address from
                    // DeviceThread is ignored, and scanning continues until the 10 s timeout.
                    if (TextUtils.equals(address, mac)) {
                        Log.d("ken", "已找到，停止匹配");
                        isSelect = true;
                        Myapplication.getInstance().getBluetoothLeService().getmBluetoothAdapter()
                                .stopLeScan(leScanCallback);
                        UIHelper.showDialogForLoading(InUseActivity.this, getString(R.string.communication), true);
                        // Clearing isMainConnect makes the receiver handle the events of this
                        // connection instead of ignoring them.
                        Constants.isMainConnect = false;
                        Myapplication.getInstance().getBluetoothLeService().connect(address);
                    }
                    break;
                // Message 7 is the scan timeout. No matching device was seen within 10 s, so the
                // scan stops and the user may force the return or retry.
                case 7:
                    Myapplication.getInstance().getBluetoothLeService().getmBluetoothAdapter()
                            .stopLeScan(leScanCallback);
                    UIHelper.hideDialogForLoading();
                    dialog(getString(R.string.credit_points));
                    break;
                case 8: // 重新连接
                    // Allows three reconnects per attempt. For example, times 0, 1 and 2 each
                    // reconnect, and a fourth disconnect only shows the error. Clicks and retries
                    // reset times to 0.
                    if (times < 3) {
                        times++;
                        Constants.isMainConnect = false;
                        Myapplication.getInstance().getBluetoothLeService().connect(mac);
                    } else {
                        UIHelper.hideDialogForLoading();
                        T.showShort(context, getString(R.string.cannot_connect));
                    }


                    break;
                // Message 9 means a reply reported the lock still open. The user has 15 s to close
                // it, and the "22" or "050F0101" replies set islock within that time. Otherwise
                // the force or retry dialog appears.
                case 9:
                    UIHelper.showDialogForLoading(InUseActivity.this, getString(R.string.connet_and_lock), true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!islock) {
                                UIHelper.hideDialogForLoading();
                                dialog(getString(R.string.credit_points));
                            }
                        }
                    }, 15000);
                    break;
            }
        }
    };
    /**
     * Target device address from the "mac" extra. Message 6 and the reconnects compare against it
     * or connect to it.
     */
    private String mac;
    /**
     * Runs on a Bluetooth thread. It only queues new devices, and DeviceThread passes them to the
     * handler.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.d("ken", "是否有进来");
            if (!bluetoothDeviceList.contains(device)) {
                bluetoothDeviceList.add(device);
                BleDevice ble = new BleDevice(
                        device, scanRecord,
                        rssi);
                bleDeviceList.add(ble);
            }
        }
    };
    /**
     * Reconnect counter for message 8.
     */
    private int times = 0;
    /**
     * These order fields come from the extras and are replaced by a successful toPay. The payment
     * branch of onViewClicked forwards them to ConfirmPaymentActivity.
     */
    private String order_id;
    private String uuid;
    private String note;
    private String firmId;
    private String totalBalance;
    private boolean isBalance;
    private boolean enoughBalance;
    /**
     * Every case except connected and state-changed acts only when Constants.isMainConnect is
     * false, that is, when this screen started the connection.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED:// 发现服务
                    if (!Constants.isMainConnect) {
                        L.D("ken", "发现蓝牙服务");
                        // Waits 2 s after discovery before message 5 sends the first command.
                        handler.sendEmptyMessageDelayed(5, 2000);
                    }
                    break;
                case BluetoothLeService.ACTION_BLE_REAL_DATA:
                    if (!Constants.isMainConnect) {
                        L.D("ken", "设备数据通知");
                        isConnect = true;
                        // bleType chooses the decoder: decode for type 1 text frames, parseData
                        // for type 2 encrypted 16-byte blocks.
                        if (bleType == 1) {
                            final String value = intent.getStringExtra("data");
                            decode(value);
                        } else {
                            String value = intent.getStringExtra("data");
                            parseData(value);
                        }
                    }
                    break;
                case BluetoothLeService.ACTION_GATT_DISCONNECTED:// 设备断开连接，需要重新连接
                    if (!Constants.isMainConnect) {
                        L.D("ken", "蓝牙已断开");
                        // Every disconnect while this screen owns the link goes through the
                        // bounded retry in message 8.
                        handler.sendEmptyMessage(8);
                    }
                    break;
                case BluetoothLeService.ACTION_GATT_CONNECTED:// 设备连接
                    L.D("ken", "蓝牙已连接");
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    L.D("蓝牙状态改变");
                    break;
            }
        }
    };
    /**
     * From the "bleType" extra, default 1. It selects the frame format, the decoder and whether
     * SampleGattAttributes.setBlue1 or setBlue2 is applied before connecting.
     */
    private int bleType;
    /**
     * Four bytes placed in the type-2 lock commands. They are replaced by the "tokens" extra when
     * present, and later by each "0602" reply.
     */
    private byte[] tokens = new byte[4];
    /**
     * Lets the "22" reply trigger toPay only once on this screen, even if it arrives again.
     */
    private boolean ispay = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_use);
        ButterKnife.bind(this);
        initUI();
        // Registered for the life of the screen; onDestroy unregisters it. Events can arrive
        // before any click, but the isMainConnect checks filter them.
        this.registerReceiver(broadcastReceiver, SampleGattAttributes.makeGattUpdateIntentFilter());
    }

    private void initUI() {
        context = this;
        // Assumes the starting intent carries extras. Every read below calls getExtras again
        // without a null check.
        id = getIntent().getExtras().getString("id", "");
        String head = getIntent().getExtras().getString("head", "");
        mac = getIntent().getExtras().getString("mac", "");
        order_id = getIntent().getExtras().getString("order_id", "");
        uuid = getIntent().getExtras().getString("uuid", "");
        note = getIntent().getExtras().getString("note", "");
        // The fallback is the field's current value, which is still null here.
        firmId = getIntent().getExtras().getString("firmId", firmId);
        bleType = getIntent().getExtras().getInt("bleType", 1);
        totalBalance = getIntent().getExtras().getString("totalBalance", "");
        isBalance = getIntent().getExtras().getBoolean("isBalance", false);
        enoughBalance = getIntent().getExtras().getBoolean("enoughBalance", false);
        if (getIntent().getExtras().getByteArray("tokens") != null) {
            L.D("传递过来的token不为0");
            tokens = getIntent().getExtras().getByteArray("tokens");
        } else {
            L.D("传递过来的token为0");
        }


        String beginTime = getIntent().getExtras().getString("begin", "");
        String totalDuration = getIntent().getExtras().getString("over", "");

        tvItemName.setText(getIntent().getExtras().getString("itemName"));
        tvFirmName.setText(getIntent().getExtras().getString("firmName"));
        Picasso.with(context)
                .load(getIntent().getExtras().getString("firmLogo"))
                .centerCrop()
                .resize(140, 140)
                .error(R.drawable.ic_logo).into(ivFirmLogo);
        gson = new Gson();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvMiddle.setText(head);
        // The header text selects the mode. When it equals the "using" string, the button becomes
        // the return action and the figures are fetched by getfee. Otherwise the screen shows a
        // finished rental, with fee, begin and end time from the extras.
        if (TextUtils.equals(head, getString(R.string.using))) {
            btnUserEnd.setText(getString(R.string.usered));
            tvTimeType.setText(getString(R.string.total_time));
            getfee();
        } else {
            tvTimeType.setText(getString(R.string.finish_time));
            tvUserFee.setText(getIntent().getExtras().getString("fee", ""));
            // The button text starts with the payment label, not the "usered" text, so a click
            // goes to the payment branch of onViewClicked.
            btnUserEnd.setText(getString(R.string.payment) + " " + tvUserFee.getText().toString
                    ());
            //获取使用者id
            tvUserNum.setText(id);
            tvUserBegin.setText(ToolClass.chargeSecondsToTime(beginTime));
            if (TextUtils.isEmpty(totalDuration)) {
                tvUserFinishTime.setText("");
            } else {
                // The end time is the begin time in seconds plus the duration in minutes times 60.
                // For example, begin "1000" and over "30" give 1000 + 1800 = 2800. A non-empty
                // duration requires beginTime to parse as an integer.
                int over = Integer.valueOf(beginTime) + Integer.valueOf(totalDuration) * 60;
                tvUserFinishTime.setText(ToolClass.chargeSecondsToTime(String.valueOf(over)));
            }

        }

    }

    /**
     * Fetches the current charge on an io thread and handles it on the main thread. Codes 0 and
     * 200 fill the fields, 8888 and 10000 show a toast, and any other code is read as an ErrorBean
     * JSON whose status 401 leads to the login screen.
     */
    private void getfee() {
        UIHelper.showDialogForLoading(this, "", false);
        rx.Observable.create(new rx.Observable.OnSubscribe<ChargeBean>() {
            @Override
            public void call(Subscriber<? super ChargeBean> subscriber) {
                ChargeBean chargeBean = HttpUrls.getInstance().getfee(context, id);
                subscriber.onNext(chargeBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<ChargeBean>() {
                    @Override
                    public void onNext(ChargeBean chargeBean) {
                        UIHelper.hideDialogForLoading();
                        switch (chargeBean.getCode()) {
                            case 0:
                            case 200:
                                tvUserNum.setText(id);
                                tvUserBegin.setText(chargeBean.getData().getStart_at());
                                // The value and the unit label are joined with a space. For
                                // example, a duration of 15 gives "15 " followed by the minus
                                // string, and a price 2.5 with a currency code gives "2.5" plus
                                // that code.
                                tvUserFinishTime.setText(String.format(chargeBean.getData()
                                        .getTotal_duration() + " %s", getString(R.string.minus)));
                                tvUserFee.setText(String.format(chargeBean.getData()
                                        .getPrice() + " %s", chargeBean.getData().getCurrency()));
                                break;
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;
                            default:
                                ErrorBean errorBean = gson.fromJson(chargeBean.getError(),
                                        ErrorBean
                                                .class);
                                if (errorBean.getStatus() == 401) {
                                    jumpActivity(context, LoginActivity.class);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * The button text decides the action: the "usered" text starts the Bluetooth return, and any
     * other text pays for the finished rental.
     */
    @OnClick(R.id.btn_user_end)
    public void onViewClicked() {

        if (TextUtils.equals(btnUserEnd.getText().toString(), getString(R.string.usered))) {
            // A location is required before returning. With location services off, the user is
            // sent to the system settings and nothing else happens.
            if (ToolClass.isOPen(context)) {
                location = ToolClass.getLngAndLat(context);
                if (TextUtils.isEmpty(location)) {
                    dialog(getString(R.string.cannot_find_location));
                } else {
                    L.D("获取到的位置" + location);
                    times = 0;
                    // The GATT profile must be chosen before any connect or write, because the
                    // service uses the one SampleGattAttributes selects.
                    if (bleType == 2) {
                        SampleGattAttributes.setBlue2();
                    } else {
                        SampleGattAttributes.setBlue1();
                    }
                    if (ToolClass.isBluetoothEnabled()) {
                        // With a service already bound, a command goes out at once through message
                        // 3. If no data notification has arrived 4 s later, the code falls back to
                        // a fresh bind and scan.
                        if (Myapplication.getInstance().getBluetoothLeService() != null) {
                                isConnect = false;
                                Constants.isMainConnect = false;
                                handler.sendEmptyMessage(3);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isConnect) {
                                            initBLE();
                                        }
                                    }
                                }, 4000);
                        } else {
                            initBLE();
                        }
                    } else {
                        Intent requestBluetoothOn = new Intent(BluetoothAdapter
                                .ACTION_REQUEST_ENABLE);
                        // Request code 1001 is answered in onActivityResult, which starts initBLE
                        // on success.
                        startActivityForResult(requestBluetoothOn, 1001);
                    }
                }
            } else {
                T.showShort(context, getString(R.string.gps_location));
                Intent i = new Intent();
                i.setAction(android.provider.Settings
                        .ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(i);
            }
        } else {
            // The fee text must be "price currency" separated by a single space, as both toPay and
            // the extra produce it. Text without a space makes split[1] fail.
            String fee = tvUserFee.getText().toString();
            if (!TextUtils.isEmpty(fee)) {
                String[] split = fee.split(" ");
                String price = split[0];
                String currency = split[1];
                // For example, "0 EUR" parses to 0.0, so nothing needs paying and the order is
                // checked directly. "2.5 EUR" opens ConfirmPaymentActivity with price "2.5" and
                // currency "EUR".
                if (Double.valueOf(price) == 0) {
                    inquireResult();
                } else {
                    Intent intent = new Intent(context, ConfirmPaymentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fee", tvUserFee.getText().toString());
                    bundle.putString("firm", tvFirmName.getText().toString());
                    bundle.putString("note", note);
                    bundle.putString("time", tvUserBegin.getText().toString());
                    bundle.putString("uuid", uuid);
                    bundle.putString("totalBalance", totalBalance);
                    bundle.putBoolean("isBalance", isBalance);
                    bundle.putBoolean("enoughBalance", enoughBalance);

                    bundle.putString("order_id", order_id);
                    bundle.putString("firmId", firmId);
                    bundle.putString("price", price);
                    bundle.putString("currency", currency);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    private void initBLE() {
        // A true result only means the bind was started. The service reaches Myapplication later
        // in onServiceConnected, so the scan waits 1 s. If the service is still missing then,
        // startScanDevice does nothing. isSelect is reset so this attempt's 10 s timeout can fire.
        isSelect = false;
        bindService = bindService(new Intent(this, BluetoothLeService.class),
                connection, BIND_AUTO_CREATE);
        if (bindService) {
            L.D("ken", "蓝牙初始化成功");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScanDevice();
                }
            }, 1000);
            // One DeviceThread serves every attempt on this screen; onDestroy ends it.
            if (deviceThread == null) {
                deviceThread = new Thread(new DeviceThread());
                deviceThread.start();
            }
        } else {
            L.D("ken", "蓝牙初始化失败");
        }
    }

    /**
     * Both lists are cleared before scanning, so a device seen in an earlier attempt is queued
     * again. Each call posts its own 10 s timeout.
     */
    private void startScanDevice() {
        BluetoothLeService service = Myapplication.getInstance().getBluetoothLeService();
        if (service != null) {
            BluetoothAdapter bluetoothAdapter = service.getmBluetoothAdapter();
            if (bluetoothAdapter != null) {
                bluetoothDeviceList.clear();
                bleDeviceList.clear();
                bluetoothAdapter.startLeScan(leScanCallback);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSelect) {
                            handler.sendEmptyMessage(7);
                        }
                    }
                }, 10000);
            }
        }
    }

    // 不断取出扫描到的设备，交给handler比对mac
    private class DeviceThread implements Runnable {
        @Override
        public void run() {
            // The thread takes scanned devices from the front of the list and posts each address
            // as message 6, in scan order, until onDestroy interrupts it. The list is held from
            // the read to the remove, so startScanDevice's clear and the scan callback's add can't
            // come between them.
            while (!Thread.currentThread().isInterrupted()) {
                synchronized (bleDeviceList) {
                    if (bleDeviceList.size() > 0) {
                        BleDevice bleDevice = bleDeviceList.get(0);
                        if (bleDevice != null) {
                            Message message = Message.obtain();
                            message.obj = bleDevice.getDevice().getAddress();
                            message.what = 6;
                            handler.sendMessage(message);
                        }
                        if (bleDeviceList.size() > 0) {
                            bleDeviceList.remove(0);
                        }
                    }
                }
            }
        }
    }


    /**
     * value is a hex string. When its second byte exceeds 0x32, the XOR seed is the difference in
     * hex; for example, 0x35 gives "3". Otherwise the seed is the third byte's two digits. The
     * decoded command sits at characters 14–16 and the status at 18–20.
     */
    private void decode(String value) {
        if (!TextUtils.isEmpty(value)) {
            L.D("ken", "需要解密的value:" + value);
            String random;
            if (Integer.parseInt(value.substring(2, 4), 16) > Integer.parseInt("32", 16)) {
                random = Integer.toHexString(Integer.parseInt(value.substring(2, 4), 16) -
                        Integer.parseInt("32", 16));
            } else {
                random = value.substring(4, 6);
            }
            String code = Xor16.changeCode(value, random, 2);
            L.D("ken", "解密后的code:" + code);
            String cmd = code.substring(14, 16);
            L.D("操作符：" + cmd);
            switch (cmd) {
                // The "11" reply carries the session key, stored before the "31" frame that embeds
                // it is sent.
                case "11":
                    key = code.substring(12, 14);
                    L.D("获取密钥");
                    Myapplication.getInstance().getBluetoothLeService()
                            .writeCharacteristic(encryption("31"));
                    break;
                case "31":
                    // A status of "00" means the lock is still open, so the 15 s wait starts. Any
                    // other status counts as locked and the return is reported without force.
                    if (TextUtils.equals(code.substring(18, 20), "00")) {
                        handler.sendEmptyMessage(9);
                    } else {
                        islock = true;
                        toPay(false);
                    }
                    break;
                case "22":
                    // Only a "00" status counts here. Any other "22" status is ignored and leaves
                    // the 15 s wait running.
                    if (TextUtils.equals(code.substring(18, 20), "00")) {
                        islock = true;
                        if (ispay) {
                            ispay = false;
                            toPay(false);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The reply must hold at least 16 bytes, because arraycopy takes exactly the first 16. Those
     * bytes are decrypted with SampleGattAttributes.key and dispatched on the upper-case hex
     * prefix of the result.
     */
    private void parseData(String value) {
        byte[] values = HexUtils.hexStringToBytes(value);
        byte[] data = new byte[16];
        System.arraycopy(values, 0, data, 0, 16);
        byte[] decrypt = BluetoothLeService.Decrypt(data, SampleGattAttributes.key);
        String decryptString = HexUtils.bytesToHexString(decrypt).toUpperCase();
        L.D("解密后的value:" + decryptString);
        if (decryptString.startsWith("0602")) {
            // The token reply is checked again on the raw bytes. Bytes 3 to 6 become the new
            // tokens, and message 4 resends the lock command 1 s later.
            if (decrypt != null && decrypt.length == 16 && decrypt[0] == 6 && decrypt[1] == 2) {
                tokens[0] = decrypt[3];
                tokens[1] = decrypt[4];
                tokens[2] = decrypt[5];
                tokens[3] = decrypt[6];
                handler.sendEmptyMessageDelayed(4, 1000);
            }
        } else if (decryptString.startsWith("050F")) {
            // For "050F", only "050F0101" counts as locked, and any other variant starts the 15 s
            // wait. "0508" works the other way round: "05080101" starts the wait and any other
            // variant counts as locked.
            if (decryptString.startsWith("050F0101")) {
                islock = true;
                toPay(false);
            } else {
                handler.sendEmptyMessage(9);
            }

        } else if (decryptString.startsWith("0508")) {
            if (decryptString.startsWith("05080101")) {
                handler.sendEmptyMessage(9);
            } else {
                islock = true;
                toPay(false);
            }


        } else if (decryptString.startsWith("CB0503")) {
            // This command is built from the six SampleGattAttributes.password bytes and the
            // current tokens, padded to 16 bytes.
            byte[] command = new byte[]{0x05, 0x04, 0x06, SampleGattAttributes.password[0]
                    , SampleGattAttributes.password[1], SampleGattAttributes.password[2],
                    SampleGattAttributes.password[3], SampleGattAttributes.password[4],
                    SampleGattAttributes.password[5], tokens[0], tokens[1], tokens[2], tokens[3],
                    0, 0, 0};
            //发送控锁命令
            Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(command);
        }
    }

    /**
     * Sends the return with the current location. isForce is true only from the dialog's mandatory
     * button. On success the order fields are replaced, and the button takes the payment text, so
     * the next click pays instead of returning again.
     */
    private void toPay(final boolean isForce) {
        L.D("还锁的地点" + location);
        UIHelper.showDialogForLoading(this, "", false);
        rx.Observable.create(new rx.Observable.OnSubscribe<ReturnBean>() {
            @Override
            public void call(Subscriber<? super ReturnBean> subscriber) {
                ReturnBean aReturn = HttpUrls.getInstance().getReturn(context,
                        id, location, isForce);
                subscriber.onNext(aReturn);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<ReturnBean>() {
                    @Override
                    public void onNext(ReturnBean returnBean) {
                        UIHelper.hideDialogForLoading();
                        switch (returnBean.getCode()) {
                            case 0:
                            case 200:
                                order_id = String.valueOf(returnBean.getData().getOrder().getId());
                                uuid = returnBean.getData().getOrder().getUuid();
                                firmId = String.valueOf(returnBean.getData()
                                        .getSharing_item().getItem().getItem_batch().getFirm()
                                        .getId());
                                note = returnBean.getData().getSharing_item().getItem()
                                        .getItem_batch().getFirm().getNote();
                                totalBalance = returnBean.getData().getTotal_balance() + "";
                                isBalance = returnBean.getData().isPay_by_balance();
                                enoughBalance = returnBean.getData().isEnough_balance();
                                tvUserBegin.setText(ToolClass.chargeSecondsToTime
                                        (String.valueOf(returnBean.getData().getStart_time())));
                                // The finish time is computed as in initUI. For example, a start
                                // of 1000 and a duration of 30 give 1000 + 30 * 60 = 2800 seconds.
                                int over = returnBean.getData().getStart_time() + returnBean
                                        .getData().getTotal_duration() *
                                        60;
                                tvUserFinishTime.setText(ToolClass.chargeSecondsToTime(String
                                        .valueOf(over)));
                                // The fee is kept as "price currency" with one space, the form the
                                // payment branch of onViewClicked splits.
                                String fee = returnBean.getData().getPrice() + " " + returnBean
                                        .getData().getCurrency();
                                tvUserFee.setText(fee);
                                btnUserEnd.setText(String.format(getString(R.string.payment) + "%s", tvUserFee.getText().toString()));
                                tvTimeType.setText(getString(R.string.finish_time));
                                //名字
                                tvItemName.setText(returnBean.getData().getSharing_item().getItem()
                                        .getItem_batch().getName());
                                //公司
                                tvFirmName.setText(returnBean.getData().getSharing_item().getItem()
                                        .getItem_batch().getFirm().getName());
                                //logo
                                Picasso.with(context)
                                        .load(returnBean.getData().getSharing_item().getItem()
                                                .getItem_batch().getFirm().getLogo_download_url())
                                        .centerCrop()
                                        .resize(140, 140)
                                        .error(R.drawable.ic_logo).into(ivFirmLogo);
                                tvMiddle.setText(getString(R.string.to_pay));
                                break;
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;
                            default:
                                Gson gson = new Gson();
                                ErrorBean errorBean = gson.fromJson(returnBean.getError(),
                                        ErrorBean
                                                .class);
                                if (errorBean.getStatus() == 401) {
                                    jumpActivity(context, LoginActivity.class);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Builds the type-1 hex frame, runs it through Xor16 with "64", and appends CRC16 of the
     * result as four hex digits. Types "21" and "31" embed key, so they are valid only after a "11" reply. An
     * unknown type builds from an empty string.
     */
    private byte[] encryption(String type) {
        String frame;
        switch (type) {
            case "01":
                // A token saved under "lock_token" replaces the built-in tail of the "01" frame.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(context, "lock_token"))) {
                    frame = "fe6400000001001108487865454c326732";
                } else {
                    frame = "fe6400000001001108" + SharedPreferencesUtil.getString
                            (context, "lock_token");
                }
                break;
            case "21":
                frame = "fe6400000001" + key + "2100";
                break;
            case "31":
                frame = "fe6400000001" + key + "3100";
                break;
            default:
                frame = "";
                break;
        }
        L.D("加密前" + type);
        String code = Xor16.changeCode(frame, "64", 2);
        int crc16 = CRC16.calcCrc16(HexUtils.hexStringToBytes(code));
        // The CRC is padded to four hex digits, so 0x1a2 becomes "01a2" and the frame always ends
        // with two CRC bytes.
        String withCrc = code + String.format("%04x", crc16);
        Log.d("ken", "加密后：" + type);
        return HexUtils.hexStringToBytes(withCrc);
    }

    /**
     * Offers a choice whenever an attempt stalls: a scan timeout, a lock still open after 15 s, a
     * refused enable request, or no location on retry.
     */
    public void dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("");
        builder.setPositiveButton(getString(R.string.mandatory), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both flags are set before the forced return, so a pending 15 s check or 10 s
                // scan timeout cannot open this dialog again.
                islock = true;
                isSelect = true;
                toPay(true);
            }
        });
        builder.setNegativeButton(getString(R.string.retry), new DialogInterface.OnClickListener
                () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A retry repeats the click path, except that it skips the protocol choice and the
                // Bluetooth-enabled check. It sends message 5, so type 2 requests a token first,
                // and falls back to initBLE after 3 s.
                if (ToolClass.isOPen(context)) {
                    location = ToolClass.getLngAndLat(context);
                    if (TextUtils.isEmpty(location)) {
                        dialog(getString(R.string.cannot_find_location));
                    } else {
                        times = 0;
                        if (Myapplication.getInstance().getBluetoothLeService() != null) {
                            isConnect = false;
                            Constants.isMainConnect = false;
                            handler.sendEmptyMessage(5);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isConnect) {
                                        initBLE();
                                    }
                                }
                            }, 3000);
                        } else {
                            initBLE();
                        }
                    }
                } else {
                    T.showShort(context, getString(R.string.gps_location));
                    Intent i = new Intent();
                    i.setAction(android.provider.Settings
                            .ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(i);
                }

            }
        });
        builder.create().show();
    }

    /**
     * Used only when the fee is zero. It asks the server for the order's payment state, and on
     * codes 0 or 200 returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Other codes only hide
     * the loading dialog, apart from the toasts for 8888 and 10000.
     */
    private void inquireResult() {
        UIHelper.showDialogForLoading(this, "", false);
        rx.Observable.create(new rx.Observable.OnSubscribe<PaymentTypeBean>() {
            @Override
            public void call(Subscriber<? super PaymentTypeBean> subscriber) {
                PaymentTypeBean typeBean = HttpUrls.getInstance().getPayments(context, order_id);
                subscriber.onNext(typeBean);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<PaymentTypeBean>() {
                    @Override
                    public void onNext(PaymentTypeBean paymentTypeBean) {
                        UIHelper.hideDialogForLoading();
                        switch (paymentTypeBean.getCode()) {
                            case 0:
                            case 200:
                                T.showShort(context, getString(R.string.pay_success));
                                //成功跳转至主界面
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;

                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages and delayed runnables keeps the 4 s, 10 s and 15 s checks from
        // touching this screen after it is gone.
        handler.removeCallbacksAndMessages(null);

        if (bindService && connection != null) {
            unbindService(connection);
        }
        if (deviceThread != null) {
            // Interrupting ends the while loop in DeviceThread at its next check.
            deviceThread.interrupt();
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // The receiver is nulled so the check above cannot unregister it twice.
            broadcastReceiver = null;
        }
        if (Myapplication.getInstance().getBluetoothLeService() != null)
            Myapplication.getInstance().getBluetoothLeService().close();
        UIHelper.hideDialogForLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is checked for both the code-1 and code-1001 enable requests. Any other
        // result, including a cancel, offers a forced return or a retry.
        if (resultCode == RESULT_OK) {
            initBLE();
        } else {
            dialog(getString(R.string.credit_points));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A stop and restart, for example after leaving for the location settings, refreshes the
        // charge only while the rental is still in use.
        if (TextUtils.equals(getString(R.string.usered), btnUserEnd.getText().toString())) {
            getfee();
        }
    }
}

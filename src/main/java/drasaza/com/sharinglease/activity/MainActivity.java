/*
 * Runs the main screen: one map (AMap when ToolClass.isChina, otherwise Google Maps), a drawer
 * with the user's details, and the scan-to-unlock flow. Whenever the map camera settles, nearby
 * rentable and shared items are fetched again and drawn as icon markers. A scanned or typed code
 * goes through scanCode and getSharingItem to a welcome pop. Its use button binds
 * BluetoothLeService and scans, and DeviceThread passes each found address to handler, which
 * connects when it equals mac. Device replies arrive through broadcastReceiver and go to decode
 * (bleType 1) or parseData (bleType 2), which call unlock and then open InUseActivity. Fields such
 * as mac, token, key, tokens, itemId and location carry state between these steps.
 */
package drasaza.com.sharinglease.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import drasaza.com.sharinglease.Myapplication;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.digitalpurse.CrowdfundingActivity;
import drasaza.com.sharinglease.adapter.MenuAdapter;
import drasaza.com.sharinglease.bean.BleDevice;
import drasaza.com.sharinglease.bean.CurrencyBean;
import drasaza.com.sharinglease.bean.DisplayBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.NearItemBean;
import drasaza.com.sharinglease.bean.QrCodeBean;
import drasaza.com.sharinglease.bean.ScanItemBean;
import drasaza.com.sharinglease.bean.SharingBean;
import drasaza.com.sharinglease.bean.UnlockBean;
import drasaza.com.sharinglease.bean.UnpaidBean;
import drasaza.com.sharinglease.bean.UserFeeBean;
import drasaza.com.sharinglease.bean.UserInforBean;
import drasaza.com.sharinglease.bean.UserItemBean;
import drasaza.com.sharinglease.bean.VersionBean;
import drasaza.com.sharinglease.bean.WangHongBean;
import drasaza.com.sharinglease.http.BaseSubscriber;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.service.BluetoothLeService;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.CRC16;
import drasaza.com.sharinglease.util.CircleTransform;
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

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationSource, AMapLocationListener,
        EasyPermissions.PermissionCallbacks, AMap.OnCameraChangeListener, GoogleMap.OnCameraIdleListener {

    /**
     * Views bound by ButterKnife.bind in onCreate, so they are null before it runs. Most controls
     * exist twice, once inside layoutGaode and once inside layoutGoogle. setGaode or setGoogle
     * shows only one of the two layouts, and the code updates both copies alike so whichever is
     * visible shows the same state.
     */
    @BindView(R.id.drawer_main)
    DrawerLayout drawerMain;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.layout_left)
    LinearLayout layoutLeft;
    @BindView(R.id.recycler_menu)
    RecyclerView recyclerMenu;
    @BindView(R.id.layout_language)
    LinearLayout layoutLanguage;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.map_gaoode)
    MapView mapGaoode;
    @BindView(R.id.layout_gaode)
    RelativeLayout layoutGaode;
    @BindView(R.id.layout_google)
    RelativeLayout layoutGoogle;
    @BindView(R.id.layout_google_map)
    LinearLayout layoutGoogleMap;
    @BindView(R.id.tv_item_in_use_gaode)
    TextView tvItemInUseGaode;
    @BindView(R.id.tv_crowdfund_gaode)
    TextView tvCrowfundGaode;
    @BindView(R.id.tv_item_in_use_google)
    TextView tvItemInUseGoogle;
    @BindView(R.id.tv_crowdfund_google)
    TextView tvCrowdfundGoogle;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    /**
     * Filled by setData with five entries. The position of an entry is the number that initUI's
     * click listener switches on, so reordering this list changes which screen each row opens.
     */
    private List<MenuBean> menuList;
    /**
     * Request code for ScanActivity. onActivityResult reads result_type from the returned extras
     * to choose between a scanned code, the empty scan pop and the manual-entry pop.
     */
    public static final int REQUEST_CODE = 111;
    /**
     * Handled only in onRequestPermissionsResult, where a grant builds and connects a new Google
     * API client.
     */
    private static final int REQUESTCODE = 6001;
    /**
     * Request code for the coarse and fine location permissions. Both permission callbacks answer
     * it by setting up the map that ToolClass.isChina selects.
     */
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1001;
    /**
     * Request code for the camera permission asked for before opening ScanActivity.
     */
    private static final int WRITE_COARSE_Camera_REQUEST_CODE = 1002;
    /**
     * Used as the request code when the welcome pop asks the system to enable Bluetooth. An OK
     * result continues with initBLE, and any other result dismisses the welcome pop.
     */
    private static final int WRITE_COARSE_BLUETOOTH = 1003;
    /**
     * Set in onMapReady, so it is null until the Google map is ready and stays null for the whole
     * life of the screen when AMap is shown.
     */
    private GoogleMap mGoogleMap;
    /**
     * Id of the unpaid or in-use item, set by getUnpaid or getUserItem and passed as "id" when the
     * in-use banner is tapped.
     */
    private String item_id;
    private GoogleApiClient mGoogleApiClient;
    /**
     * The markers of the latest reply, one list per map and per kind of item. The next reply
     * removes each marker in its list from the map before clearing the list.
     */
    private List<com.amap.api.maps2d.model.Marker> markerList;
    private List<Marker> googleMarkers;
    private List<com.amap.api.maps2d.model.Marker> shareMarkerList;
    private List<Marker> shareGoogleMarkers;
    /**
     * Given by AMap through activate and cleared by deactivate. onLocationChanged forwards a fix
     * only while it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed in deactivate, so at most one client runs at a
     * time.
     */
    private AMapLocationClient mlocationClient;
    private AMap aMap;
    /**
     * Icon of the most recent shared-item load. Each marker reads it at once, in the same callback
     * that set it.
     */
    private Bitmap shareBitmap;
    /**
     * Last known Google location from onConnected. The place button recentres on it, and the
     * welcome pop prefers it over latLng_gaode when building the unlock location.
     */
    private LatLng latLng;
    /**
     * Last successful AMap fix, written by onLocationChanged. It is used by the place button and
     * as the unlock location when latLng is null.
     */
    private com.amap.api.maps2d.model.LatLng latLng_gaode;
    /**
     * Items of the latest nearby-items reply. Icon callbacks look up positions in it by index,
     * which stays valid because a newer reply clears it together with targets.
     */
    private List<NearItemBean.DataBean> beanList = new ArrayList<>();
    private List<NearItemBean.DataBean> shareList = new ArrayList<>();
    /**
     * Icon of the most recent nearby-item load, read at once by the same callback that set it.
     */
    private Bitmap bitmap;
    /**
     * The icons of the latest items and shared items replies still loading. Picasso holds a target
     * only weakly, and one no longer here belongs to an earlier reply, so it adds no marker.
     */
    private List<Target> targets = new ArrayList<>();
    private List<Target> shareTargets = new ArrayList<>();
    /**
     * Devices already seen during the current scan, so each device is added to bleDeviceList only
     * once per scan. startScanDevice clears it before scanning.
     */
    private List<BluetoothDevice> bluetoothDeviceList = new ArrayList<>();
    // Synchronized: DeviceThread polls it, and must see what the scan callback adds.
    private List<BleDevice> bleDeviceList = Collections.synchronizedList(new ArrayList<BleDevice>());
    /**
     * Each pop is built again by its own init method just before it is shown, so these fields hold
     * only the latest instance.
     */
    private PopupWindow popScan, popPrint, popWelcome, popVersion;
    private Context context;
    /**
     * Lock protocol in use: 2 when the item type code equals "A102", otherwise 1. It decides which
     * command writer the handler uses and whether device data goes to decode or parseData.
     */
    private int bleType = 1;
    /**
     * Four bytes taken from a type-2 "0602" reply. Later type-2 commands carry them at bytes 4 to
     * 7 (status query and unlock) or at bytes 9 to 12 (the two commands that also carry the
     * password).
     */
    private byte tokens[] = new byte[4];
    /**
     * Last type-2 command built, either by unlock or by the "050F0101" branch of parseData.
     */
    private byte[] sendDataBytes = null;
    /**
     * Saved state from onCreate, kept because setGaode may run later, from a permission callback,
     * and still needs it for mapGaoode.onCreate.
     */
    private Bundle bundle;
    /**
     * Opened only on APIs below 23, by toggleTorch. The manual-entry pop's close and scan buttons
     * release it.
     */
    private Camera camera = null;

    /**
     * Binds the views first, because every later step and every server reply writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // This is the same bundle that setGaode passes to the map view.
        bundle = savedInstanceState;
        context = this;
        // Four server requests start here. Each posts its reply back on the main thread, so the
        // order in which the replies arrive is not fixed.
        getCurrency();
        getUnpaid();
        getUserInfo();
        getCrowdfundDisplay();
        // Stays registered until onDestroy. broadcastReceiver ignores most GATT events unless
        // Constants.isMainConnect is set.
        registerReceiver(broadcastReceiver, SampleGattAttributes.makeGattUpdateIntentFilter());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // cameraManager exists only on API 23+, matching the torch branch in toggleTorch.
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        }
        // Sets up one map at once when location permission is already held. Otherwise the map is
        // set up later from a permission callback, or never if permission is refused.
        initLocationPermission();
        // setData must run before initUI, because initUI builds the menu adapter from menuList.
        setData();
        getNewApp();
        initUI();
        // Logs only whether a token is stored, never its value.
        L.D("token set:" + !TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "token")));
    }

    /*********************************
     * 获取个人信息，点击头像个人信息
     *************************************/
    private void getUserInfo() {
        // Runs the blocking getInfo call on an io thread and handles the reply on the main thread.
        // Code 0 stores the name and photo in preferences, where initUI and onRestart read them
        // back, and updates the drawer. 8888 and 10000 show the shared error toasts, and any other
        // code is ignored.
        Observable.create(new Observable.OnSubscribe<UserInforBean>() {
            @Override
            public void call(Subscriber<? super UserInforBean> subscriber) {
                UserInforBean inforBean = HttpUrls.getInstance().getInfo(context);
                subscriber.onNext(inforBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<UserInforBean>() {
                    @Override
                    public void onNext(UserInforBean userInforBean) {
                        switch (userInforBean.getCode()) {
                            case 0:
                                // Only a non-empty name or photo replaces the stored value, so an
                                // empty field in the reply keeps what was shown before.
                                if (userInforBean != null && userInforBean.getData() != null) {
                                    String name = userInforBean.getData().getUser_name();
                                    String photo = userInforBean.getData().getAvatar_url();
                                    if (!TextUtils.isEmpty(name)) {
                                        SharedPreferencesUtil.putString(context, "name", name);
                                        tvUserName.setText(name);
                                    }
                                    if (!TextUtils.isEmpty(photo)) {
                                        SharedPreferencesUtil.putString(context, "photo", photo);
                                        RequestOptions options = new RequestOptions();
                                        options.placeholder(R.drawable.ic_head).error(R.drawable.ic_head)
                                                .fallback(R.drawable.ic_head).transform(new CircleTransform(MainActivity.this));
                                        Glide.with(context).load(photo).apply(options).into(ivUserHead);
                                    }
                                    L.D("获取到的用户id" + userInforBean.getData().getShow_id());
                                    // The stored text already includes the "ID:" prefix, and
                                    // onRestart puts it into tvUserId unchanged.
                                    SharedPreferencesUtil.putString(context, "UserId", "ID:" + userInforBean.getData().getShow_id());
                                    tvUserId.setText("ID:" + userInforBean.getData().getShow_id());

                                }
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

    /***************************
     * 获取是否展示众筹入口信息
     ********************************/
    private void getCrowdfundDisplay() {
        // The reply type is Object. Only a DisplayBean changes anything, and any other reply
        // leaves both crowdfunding entries as they are.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object display = HttpUrls.getInstance().display(context);
                subscriber.onNext(display);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        if (o instanceof DisplayBean) {
                            DisplayBean.DataBean dataBean = ((DisplayBean) o).getData();
                            // One flag shows or hides the crowdfunding entry in both map layouts
                            // together.
                            if (dataBean.isEncrypt_wallet()) {
                                tvCrowdfundGoogle.setVisibility(View.VISIBLE);
                                tvCrowfundGaode.setVisibility(View.VISIBLE);
                            } else {
                                tvCrowdfundGoogle.setVisibility(View.GONE);
                                tvCrowfundGaode.setVisibility(View.GONE);
                            }
                        }

                    }
                });

    }

    /**
     * Only passes the call to the superclass.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    /***************************
     * 获取新版本提示更新
     ********************************/
    private void getNewApp() {
        // Compares the installed versionName with the server's latest version. If the server's
        // version is newer, it builds and shows popVersion.
        Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(Subscriber<? super VersionBean> subscriber) {
                VersionBean latest_version = HttpUrls.getInstance().getLatest_version(MainActivity.this);
                subscriber.onNext(latest_version);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<VersionBean>() {
                    @Override
                    public void onNext(VersionBean versionBean) {
                        if (versionBean != null) {
                            PackageManager pm = getApplicationContext().getPackageManager();
                            try {
                                PackageInfo pi = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
                                String versionName = pi.versionName;
                                // These two dotless strings are only written to the log. The
                                // comparison below works on the split parts.
                                String versionOrder = versionName.replace(".", "");
                                String versionNew = versionBean.getData().getVersion().replace(".", "");
                                L.D("------提取后现版本号---------" + versionOrder + "------更新版本号------" + versionNew);
                                // The dotted parts are compared as integers from the left, a
                                // missing part counting as 0, so "1.10.0" is newer than "1.9.3".
                                // Only digits and dots may appear; otherwise Integer.valueOf
                                // throws NumberFormatException, which the catch below does not
                                // cover.
                                String[] now = versionName.split("\\.");
                                String[] latest = versionBean.getData().getVersion().split("\\.");
                                int newer = 0;
                                // The loop stops at the first part that differs. For example,
                                // installed "2.0" against latest "2.0.1": parts 0 and 1 are equal,
                                // part 2 compares 1 with a missing 0, so newer is 1 and the prompt
                                // is shown.
                                for (int i = 0; newer == 0 && i < Math.max(now.length, latest.length); i++) {
                                    newer = Integer.compare(i < latest.length ? Integer.valueOf(latest[i]) : 0,
                                            i < now.length ? Integer.valueOf(now[i]) : 0);
                                }
                                if (newer > 0) {
                                    // The download link depends on region: update_address inside
                                    // China, foreign_update_address elsewhere.
                                    if (ToolClass.isChina(context)) {
                                        initPopVersion(versionBean.getData().getPrompting_mode(), versionBean.getData().getVersion(), versionBean.getData().getModify_content(), versionBean.getData().getUpdate_address());
                                    } else {
                                        initPopVersion(versionBean.getData().getPrompting_mode(), versionBean.getData().getVersion(), versionBean.getData().getModify_content(), versionBean.getData().getForeign_update_address());
                                    }
                                    // drawerMain is only the anchor view. Gravity.CENTER with zero
                                    // offsets places the full-screen pop over the whole window.
                                    popVersion.showAtLocation(drawerMain, Gravity.CENTER, 0, 0);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /******************************
     * 权限
     ****************************/

    private void initLocationPermission() {
        // Both coarse and fine location must be held before a map is set up. Otherwise
        // EasyPermissions asks for them with the need_location rationale, and the answer comes
        // back through onRequestPermissionsResult and onPermissionsGranted, which repeat the same
        // China check.
        String[] locations = {Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, locations)) {
            if (ToolClass.isChina(this)) {
                setGaode(bundle);
            } else {
                setGoogle();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_location),
                    WRITE_COARSE_LOCATION_REQUEST_CODE, locations);
        }
    }

    /**
     * Shows the Google layout and hides the AMap one. getMapAsync then calls onMapReady once the
     * fragment's map exists, and all further Google setup happens there.
     */
    private void setGoogle() {
        layoutGoogle.setVisibility(View.VISIBLE);
        layoutGaode.setVisibility(View.GONE);
        layoutGoogleMap.setVisibility(View.VISIBLE);
        mapGaoode.setVisibility(View.GONE);
        // The fragment is looked up by its layout id R.id.map. The cast assumes it is a
        // SupportMapFragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    /**
     * Shows the AMap layout and hides the Google one, then sets up the AMap view.
     */
    private void setGaode(Bundle bundle) {
        layoutGoogle.setVisibility(View.GONE);
        layoutGaode.setVisibility(View.VISIBLE);
        mapGaoode.setVisibility(View.VISIBLE);
        layoutGoogleMap.setVisibility(View.GONE);
        // The map view's onCreate must run before getMap. It receives the saved state that
        // onSaveInstanceState stored in the same bundle.
        mapGaoode.onCreate(bundle);
        if (mapGaoode != null) {
            aMap = mapGaoode.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // The map labels follow the app language, Chinese or English.
        if (ToolClass.isChinese(this)) {
            aMap.setMapLanguage(AMap.CHINESE);
        } else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }
        // zoomBy changes the zoom by 6 relative to the current level, rather than setting an
        // absolute level.
        aMap.moveCamera(CameraUpdateFactory.zoomBy(6));
        // Registering this activity makes onCameraChangeFinish fetch items every time the user
        // stops moving the map.
        aMap.setOnCameraChangeListener(this);
        // Registers this activity as the location source. AMap then calls activate to start
        // location fixes.
        setGaodeLocaction();

    }

    /**
     * Creates the four marker lists, so they exist before any item reply can add markers.
     */
    private void setData() {
        markerList = new ArrayList<>();
        shareMarkerList = new ArrayList<>();
        googleMarkers = new ArrayList<>();
        shareGoogleMarkers = new ArrayList<>();
        menuList = new ArrayList<>();
        // imgs and menus are parallel arrays: index i pairs an icon with a label. The loop runs
        // over imgs.length, so both arrays must keep the same length.
        int[] imgs = {
                R.drawable.ic_using_record, R.drawable.ic_cash_pledge,
                R.drawable.ic_message, R.drawable.ic_my_shared,
                R.drawable.ic_exit};
        String[] menus = {getString(R.string.using_record), getString(R.string.wallet), getString(R.string.message),
                getString(R.string.my_share), getString(R.string.setting)};
        for (int i = 0; i < imgs.length; i++) {
            menuList.add(new MenuBean(imgs[i], 0, menus[i]));
        }
    }

    /**
     * Sets up the toolbar, the drawer toggle, the drawer's user details and the menu list.
     */
    private void initUI() {
        toolbar.setTitle("");
        tvMiddle.setText(getString(R.string.share_anything));
        setSupportActionBar(toolbar);
        // Every toolbar menu item does the same thing: it opens login when logged out and
        // DeclareFaulureActivity when logged in.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (!isLogin()) {
                    LoginActivity.JumpLoginActivity(context);
                } else {
                    DeclareFaulureActivity.jumpDeclareFaulure(MainActivity.this);

                }

                return true;
            }
        });
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // syncState sets the toolbar's drawer icon to match the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerMain,
                toolbar, R.string.share_anything, R.string.app_name);
        toggle.syncState();
        drawerMain.addDrawerListener(toggle);
        // placeholder, error and fallback all use ic_head, so a missing or failing stored photo
        // shows the default head.
        String img_url = SharedPreferencesUtil.getString(this, "photo");
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_head).error(R.drawable.ic_head)
                .fallback(R.drawable.ic_head).transform(new CircleTransform(this));
        Glide.with(this).load(img_url).apply(options).into(ivUserHead);
        // An empty stored token counts as logged out, and the name slot shows the login label
        // instead.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "token"))) {
            tvUserName.setText(getString(R.string.login));
        } else {
            tvUserName.setText(SharedPreferencesUtil.getString(this, "name"));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerMenu.setLayoutManager(manager);
        MenuAdapter menuAdapter = new MenuAdapter(this, menuList);
        recyclerMenu.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickLitener(new MenuAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a token, only position 4 (settings) opens. Every other row sends the
                // user to login.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(MainActivity.this, "token")) && position != 4) {
                    LoginActivity.JumpLoginActivity(MainActivity.this);
                } else {
                    switch (position) {
                        case 0:
                            jumpActivity(UsingActivity.class);
                            break;
                        case 1:
                            jumpActivity(WalletActivity.class);
                            break;
                        case 2:
                            jumpActivity(MessageActivity.class);
                            break;
                        case 3:
                            jumpActivity(MyShareActivity.class);
                            break;
                        case 4:
                            jumpActivity(SettingActivity.class);
                            break;
                    }
                }

            }
        });
    }

    /**
     * Starts the given activity with no extras.
     */
    private void jumpActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * Details of the first unpaid order, copied by getUnpaid and forwarded by onClick when the
     * banner is tapped. getUserItem and scanCode overwrite itemName, firmName, firmLogo and note
     * for their own items.
     */
    private String order_id, begingTime, overTime, fee, itemName, firmName, firmLogo, note, firmId;
    private String uuid, totalBalance;
    /**
     * Payment flags of that unpaid order, forwarded to InUseActivity together with totalBalance.
     */
    private boolean isBalance, enoughBalance;

    /**
     * One handler serves both map layouts. Each case lists the Gaode and Google ids of the same
     * control.
     */
    @OnClick({R.id.tv_item_in_use_google, R.id.tv_item_in_use_gaode, R.id.tv_crowdfund_google, R.id.tv_mall_google,
            R.id.tv_mall_gaode, R.id.tv_record_google, R.id.tv_myrent_google, R.id.tv_record_gaode,
            R.id.tv_crowdfund_gaode, R.id.tv_myrent_gaode, R.id.iv_google_fabu, R.id.iv_gaode_fabu,
            R.id.iv_gaode_places, R.id.iv_google_place, R.id.layout_scan_google, R.id.layout_scan_gaode,
            R.id.layout_left, R.id.iv_user_head, R.id.tv_user_name, R.id.layout_language})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_item_in_use_gaode:
            case R.id.tv_item_in_use_google:
                Intent intent = new Intent(this, InUseActivity.class);
                Bundle bundle = new Bundle();
                // head equals to_pay only after getUnpaid has found an order. In that case the
                // banner opens the payment view with the unpaid order's details; otherwise it
                // opens the in-use view with mac and bleType for the current item.
                if (TextUtils.equals(getString(R.string.to_pay), head)) {
                    bundle.putString("head", getString(R.string.to_pay));
                    bundle.putString("order_id", order_id);
                    bundle.putString("id", item_id);
                    bundle.putString("begin", begingTime);
                    bundle.putString("over", overTime);
                    bundle.putString("fee", fee);
                    bundle.putString("firmLogo", firmLogo);
                    bundle.putString("firmName", firmName);
                    bundle.putString("note", note);
                    bundle.putString("firmId", firmId);
                    bundle.putString("itemName", itemName);
                    bundle.putString("uuid", uuid);
                    bundle.putString("totalBalance", totalBalance);
                    bundle.putBoolean("isBalance", isBalance);
                    bundle.putBoolean("enoughBalance", enoughBalance);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intentUse = new Intent(context, InUseActivity.class);
                    Bundle bundleUse = new Bundle();
                    bundleUse.putString("id", item_id);
                    bundleUse.putString("head", getString(R.string.using));
                    bundleUse.putString("mac", mac);
                    bundleUse.putString("firmLogo", firmLogo);
                    bundleUse.putString("firmName", firmName);
                    bundleUse.putString("itemName", itemName);
                    bundleUse.putInt("bleType", bleType);
                    intentUse.putExtras(bundleUse);
                    startActivity(intentUse);
                }
                break;
            case R.id.tv_mall_google:
            case R.id.tv_mall_gaode:
                jumpActivity(ShareMall.class);

                break;
            case R.id.tv_myrent_google:
            case R.id.tv_myrent_gaode:
                if (!isLogin()) {
                    LoginActivity.JumpLoginActivity(this);
                } else {
                    jumpActivity(MyShareActivity.class);
                }

                break;
            case R.id.tv_record_google:
            case R.id.tv_record_gaode:
                if (!isLogin()) {
                    LoginActivity.JumpLoginActivity(this);
                } else {
                    jumpActivity(MyRentActivity.class);
                }

                break;
            case R.id.tv_crowdfund_google:
            case R.id.tv_crowdfund_gaode:
                if (!isLogin()) {
                    LoginActivity.JumpLoginActivity(this);
                } else {
                    jumpActivity(CrowdfundingActivity.class);
                }
                break;
            case R.id.layout_scan_google:
            case R.id.layout_scan_gaode:
                if (!isLogin()) {
                    LoginActivity.JumpLoginActivity(this);
                } else {
                    // The camera permission is needed before ScanActivity opens. After a grant,
                    // the permission callbacks open it with the same REQUEST_CODE.
                    String perms[] = {Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        Intent intent_scan = new Intent(this, ScanActivity.class);
                        startActivityForResult(intent_scan, REQUEST_CODE);
                    } else {
                        EasyPermissions.requestPermissions(this, getString(R.string.need_camera),
                                WRITE_COARSE_Camera_REQUEST_CODE, perms);
                    }

                }

                break;
            case R.id.iv_google_place:

                // Does nothing until onConnected has stored a location.
                if (mGoogleMap != null && latLng != null) {
                    mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng));
                }
                break;
            case R.id.iv_google_fabu:
            case R.id.iv_gaode_fabu:
                if (!isLogin()) {
                    LoginActivity.JumpLoginActivity(this);
                } else {
                    jumpActivity(EditDataActivity.class);
                }
                break;
            case R.id.iv_gaode_places:

                // Does nothing until AMap has delivered a successful fix.
                if (aMap != null && latLng_gaode != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng_gaode));
                }

                break;
            case R.id.layout_left:
                L.D("点击侧屏");

                break;
            // A logged-in user tapping the head or the name stays on this screen.
            case R.id.iv_user_head:
                if (!isLogin()) {
                    jumpActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_user_name:
                if (!isLogin()) {
                    LoginActivity.JumpLoginActivity(this);
                }
                break;
            case R.id.layout_language:
                LanguageActivity.jumpLanguageActivity(this);

                break;
        }
    }

    /**
     * REQUEST_CODE results: result_type 1 sends the scanned string to scanCode as "scan", 2 shows
     * the scan pop with no code, and 3 opens the manual-entry pop. Request code 1 comes from
     * onServiceConnected's enable-Bluetooth prompt, and WRITE_COARSE_BLUETOOTH from the welcome
     * pop's prompt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                scanCode(result, "scan");
            } else if (bundle.getInt("result_type") == 2) {
                // With an empty result, the scan pop's first button reads print_num and opens
                // manual entry instead of copying.
                initPopScan(this, "");
                popScan.showAtLocation(drawerMain, Gravity.CENTER, 0, 0);
            } else if (bundle.getInt("result_type") == 3) {
                initPoPprint();
                popPrint.showAtLocation(drawerMain, Gravity.CENTER, 0, 0);
            }
        }
        // Once Bluetooth is turned on, the service is already bound, so only the scan needs to
        // start.
        if (requestCode == 1) {
            L.D("蓝牙回调了");
            if (resultCode == Activity.RESULT_OK) {
                startScanDevice();
            }
        }
        if (requestCode == WRITE_COARSE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK) {
                initBLE();
            } else {
                if (popWelcome != null) {
                    popWelcome.dismiss();
                }
            }
        }

    }

    /**********************
     * 扫码获取信息
     ************************/
    private void scanCode(String result, String type) {
        // The dialog is hidden first thing in onNext, whichever kind of reply arrives.
        UIHelper.showDialogForLoading(this, "", false);
        // Each & becomes its percent-encoded form %26, so "a&b" is sent as "a%26b". The same
        // encoded text is passed on to getSharingItem.
        String encoded = result.replaceAll("&", "%26");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String reply = HttpUrls.getInstance().scanCode(MainActivity.this, encoded, type);
                subscriber.onNext(reply);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<String>() {
                    @Override
                    public void onNext(String reply) {
                        UIHelper.hideDialogForLoading();
                        // The reply is the raw text. The strings "10000" and "8888" are the
                        // shortcuts for no network and server busy.
                        switch (reply) {
                            case "10000":
                                T.showShort(MainActivity.this, getString(R.string.no_network));
                                break;
                            case "8888":
                                T.showShort(MainActivity.this, getString(R.string.server_busy));
                                break;
                            default:
                                try {
                                    JSONObject object = new JSONObject(reply);
                                    // The branches are chosen by substring tests on the raw text
                                    // before any parsing. A 401 status sends the user to login and
                                    // stops.
                                    if (reply.contains("error") && reply.contains("status")) {
                                        int status = object.getInt("status");
                                        if (status == 401) {
                                            jumpActivity(MainActivity.this, LoginActivity.class);
                                            return;
                                        }
                                    } else if (reply.contains("code") && reply.contains("message")) {
                                        //需要显示已扫码的弹窗
                                        int code = object.getJSONObject("data").getInt("code");
                                        String message = object.getJSONObject("data").getString("message");
                                        if (code == 300) {
                                            initPopScan(MainActivity.this, result);
                                            popScan.showAtLocation(drawerMain, Gravity.CENTER, 0, 0);
                                            T.showShort(context, message);
                                            return;
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Gson gson = new Gson();
                                // The WHtips toast lasts 30000 and does not end handling. The
                                // reply still goes through the branches below.
                                if (reply.contains("WHtips")) {
                                    WangHongBean wangHongBean = gson.fromJson(reply, WangHongBean.class);
                                    T.show(context, wangHongBean.getData().getWHtips().getMessage(), 30000);
                                }
                                // Order matters: a reply containing both sharing_item and
                                // app_user_fee goes to the fee branch, because this first test
                                // excludes app_user_fee.
                                if (reply.contains("sharing_item") && !reply.contains("app_user_fee")) {
                                    L.D("正在使用中");
                                    SharingBean sharingBean = gson.fromJson(reply, SharingBean.class);
                                    if (sharingBean.getData() != null) {
                                        Intent intent = new Intent(context, InUseActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", String.valueOf(sharingBean.getData().getSharing_item().getItem_id()));
                                        bundle.putString("head", getString(R.string.using));
                                        bundle.putString("mac", sharingBean.getData().getSharing_item().getItem().getBle_mac());
                                        bundle.putString("itemName", sharingBean.getData().getSharing_item().getItem_batch().getName());
                                        bundle.putString("firmName", sharingBean.getData().getSharing_item().getItem_batch().getFirm().getName());
                                        bundle.putString("firmLogo", sharingBean.getData().getSharing_item().getItem_batch().getFirm().getLogo_download_url());
                                        // The same "A102" type code test as in scanCode's unlock
                                        // branch and in getUserItem sets bleType for the in-use
                                        // view.
                                        if (TextUtils.equals(sharingBean.getData().getSharing_item().getItem_batch().getItem_type().getCode(), "A102")) {
                                            bleType = 2;
                                        } else {
                                            bleType = 1;
                                        }
                                        bundle.putInt("bleType", bleType);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                } else if (reply.contains("app_user_fee")) {
                                    L.D("未支付");
                                    UserFeeBean feeBean = gson.fromJson(reply, UserFeeBean.class);
                                    if (feeBean != null && feeBean.getData() != null) {
                                        String id = String.valueOf(feeBean.getData().getApp_user_fee().getSharing_item().getItem_id());
                                        String order_id = String.valueOf(feeBean.getData().getApp_user_fee().getOrder().getId());
                                        Intent intent = new Intent(MainActivity.this, InUseActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("head", getString(R.string.to_pay));
                                        bundle.putString("order_id", order_id);
                                        bundle.putString("id", id);
                                        bundle.putString("begin", String.valueOf(feeBean.getData().getApp_user_fee().getStart_time()));
                                        bundle.putString("over", String.valueOf(feeBean.getData().getApp_user_fee().getTotal_duration()));
                                        bundle.putString("fee", feeBean.getData().getApp_user_fee().getPrice() + " " + feeBean.getData().getApp_user_fee().getCurrency());
                                        bundle.putString("itemName", feeBean.getData().getApp_user_fee().getSharing_item().getItem_batch().getName());
                                        bundle.putString("firmName", feeBean.getData().getApp_user_fee().getSharing_item().getItem_batch().getFirm().getName());
                                        bundle.putString("note", feeBean.getData().getApp_user_fee().getSharing_item().getItem_batch().getFirm().getNote());
                                        bundle.putString("firmId", String.valueOf(feeBean.getData().getApp_user_fee().getSharing_item().getItem_batch().getFirm().getId()));
                                        bundle.putString("firmLogo", feeBean.getData().getApp_user_fee().getSharing_item().getItem_batch().getFirm().getLogo_download_url());
                                        bundle.putString("uuid", feeBean.getData().getApp_user_fee().getOrder().getUuid());
                                        bundle.putString("totalBalance", feeBean.getData().getApp_user_fee().getTotal_balance());
                                        bundle.putBoolean("isBalance", feeBean.getData().getApp_user_fee().isPay_by_balance());
                                        bundle.putBoolean("enoughBalance", feeBean.getData().getApp_user_fee().isEnough_balance());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                } else if (reply.contains("app_user_deposit")) {
                                    // A reply that mentions app_user_deposit sends the user to
                                    // DespoitActivity.
                                    jumpActivity(context, DespoitActivity.class);
                                } else {
                                    L.D("去解锁");
                                    // Reset first so that the hex of an earlier scan does not
                                    // build up in front of this one.
                                    token = "";
                                    ScanItemBean itemBean = gson.fromJson(reply, ScanItemBean.class);
                                    if (itemBean.getData() != null) {
                                        // These fields are read later by unlock (id), by handler
                                        // when matching addresses (mac) and by the InUse extras
                                        // built in decode and parseData.
                                        id = String.valueOf(itemBean.getData().getItem().getItem_id());
                                        mac = itemBean.getData().getItem().getBle_mac();
                                        itemName = itemBean.getData().getItem().getItem_batch().getName();
                                        firmName = itemBean.getData().getItem().getItem_batch().getFirm().getName();
                                        firmLogo = itemBean.getData().getItem().getItem_batch().getFirm().getLogo_download_url();
                                        String lock_number = itemBean.getData().getItem().getLock_number();
                                        String blueCode = itemBean.getData().getItem().getItem_batch().getItem_type().getCode();
                                        if (TextUtils.equals(blueCode, "A102")) {
                                            // SampleGattAttributes is switched to match bleType
                                            // before any Bluetooth step runs.
                                            SampleGattAttributes.setBlue2();
                                            L.D("雨伞锁扫码");
                                            bleType = 2;
                                        } else {
                                            SampleGattAttributes.setBlue1();
                                            L.D("蓝牙锁扫码");
                                            bleType = 1;
                                        }
                                        // lock_number is a comma-separated list of decimals, and
                                        // each one becomes one byte of lower-case hex. For example,
                                        // "10,255,3" gives "0a" + "ff" + "03" = "0aff03". A
                                        // non-numeric entry throws NumberFormatException.
                                        String[] split = lock_number.split(",");
                                        for (String s : split) {
                                            String hex = String.format("%02x", Integer.valueOf(s));
                                            token += hex;
                                        }
                                        L.D("已得到令牌");
                                        // The finished token is also kept in preferences under
                                        // lock_token.
                                        SharedPreferencesUtil.putString(context, "lock_token", token);
                                        // Fetches the item's price details for the welcome pop,
                                        // using the encoded code.
                                        getSharingItem(encoded, type);
                                    } else {
                                        L.D("解锁的物品为空");
                                    }
                                }
                                break;

                        }


                    }
                });
    }

    /**
     * Fetches the item, firm and fee rule for the code, then builds popWelcome and shows it. A
     * null bean shows nothing.
     */
    private void getSharingItem(String code, String type) {
        Observable.create(new Observable.OnSubscribe<QrCodeBean>() {
            @Override
            public void call(Subscriber<? super QrCodeBean> subscriber) {
                QrCodeBean bean = HttpUrls.getInstance().getSharingItems(context, code, type);
                subscriber.onNext(bean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<QrCodeBean>() {
                    @Override
                    public void onNext(QrCodeBean qrCodeBean) {
                        if (qrCodeBean != null) {
                            initPopWelcome(qrCodeBean.getData().getItem_batch().getName(),
                                    qrCodeBean.getData().getFirm().getName(),
                                    qrCodeBean.getData().getItem_batch().getFirm().getNote(),
                                    qrCodeBean.getData().getFee_rule().getUnit_price(),
                                    qrCodeBean.getData().getFee_rule().getCurrency(),
                                    qrCodeBean.getData().getFee_rule().getFee_duration(),
                                    qrCodeBean.getData().getFee_rule().getTime_unit());
                            popWelcome.showAtLocation(drawerMain, Gravity.CENTER, 0, 0);
                        }
                    }
                });

    }

    /**
     * Item id from the scan reply, sent with location to the server unlock.
     */
    private String id;
    /**
     * "longitude,latitude" text built by the welcome pop's use button and sent with unlock and
     * checkReturn.
     */
    private String location;
    /**
     * mac is the address handler waits for during the scan. token is the lock's hex token, carried
     * by the type-1 "00" command.
     */
    private String mac, token = "";
    /**
     * Item id from the server unlock reply, sent by checkReturn and passed to InUseActivity.
     */
    private int itemId;
    /**
     * Two hex characters from a device reply (decode's "31" case or a "0202" reply in parseData),
     * sent by checkReturn.
     */
    private String electricity;

    /**
     * Asks the server to unlock item id at location. On code 0 or 200 with an item, it sends the
     * unlock command over Bluetooth in the format of the current bleType.
     */
    private void unlock() {
        Observable.create(new Observable.OnSubscribe<UnlockBean>() {
            @Override
            public void call(Subscriber<? super UnlockBean> subscriber) {
                UnlockBean unlockBean = HttpUrls.getInstance().unLock(MainActivity.this, id, location);
                subscriber.onNext(unlockBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<UnlockBean>() {
                    @Override
                    public void onNext(UnlockBean unlockBean) {
                        L.D("解锁返回的code" + unlockBean.getCode());
                        // The loading dialog is hidden on every code except 0 and 200.
                        if (unlockBean.getCode() != 200 && unlockBean.getCode() != 0) {
                            UIHelper.hideDialogForLoading();
                        }
                        switch (unlockBean.getCode()) {
                            case 0:
                            case 200:
                                if (unlockBean.getData() != null && unlockBean.getData().getItem() != null) {
                                    L.D("开始解锁");
                                    itemId = unlockBean.getData().getItem().getItem_id();
                                    //申请解锁
                                    if (bleType == 1) {
                                        Myapplication.getInstance().getBluetoothLeService().writeCharacteristic(encryption("31"));
                                    } else {
                                        sendDataBytes = new byte[]{0x05, 0x0E, 0x01, 0x01, tokens[0],
                                                tokens[1], tokens[2], tokens[3], 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
                                        };
                                        Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(sendDataBytes);
                                        checkReturn();
                                    }

                                }
                                break;
                            case 8888:
                                T.showShort(MainActivity.this, getString(R.string.server_busy));
                                break;
                            case 10000:
                                T.showShort(MainActivity.this, getString(R.string.no_http));
                                break;
                            default:
                                Gson gson = new Gson();
                                // Any other code parses the error body, and a 401 status sends the
                                // user to login.
                                ErrorBean errorBean = gson.fromJson(unlockBean.getError(), ErrorBean.class);
                                if (errorBean.getStatus() == 401) {
                                    jumpActivity(MainActivity.this, LoginActivity.class);
                                }
                                break;
                        }

                    }
                });
    }

    /**
     * Reports itemId, location and electricity to the server. The result is only logged. It is
     * called from unlock for type 2 and from decode's "31" case for type 1.
     */
    private void checkReturn() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int aReturn = HttpUrls.getInstance().checkReturn(context, String.valueOf(itemId), location, electricity);
                subscriber.onNext(aReturn);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        L.D("自动还");
                    }
                });
    }

    /*****************************************
     * 蓝牙
     ********************************************/
    private int times = 0;

    /**
     * Binds BluetoothLeService and starts the scan one second later, leaving time for
     * onServiceConnected to publish the service. startScanDevice skips scanning while the service
     * is missing. isSelect and times are reset so this attempt's timeout and reconnects start
     * fresh.
     */
    private void initBLE() {
        isSelect = false;
        times = 0;
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // The result is kept so that onDestroy unbinds only a connection that was actually bound.
        bindService = bindService(
                gattServiceIntent,
                connection,
                BIND_AUTO_CREATE
        );//开始绑定蓝牙服务
        if (bindService) {
            L.D("ken", "蓝牙初始化成功");
            // A second call posts another delayed scan, and each scan brings its own 15-second
            // timeout.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScanDevice();
                }
            }, 1000);
            // One DeviceThread serves every unlock on this screen; onDestroy ends it.
            if (deviceThread == null) {
                deviceThread = new Thread(new DeviceThread());
                deviceThread.start();
            }
        } else {
            L.D("ken", "蓝牙初始化失败");
        }
    }

    /**
     * True once bindService succeeded. onDestroy checks it before unbinding.
     */
    private boolean bindService = false;
    /**
     * Started by the first successful initBLE and interrupted in onDestroy.
     */
    private Thread deviceThread;

    /**
     * Starts a BLE scan whose results go to leScanCallback. Without the service or its adapter it
     * does nothing, and no timeout is posted either.
     */
    private void startScanDevice() {
        BluetoothLeService bluetoothLeService = Myapplication.getInstance().getBluetoothLeService();
        if (bluetoothLeService != null) {
            final BluetoothAdapter bluetoothAdapter = bluetoothLeService.getmBluetoothAdapter();
            if (bluetoothAdapter != null) {
                // Both lists are cleared so a device seen in an earlier scan can be reported
                // again.
                bluetoothDeviceList.clear();
                bleDeviceList.clear();
                bluetoothAdapter.startLeScan(leScanCallback);
                // After 15 seconds, if handler has not matched mac, the scan stops, the welcome
                // pop closes and cannot_find_item is shown. A match in time leaves this task with
                // nothing to do.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        L.D("是否找到设备" + isSelect);
                        if (!isSelect) {
                            if (popWelcome != null) {
                                popWelcome.dismiss();
                            }
                            bluetoothAdapter.stopLeScan(leScanCallback);
                            T.showShort(MainActivity.this, getString(R.string.cannot_find_item));
                        }
                    }
                }, 15000);
            }
        }
    }

    /**
     * Two hex characters from the type-1 "11" reply. encryption puts them into the "21" and "31"
     * frames.
     */
    private String key;
    /**
     * Set when a scanned address equals mac. The scan timeout checks it, and initBLE clears it.
     */
    private boolean isSelect = false;
    /**
     * Created during field initialisation on the main thread, so every case below runs on the main
     * thread. Case 0 is a found address, 1 the first command, 2 a reconnect, 3 closing the welcome
     * pop and 4 the type-2 status query.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x00:
                    String address = (String) msg.obj;
                    L.D(mac + "找到的设备:" + address);

                    // The comparison is exact and case-sensitive, so mac must use the same form
                    // that BluetoothDevice.getAddress returns.
                    if (TextUtils.equals(address, mac)) {
                        L.D("已找到，停止匹配");
                        isSelect = true;
                        Myapplication.getInstance().getBluetoothLeService().getmBluetoothAdapter().stopLeScan(leScanCallback);
                        // Set before connecting so broadcastReceiver acts on this connection's
                        // events.
                        Constants.isMainConnect = true;
                        Myapplication.getInstance().getBluetoothLeService().connect(address);
                    }
                    break;
                case 1:
                    // Type 1 sends the "00" frame that carries token. Type 2 writes gettoken, and
                    // its reply ("0602") supplies tokens to parseData.
                    if (bleType == 1) {
                        Myapplication.getInstance().getBluetoothLeService().writeCharacteristic(encryption("00"));
                    } else {
                        Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(SampleGattAttributes.gettoken);
                    }
                    break;
                case 2:
                    // At most three reconnect attempts for each unlock. After that, a disconnect
                    // closes the pop and shows cannot_connect.
                    if (times < 3) {
                        times++;
                        Constants.isMainConnect = true;
                        Myapplication.getInstance().getBluetoothLeService().connect(mac);

                    } else {
                        if (popWelcome != null) {
                            popWelcome.dismiss();
                        }
                        T.showShort(MainActivity.this, getString(R.string.cannot_connect));
                    }

                    break;
                case 3:
                    if (popWelcome != null) {
                        popWelcome.dismiss();
                    }
                    break;
                case 4:
                    // Carries tokens at bytes 4 to 7. The lock answers with a reply starting
                    // "0202", which parseData answers by calling unlock.
                    byte[] statusQuery = new byte[]{0x02, 0x01, 0x01, 0x01, tokens[0], tokens[1], tokens[2], tokens[3], 0x00,
                            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
                    Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(statusQuery);
                    break;
            }
        }
    };
    /**
     * Each device goes into bleDeviceList once per scan, together with its scan record and rssi,
     * for DeviceThread to forward.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (!bluetoothDeviceList.contains(device)) {
                bluetoothDeviceList.add(device);
                BleDevice bleDevice = new BleDevice(device, scanRecord, rssi);
                bleDeviceList.add(bleDevice);
            }
        }
    };
    /**
     * The service is published through Myapplication only when initBluetooth succeeds. If it
     * fails, the reference stays null and startScanDevice does nothing.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BluetoothLeService bluetoothLeService =
                    ((BluetoothLeService.LocalBinder) service).getService();
            if (bluetoothLeService.initBluetooth()) {
                Myapplication.getInstance().setBluetoothLeService(bluetoothLeService);
                BluetoothAdapter bluetoothAdapter = bluetoothLeService.getmBluetoothAdapter();
                // A disabled adapter triggers the system enable prompt with request code 1.
                // onActivityResult starts the scan when the user agrees.
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBT, 1);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the shared reference, so later Bluetooth steps see no service.
            Myapplication.getInstance().setBluetoothLeService(null);
        }
    };
    /**
     * Most events are handled only while Constants.isMainConnect is set, which handler sets just
     * before each connect.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothLeService.ACTION_GATT_CONNECTED:
                    L.D("ken", "蓝牙已连接");
                    break;
                case BluetoothLeService.ACTION_GATT_DISCONNECTED:
                    L.D("ken", "蓝牙已断开");
                    if (Constants.isMainConnect) {
                        // A disconnect goes to handler case 2, which reconnects up to three times.
                        handler.sendEmptyMessage(2);
                    }
                    break;
                case BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED:
                    L.D("ken", "发现蓝牙服务");
                    if (Constants.isMainConnect) {
                        // The first command is sent 2 seconds after the services are discovered,
                        // not at once.
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }

                    break;
                case BluetoothLeService.ACTION_BLE_REAL_DATA:
                    if (Constants.isMainConnect) {
                        L.D("ken", "设备数据通知" + intent.getStringExtra("data"));
                        // Device data is hex text. bleType chooses which format reads it.
                        if (bleType == 1) {
                            decode(intent.getStringExtra("data"));
                        } else {
                            parseData(intent.getStringExtra("data"));
                        }
                    }

                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    L.D("蓝牙状态改变");
                    break;
            }
        }
    };

    /**
     * Reads a type-1 reply given as hex text and acts on the command held in characters 14 to 16.
     * Characters 2 to 4 choose the XOR seed: above 0x32 the seed is their value minus 0x32 in hex,
     * so "3a" gives 58 − 50 = 8 and seed "8". Otherwise characters 4 to 6 are used as they are.
     */
    private void decode(String value) {
        if (!TextUtils.isEmpty(value)) {
            L.D("ken", "需要解密的value:" + value);
            String random;
            int secondByte = Integer.parseInt(value.substring(2, 4), 16);
            int offset = Integer.parseInt("32", 16);
            if (secondByte > offset) {
                int seed = Integer.parseInt(value.substring(2, 4), 16) - Integer.parseInt("32", 16);
                random = Integer.toHexString(seed);
            } else {
                random = value.substring(4, 6);
            }
            // The decoded text keeps the same hex layout, so the fixed character positions below
            // index into it.
            String code = Xor16.changeCode(value, random, 2);
            L.D("ken", "解密后的code:" + code);
            String command = code.substring(14, 16);
            switch (command) {
                case "11":
                    // The key from characters 12 to 14 is needed by the "21" and "31" frames, so
                    // the server unlock is requested only after it is stored.
                    key = code.substring(12, 14);
                    Log.d("ken", "获取密钥" + key);
                    //申请解锁
                    unlock();
                    break;
                case "21":
                    // Characters 18 to 20 equal to "00" mean success: the welcome pop closes and
                    // the in-use view opens. Any other value does nothing.
                    if (TextUtils.equals(code.substring(18, 20), "00")) {
                        handler.sendEmptyMessage(3);
                        L.D("开锁成功");
                        Intent intent = new Intent(this, InUseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(itemId));
                        bundle.putString("head", getString(R.string.using));
                        bundle.putString("mac", mac);
                        bundle.putString("firmName", firmName);
                        bundle.putString("itemName", itemName);
                        bundle.putString("firmLogo", firmLogo);
                        bundle.putInt("bleType", bleType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case "31":
                    //返回开启锁状态数据
                    electricity = code.substring(20, 22);
                    //申请一个判断自动还的类判断是否是自动还
                    checkReturn();
                    // "00" opens the in-use view. Anything else sends the "21" frame, whose reply
                    // is handled in the case above.
                    if (TextUtils.equals(code.substring(18, 20), "00")) {
                        T.showDebug(this, "锁是开着");
                        handler.sendEmptyMessage(3);
                        Intent intent = new Intent(this, InUseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(itemId));
                        bundle.putString("head", getString(R.string.using));
                        bundle.putString("mac", mac);
                        bundle.putString("firmName", firmName);
                        bundle.putString("itemName", itemName);
                        bundle.putString("firmLogo", firmLogo);
                        bundle.putInt("bleType", bleType);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        T.showDebug(this, "锁是锁着");
                        Myapplication.getInstance().getBluetoothLeService().writeCharacteristic(encryption("21"));
                    }
                    break;
            }

        }
    }

    /**
     * Builds one framed type-1 command as hex text: a fixed header, then key or token, then the
     * command, then the payload. The text is XOR-encoded through Xor16 with seed "64", and the
     * CRC16 of the encoded bytes is appended as four hex digits. Commands other than "00", "21" and "31" leave
     * frame empty. "21" and "31" need key from the "11" reply; "00" needs token built in scanCode.
     */
    private byte[] encryption(String command) {
        // An unknown command leaves frame empty.
        String frame = "";
        switch (command) {
            case "00":
                frame = "fe6400000001" + "00" + "11" + "08" + token;
                break;
            case "21":
                frame = "fe6400000001" + key + "21" + "00";
                break;
            case "31":
                frame = "fe6400000001" + key + "31" + "00";
                break;
        }
        L.D("加密前" + frame);
        // For "31" with key "ab", the text encoded here is "fe6400000001ab3100".
        String code = Xor16.changeCode(frame, "64", 2);
        byte[] content = HexUtils.hexStringToBytes(code);
        int crc16 = CRC16.calcCrc16(content);
        // %04x pads the CRC to four hex digits, so 0x1f is appended as "001f".
        String withCrc = code + String.format("%04x", crc16);
        Log.d("ken", "加密后：" + withCrc);
        return HexUtils.hexStringToBytes(withCrc);
    }

    /**
     * Reads a type-2 reply given as hex text. The value must decode to at least 16 bytes, because
     * arraycopy throws otherwise, and any bytes after the first 16 are ignored.
     */
    private void parseData(String value) {
        byte[] values = HexUtils.hexStringToBytes(value);
        byte[] data = new byte[16];
        System.arraycopy(values, 0, data, 0, 16);

        // The 16-byte block is decrypted with SampleGattAttributes.key. The hex is upper-cased, so
        // every prefix test below uses upper-case letters.
        byte[] decrypt = BluetoothLeService.Decrypt(data, SampleGattAttributes.key);
        String decryptString = HexUtils.bytesToHexString(decrypt).toUpperCase();
        L.D("value:" + decryptString);
        // Token reply: bytes 3 to 6 become tokens, and one second later handler case 4 sends the
        // status query.
        if (decryptString.startsWith("0602")) {//获取令牌
            if (decrypt != null && decrypt.length == 16) {
                if (decrypt[0] == 0x06 && decrypt[1] == 0x02) {
                    tokens[0] = decrypt[3];
                    tokens[1] = decrypt[4];
                    tokens[2] = decrypt[5];
                    tokens[3] = decrypt[6];
                    handler.sendEmptyMessageDelayed(4, 1000);

                }
            }
        } else if (decryptString.startsWith("0202")) {//查询运行状态
            // A reply starting "020201FF" keeps the previous electricity. Any other "0202" reply
            // takes characters 6..8. The server unlock follows in both cases.
            if (!decryptString.startsWith("020201FF")) {
                electricity = decryptString.substring(6, 8);
            }

            // The server unlock runs whichever branch was taken. Its reply then writes the type-2
            // unlock command.
            unlock();
        } else if (decryptString.startsWith("0502")) {//解锁
            // "05020101" only logs a failure and the welcome pop stays open. Any other "0502"
            // reply opens the in-use view with tokens included.
            if (decryptString.startsWith("05020101")) {
                L.D("开锁失败");
            } else {
                handler.sendEmptyMessage(3);
                L.D("锁的类型" + bleType);
                Intent intent = new Intent(this, InUseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(itemId));
                bundle.putString("head", getString(R.string.using));
                bundle.putString("mac", mac);
                bundle.putString("firmName", firmName);
                bundle.putString("itemName", itemName);
                bundle.putString("firmLogo", firmLogo);
                bundle.putByteArray("tokens", tokens);
                bundle.putInt("bleType", bleType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (decryptString.startsWith("050F")) {//更改密码
            // "050F0101" answers with a command carrying the six password bytes and then tokens at
            // bytes 9 to 12. Any other "050F" reply opens the in-use view.
            if (decryptString.startsWith("050F0101")) {
                sendDataBytes = new byte[]{0x05, 0x01, 0x06, SampleGattAttributes.password[0],
                        SampleGattAttributes.password[1], SampleGattAttributes.password[2],
                        SampleGattAttributes.password[3], SampleGattAttributes.password[4], SampleGattAttributes.password[5],
                        tokens[0], tokens[1], tokens[2], tokens[3], 0x00, 0x00, 0x00
                };
                Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(sendDataBytes);
            } else {
                handler.sendEmptyMessage(3);
                Intent intent = new Intent(this, InUseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(itemId));
                bundle.putString("head", getString(R.string.using));
                bundle.putString("mac", mac);
                bundle.putString("firmName", firmName);
                bundle.putString("itemName", itemName);
                bundle.putString("firmLogo", firmLogo);
                bundle.putInt("bleType", bleType);
                bundle.putByteArray("tokens", tokens);
                L.D("锁的类型" + bleType);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (decryptString.startsWith("050D")) {//开启GPS
            if (decryptString.startsWith("050D0101")) {

            }
        } else if (decryptString.startsWith("0508")) {//更改重新启动周期
            if (decryptString.startsWith("05080101")) {

            }
        } else if (decryptString.startsWith("0505")) {//设置领地座标
            if (decryptString.startsWith("05050101")) {
                //设置成功

            }
        } else if (decryptString.startsWith("CB0503")) {
            Myapplication.getInstance().getBluetoothLeService().writeCharacteristic2(
                    new byte[]{0x05, 0x04, 0x06, SampleGattAttributes.password[0],
                            SampleGattAttributes.password[1], SampleGattAttributes.password[2],
                            SampleGattAttributes.password[3], SampleGattAttributes.password[4], SampleGattAttributes.password[5],
                            tokens[0], tokens[1], tokens[2], tokens[3], 0x00, 0x00, 0x00
                    }
            );
        }
    }

    /*************************************
     * MAP
     ***************************************/

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera-idle listener makes onCameraIdle fetch items after each move of the Google
        // map.
        mGoogleMap = googleMap;
        mGoogleMap.setOnCameraIdleListener(this);
        // On API 23 and above, the my-location layer is turned on only if coarse location is
        // granted. Below 23, permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (check == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            }
        } else {
            mGoogleMap.setMyLocationEnabled(true);
        }

        // Connecting leads to onConnected, which moves the camera to the last known location.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
        CameraUpdate zoom = com.google.android.gms.maps.CameraUpdateFactory.zoomTo(10);
        // The camera first shows a fixed coordinate at zoom 10 and stays there until onConnected
        // has a location.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(37.387450, -122.057469)));
        googleMap.animateCamera(zoom);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * Each call replaces mGoogleApiClient with a new client that reports to this activity.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Moves the Google map to the last known location and stores it in latLng.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Location mLastLocation = null;
        try {
            L.D("位置" + LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient));
            // A missing permission throws SecurityException, which is caught here. mLastLocation
            // then stays null and the camera is not moved.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (mLastLocation != null) {
            // clear removes every marker on the Google map, including item markers that are still
            // tracked in the marker lists.
            mGoogleMap.clear();
            mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
                    .newLatLngZoom(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()), 10));
            latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude())));
        }
    }

    /**
     * Obtained in onCreate only on API 23 and above, and used by toggleTorch's setTorchMode
     * branch.
     */
    private CameraManager cameraManager;

    /*********************************
     * 获取币种信息
     ********************************/
    private void getCurrency() {
        // Shows a loading dialog, which the reply hides. A successful reply with no currency data
        // opens CurrencyOptionActivity so a currency can be chosen.
        UIHelper.showDialogForLoading(this, null, false);
        Observable.create(new Observable.OnSubscribe<CurrencyBean>() {
            @Override
            public void call(Subscriber<? super CurrencyBean> subscriber) {
                CurrencyBean bean = HttpUrls.getInstance().getCurrency(MainActivity.this);
                subscriber.onNext(bean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CurrencyBean>() {
                    @Override
                    public void onNext(CurrencyBean currencyBean) {
                        UIHelper.hideDialogForLoading();
                        switch (currencyBean.getCode()) {
                            case 0:
                            case 200:
                                if (currencyBean.getData() == null) {
                                    Intent intent = new Intent(MainActivity.this, CurrencyOptionActivity.class);
                                    startActivity(intent);
                                }
                                break;
                        }

                    }
                });
    }

    /*****************************************
     * 获取是否有未支付的
     ******************************************/
    private String head;

    /**
     * Runs from onCreate, and from onRestart when a token is stored. Code 0 with orders uses only
     * the first order. An empty list falls through to getUserItem, and any other code changes
     * nothing.
     */
    private void getUnpaid() {
        Observable.create(new Observable.OnSubscribe<UnpaidBean>() {
            @Override
            public void call(Subscriber<? super UnpaidBean> subscriber) {
                UnpaidBean unPaid = HttpUrls.getInstance().getUnPaid(context);
                subscriber.onNext(unPaid);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<UnpaidBean>() {
                    @Override
                    public void onNext(UnpaidBean unpaidBean) {
                        if (unpaidBean.getCode() == 0) {
                            if (unpaidBean.getData() != null && unpaidBean.getData().size() > 0) {
                                // The banner reads the unpaid label, the item name, four spaces,
                                // then currency and price.
                                String work = getString(R.string.unpaid)
                                        + unpaidBean.getData().get(0).getSharing_item().getItem_batch().getName()
                                        + "    " + unpaidBean.getData().get(0).getCurrency() + " " + unpaidBean.getData().get(0).getPrice();
                                order_id = String.valueOf(unpaidBean.getData().get(0).getOrder().getId());
                                item_id = String.valueOf(unpaidBean.getData().get(0).getItem_id());
                                begingTime = String.valueOf(unpaidBean.getData().get(0).getStart_time());
                                overTime = String.valueOf(unpaidBean.getData().get(0).getTotal_duration());
                                fee = unpaidBean.getData().get(0).getPrice() + " " + unpaidBean.getData().get(0).getCurrency();
                                itemName = unpaidBean.getData().get(0).getSharing_item().getItem_batch().getName();
                                firmName = unpaidBean.getData().get(0).getSharing_item().getItem_batch().getFirm().getName();
                                note = unpaidBean.getData().get(0).getSharing_item().getItem_batch().getFirm().getNote();
                                firmId = String.valueOf(unpaidBean.getData().get(0).getSharing_item().getItem_batch().getFirm().getId());
                                firmLogo = unpaidBean.getData().get(0).getSharing_item().getItem_batch().getFirm().getLogo_download_url();
                                uuid = unpaidBean.getData().get(0).getOrder().getUuid();
                                totalBalance = unpaidBean.getData().get(0).getTotal_balance() + "";
                                isBalance = unpaidBean.getData().get(0).isPay_by_balance();
                                enoughBalance = unpaidBean.getData().get(0).isEnough_balance();
                                head = getString(R.string.to_pay);
                                tvItemInUseGoogle.setText(work);
                                tvItemInUseGaode.setText(work);
                                tvItemInUseGaode.setVisibility(View.VISIBLE);
                                tvItemInUseGoogle.setVisibility(View.VISIBLE);
                            } else {
                                getUserItem();
                            }
                        }

                    }
                });
    }

    /************************************
     * 获取正在使用的物品
     ******************************************/
    private void getUserItem() {
        Observable.create(new Observable.OnSubscribe<UserItemBean>() {
            @Override
            public void call(Subscriber<? super UserItemBean> subscriber) {
                UserItemBean itemBean = HttpUrls.getInstance().getItems(MainActivity.this);
                subscriber.onNext(itemBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<UserItemBean>() {
                    @Override
                    public void onNext(UserItemBean userItemBean) {
                        if (userItemBean.getCode() == 200 || userItemBean.getCode() == 0) {
                            if (userItemBean.getData() != null && userItemBean.getData().size() > 0) {
                                String works = getString(R.string.Using) + userItemBean.getData().get(0).getItem().getItem_batch()
                                        .getName();
                                tvItemInUseGaode.setVisibility(View.VISIBLE);
                                tvItemInUseGoogle.setVisibility(View.VISIBLE);
                                tvItemInUseGaode.setText(works);
                                tvItemInUseGoogle.setText(works);
                                item_id = String.valueOf(userItemBean.getData().get(0).getItem_id());
                                mac = userItemBean.getData().get(0).getItem().getBle_mac();
                                // The "A102" type code sets bleType 2, as in scanCode.
                                if (TextUtils.equals(userItemBean.getData().get(0).getItem_batch()
                                        .getItem_type().getCode(), "A102")) {
                                    bleType = 2;
                                } else {
                                    bleType = 1;
                                }
                                itemName = userItemBean.getData().get(0).getItem_batch().getName();
                                firmName = userItemBean.getData().get(0).getItem_batch().getFirm().getName();
                                note = userItemBean.getData().get(0).getItem_batch().getFirm().getNote();
                                firmLogo = userItemBean.getData().get(0).getItem_batch().getFirm().getLogo_download_url();
                            } else {
                                tvItemInUseGoogle.setVisibility(View.GONE);
                                tvItemInUseGaode.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /******************************************
     * 可租售的物品 地图展示
     *************************************************/
    private void getItems(final String Longitude, final String Latitude) {
        Observable.create(new Observable.OnSubscribe<NearItemBean>() {
            @Override
            public void call(Subscriber<? super NearItemBean> subscriber) {
                NearItemBean items = HttpUrls.getInstance().getItems(MainActivity.this, Longitude, Latitude, "20000");
                subscriber.onNext(items);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<NearItemBean>() {
                    @Override
                    public void onNext(NearItemBean nearItemBean) {
                        // Clearing targets first means icon loads still pending from the previous
                        // reply find themselves missing and add nothing.
                        beanList.clear();
                        targets.clear();
                        // Markers are taken off the map only when that map's layout is visible,
                        // but both lists are always cleared.
                        if (layoutGaode.getVisibility() == View.VISIBLE&& markerList.size() > 0) {
                            for (int j = 0; j < markerList.size(); j++) {
                                markerList.get(j).remove();
                            }
                        }
                        markerList.clear();
                        if (layoutGoogle.getVisibility() == View.VISIBLE&&googleMarkers.size() > 0) {
                            for (int j = 0; j < googleMarkers.size(); j++) {
                                googleMarkers.get(j).remove();
                            }
                        }
                        googleMarkers.clear();
                        // Only codes 200 and 0 draw markers. Any other code leaves the map with no
                        // item markers.
                        if (nearItemBean.getCode() == 200 || nearItemBean.getCode() == 0) {
                            beanList.addAll(nearItemBean.getData());
                            if (beanList.size() > 0) {
                                for (int i = 0; i < beanList.size(); i++) {
                                    final int index = i;
                                    // Each item's markers wait for its own icon, which may come
                                    // after this reply.
                                    Picasso.with(MainActivity.this)
                                            .load(beanList.get(i).getLogo_download_url())
                                            .resize(150, 150)
                                            .centerCrop()
                                            .into(new Target() {
                                                {
                                                    // The instance initializer puts the target in the
                                                    // list before Picasso starts loading, so a stale
                                                    // check can never miss it.
                                                    targets.add(this);
                                                }

                                                @Override
                                                public void onBitmapLoaded(Bitmap mBitmap, Picasso.LoadedFrom from) {
                                                    // remove fails only when a newer reply has cleared
                                                    // targets. The index into beanList would then point
                                                    // at the newer reply's items.
                                                    if (!targets.remove(this)) {
                                                        return;
                                                    }
                                                    bitmap = mBitmap;
                                                    if (layoutGoogle.getVisibility() == View.VISIBLE) {
                                                        L.D("显示 mark" + index);
                                                        // The position comes from the item's latitude and
                                                        // longitude strings. Double.valueOf throws on text
                                                        // that is not a number.
                                                        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                                                                .position(new LatLng(Double.valueOf(beanList.get(index).getLatitude()), Double.valueOf(beanList.get(index).getLongitude())))
                                                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                                                        googleMarkers.add(marker);
                                                    }
                                                    if (layoutGaode.getVisibility() == View.VISIBLE) {
                                                        addMarkersToMap(Double.valueOf(beanList.get(index).getLatitude()),
                                                                Double.valueOf(beanList.get(index).getLongitude()), bitmap);
                                                    }
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    // A failed load falls back to the ic_bike resource
                                                    // and goes through onBitmapLoaded, so every item
                                                    // still gets a marker.
                                                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bike);
                                                    onBitmapLoaded(bitmap, null);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                                }
                                            });
                                }
                            }
                        }
                    }
                });
    }

    /********************************************
     * 共享的物品 地图展示
     *************************************************/

    private void getShareItems(final String longitude, final String latitude) {
        Observable.create(new Observable.OnSubscribe<NearItemBean>() {
            @Override
            public void call(Subscriber<? super NearItemBean> subscriber) {
                NearItemBean shareItems = HttpUrls.getInstance().getShareItems(context, longitude, latitude, "20000");
                subscriber.onNext(shareItems);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<NearItemBean>() {
                    @Override
                    public void onNext(NearItemBean nearItemBean) {
                        shareList.clear();
                        // Clearing shareTargets makes loads still pending from the previous reply
                        // drop out in onBitmapLoaded.
                        shareTargets.clear();
                        if (shareMarkerList.size() > 0) {
                            for (int j = 0; j < shareMarkerList.size(); j++) {
                                shareMarkerList.get(j).remove();
                            }
                        }
                        shareMarkerList.clear();
                        if (shareGoogleMarkers.size() > 0) {
                            for (int j = 0; j < shareGoogleMarkers.size(); j++) {
                                shareGoogleMarkers.get(j).remove();
                            }
                        }
                        shareGoogleMarkers.clear();
                        if (nearItemBean.getCode() == 0) {
                            List<NearItemBean.DataBean> nearItemBeanData = nearItemBean.getData();
                            if (nearItemBeanData.size() > 0) {
                                for (int i = 0; i < nearItemBeanData.size(); i++) {
                                    final int index = i;
                                    // As in getItems, each item's markers wait for its own icon.
                                    Picasso.with(MainActivity.this)
                                            .load(nearItemBeanData.get(i).getLogo_download_url())
                                            .resize(150, 150)
                                            .centerCrop()
                                            .into(new Target() {
                                                {
                                                    // Registered before the load starts, as in getItems.
                                                    shareTargets.add(this);
                                                }

                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                    if (!shareTargets.remove(this)) {
                                                        return;
                                                    }
                                                    shareBitmap = bitmap;
                                                    if (layoutGaode.getVisibility() == View.VISIBLE) {
                                                        // AMap markers are draggable, like those that
                                                        // addMarkersToMap creates.
                                                        com.amap.api.maps2d.model.MarkerOptions markerOption = new com.amap.api.maps2d.model.MarkerOptions()
                                                                .position(new com.amap.api.maps2d.model.LatLng(Double.valueOf(nearItemBeanData.get(index).getLatitude()), Double.valueOf(nearItemBeanData.get(index).getLongitude())))
                                                                .icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromBitmap(shareBitmap))
                                                                .draggable(true);
                                                        com.amap.api.maps2d.model.Marker marker = aMap.addMarker(markerOption);
                                                        shareMarkerList.add(marker);
                                                    }
                                                    if (layoutGoogle.getVisibility() == View.VISIBLE) {
                                                        L.D("显示 mark" + index);
                                                        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                                                                .position(new LatLng(Double.valueOf(nearItemBeanData.get(index).getLatitude()), Double.valueOf(nearItemBeanData.get(index).getLongitude())))
                                                                .icon(BitmapDescriptorFactory.fromBitmap(shareBitmap)));
                                                        shareGoogleMarkers.add(marker);
                                                    }
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable errorDrawable) {
                                                    // The ic_bike fallback is used here too, so a failed
                                                    // icon still produces a marker.
                                                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bike);
                                                    onBitmapLoaded(shareBitmap, null);
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                                }
                                            });
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Adds one draggable AMap marker and tracks it in markerList, so the next getItems reply can
     * remove it.
     */
    private void addMarkersToMap(double Latitude, double Longtitude, Bitmap bitmap) {
        com.amap.api.maps2d.model.MarkerOptions markerOption = new com.amap.api.maps2d.model.MarkerOptions()
                .position(new com.amap.api.maps2d.model.LatLng(Latitude, Longtitude))
                .icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromBitmap(bitmap))
                .draggable(true);
        com.amap.api.maps2d.model.Marker marker = aMap.addMarker(markerOption);
        markerList.add(marker);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /******************************************
     * 设置gaodeMap
     ******************************************/
    private void setGaodeLocaction() {
        if (aMap != null) {
            aMap.setLocationSource(this);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationStyle(myLocationStyle);
        }
    }

    /*****************************************
     * 高德与父类代码
     *************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The inflated items are handled by the toolbar listener set in initUI.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's state goes into the same bundle that onCreate later passes to setGaode.
        mapGaoode.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are forwarded only while AMap has a listener registered. An error code of 0 means
        // a good fix, and any other code is only logged.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                latLng_gaode = new com.amap.api.maps2d.model.LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                L.D(errText);

            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The client is created only when none exists. With setOnceLocation(true), each start
        // yields a single fix, and the 15000 ms interval does not repeat it.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(15000);
            //设置网络请求超时时间
            mLocationOption.setHttpTimeOut(30000);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //是否只是一次定位
            mLocationOption.setOnceLocation(true);
            //设置定位模式为低功耗设备定位，降低耗电
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**************************
     * pop
     **************************************/
    private void initPopScan(Context context, final String result) {
        popScan = new PopupWindow(context);
        View view = getLayoutInflater().inflate(R.layout.pop_scan, null);
        popScan.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popScan.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popScan.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable and not outside-touchable, so taps outside do not dismiss the pop. Only
        // its own buttons close it.
        popScan.setFocusable(false);
        popScan.setOutsideTouchable(false);
        popScan.setContentView(view);
        TextView scanResult = view.findViewById(R.id.tv_scan_result);
        scanResult.setText(result);
        Button btnCopy = view.findViewById(R.id.btn_copy);
        if (!TextUtils.isEmpty(result)) {
            btnCopy.setText(getString(R.string.copy));
        } else {
            btnCopy.setText(getString(R.string.print_num));
        }
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(result)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(result);
                    T.showShort(context, getString(R.string.copy_success));
                } else {
                    popScan.dismiss();
                    initPoPprint();
                    popPrint.showAtLocation(drawerMain, Gravity.CENTER, 0, 0);
                }
            }
        });

        Button btnAgain = view.findViewById(R.id.btn_recycler_scan);
        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                popScan.dismiss();
            }
        });
        ImageView ivClose = view.findViewById(R.id.iv_pop_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popScan.dismiss();
            }
        });

    }

    /**************************************************
     * 判断版本是否更新
     ********************************************/
    private void initPopVersion(final String promptingMode, String version, String content, final String update_address) {
        popVersion = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_version, null);
        popVersion.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popVersion.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popVersion.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popVersion.setFocusable(false);
        popVersion.setOutsideTouchable(false);
        popVersion.setContentView(view);
        TextView mTv1 = view.findViewById(R.id.mTv1);
        TextView mTv2 = view.findViewById(R.id.mTv2);
        Button cancel = view.findViewById(R.id.cancel);
        Button set = view.findViewById(R.id.set);
        if (TextUtils.equals("3", promptingMode)) {
            cancel.setText(getString(R.string.exited));
            set.setText(getString(R.string.upgrade));
        } else {
            cancel.setText(getString(R.string.not_upgrade));
            set.setText(getString(R.string.upgrade));
        }
        // new_version is a format string, and version fills its placeholder.
        String tv_version = String.format(getString(R.string.new_version), version);

        mTv1.setText(tv_version);
        mTv2.setText(content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("3", promptingMode)) {
                    MainActivity.this.finish();
                    System.exit(0);
                } else {
                    popVersion.dismiss();
                }
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popVersion.dismiss();
                Uri uri = Uri.parse(update_address);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.getApplicationContext().startActivity(intent);
            }
        });

    }

    /**************************************************
     * 扫码或点击后弹窗
     ************************************************/
    private void initPopWelcome(String itemName, String itemCompany, String note, String price, String currency, String free_time, String unit) {
        popWelcome = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_welcome, null);
        popWelcome.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWelcome.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWelcome.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWelcome.setFocusable(false);
        popWelcome.setOutsideTouchable(false);
        popWelcome.setContentView(view);
        TextView tvItemName = view.findViewById(R.id.tv_item_name);
        TextView tvItemCompany = view.findViewById(R.id.tv_item_company);
        TextView tvScanNote = view.findViewById(R.id.tv_scan_note);
        TextView tvItemPrice = view.findViewById(R.id.tv_item_price);
        TextView tvItemUnit = view.findViewById(R.id.tv_item_unit);
        ImageView tvClosePop = view.findViewById(R.id.iv_close_pop);
        final ImageView ivBluetoothWait = view.findViewById(R.id.iv_bluetooth_wait);
        final Button btnItemuse = view.findViewById(R.id.btn_item_use);
        tvItemName.setText(itemName);
        tvItemCompany.setText(String.format(getString(R.string.share_company), itemCompany));
        tvScanNote.setText(String.format(getString(R.string.scan_note), note));
        tvItemPrice.setText(price);
        tvItemUnit.setText(currency + "/" + free_time + " " + unit);
        tvClosePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWelcome.dismiss();
                // The service is there only once it has bound and set up; before that, no scan runs.
                if (TextUtils.equals(btnItemuse.getText().toString(), getString(R.string.communication))
                        && Myapplication.getInstance().getBluetoothLeService() != null) {
                    //停止搜索
                    Myapplication.getInstance().getBluetoothLeService().getmBluetoothAdapter().stopLeScan(leScanCallback);
                }
            }
        });


        btnItemuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the label is communication, further taps are ignored, so one pop starts at
                // most one unlock attempt.
                if (!TextUtils.equals(btnItemuse.getText().toString(), getString(R.string.communication))) {
                    btnItemuse.setText(getString(R.string.communication));
                    // The Google location is assigned second, so it wins when both maps have
                    // produced a location.
                    if (latLng_gaode != null) {
                        location = latLng_gaode.longitude + "," + latLng_gaode.latitude;
                    }
                    if (latLng != null) {
                        location = latLng.longitude + "," + latLng.latitude;
                    }
                    // With no map location, the current GPS position is used if GPS is on.
                    // Otherwise the location settings screen opens.
                    if (latLng == null && latLng_gaode == null) {
                        if (ToolClass.isOPen(MainActivity.this)) {
                            location = ToolClass.getLngAndLat(MainActivity.this);
                        } else {
                            T.showShort(MainActivity.this, getString(R.string.gps_location));
                            //请打开gps获取定位
                            // 转到手机设置界面，用户设置GPS
                            Intent i = new Intent();
                            i.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(i);
                        }
                    }
                    L.D("开锁的地点" + location);
                    // Without a location there is no unlock: the pop closes and cannot_unlock is
                    // shown.
                    if (TextUtils.isEmpty(location)) {
                        if (popWelcome != null) {
                            popWelcome.dismiss();
                        }
                        T.showShort(MainActivity.this, getString(R.string.cannot_unlock));

                    } else {
                        //蓝牙连接
                        if (ToolClass.isBluetoothEnabled()) {
                            initBLE();
                        } else {
                            //打开蓝牙
                            Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(requestBluetoothOn, WRITE_COARSE_BLUETOOTH);
                        }

                    }

                }


            }
        });
    }

    /**
     * Builds the manual-entry pop with a code field, a close button, a switch to the scanner, a
     * torch toggle and a use button that sends the typed code to scanCode as "input".
     */
    private void initPoPprint() {
        popPrint = new PopupWindow(context);
        View view = getLayoutInflater().inflate(R.layout.pop_print, null);
        popPrint.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popPrint.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popPrint.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popPrint.setFocusable(false);
        popPrint.setOutsideTouchable(false);
        popPrint.setContentView(view);
        // This later setFocusable(true) overrides the false above, so the text field can take
        // keyboard input.
        popPrint.setFocusable(true);
        final EditText editText = view.findViewById(R.id.pop_edit_print);
        editText.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput brings up the soft keyboard for the text field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        ImageView ivClose = view.findViewById(R.id.iv_pop_print_close);
        ImageView ivScan = view.findViewById(R.id.pop_iv_scan);
        ImageView ivFlashLight = view.findViewById(R.id.pop_iv_flashlight);
        TextView tvUse = view.findViewById(R.id.pop_tv_use);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popPrint.dismiss();
                // Closing turns a lit torch off, resets the torch toggle and releases the Camera
                // held on older APIs.
                if (!isChecked) {
                    toggleTorch();
                }
                isChecked = true;
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }

            }
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera held for the torch is released before ScanActivity opens.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }

                Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                popPrint.dismiss();

            }
        });
        ivFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTorch();
            }
        });
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast, and the pop stays open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    T.showShort(context, "不能为空");
                } else {
                    popPrint.dismiss();
                    scanCode(editText.getText().toString(), "input");
                }

            }
        });
    }

    /**
     * true means the torch is off, and the next toggleTorch turns it on. onRestart and the close
     * button set it back to true.
     */
    private boolean isChecked = true;
    /**
     * Kept from turning the torch on, so the off branch on older APIs can reuse it.
     */
    private Camera.Parameters parameters;

    /**
     * On API 23 and above, camera id "0" is set to isChecked, and the flag flips only if no
     * exception is thrown. Below 23, a Camera is opened in torch mode with a running preview, and
     * turning off releases it.
     */
    private void toggleTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode("0", isChecked);
                isChecked = !isChecked;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isChecked) {
                if (camera == null) {
                    camera = Camera.open();
                }
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
                isChecked = false;
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                camera.release();
                camera = null;
                isChecked = true;

            }

        }

    }

    /**
     * Handles the camera, location and REQUESTCODE request codes. Only the first grant result is
     * checked, which for location is coarse.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case WRITE_COARSE_Camera_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case WRITE_COARSE_LOCATION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ToolClass.isChina(this)) {
                        setGaode(bundle);
                    } else {
                        setGoogle();
                    }
                } else {
                    // A refused location permission hides both map views.
                    mapGaoode.setVisibility(View.GONE);
                    layoutGoogleMap.setVisibility(View.GONE);
                }

                break;
            case REQUESTCODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    buildGoogleApiClient();
                    mGoogleApiClient.connect();

                }
                break;
            default:
                break;
        }
    }


    /**
     * EasyPermissions callback for the same codes: camera opens the scanner, and location sets up
     * the map that ToolClass.isChina selects.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        switch (requestCode) {
            case WRITE_COARSE_Camera_REQUEST_CODE:
                Intent intent = new Intent(this, ScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case WRITE_COARSE_LOCATION_REQUEST_CODE:
                if (ToolClass.isChina(this)) {
                    setGaode(bundle);
                } else {
                    setGoogle();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops AMap location each time the activity leaves the screen.
        deactivate();
    }

    @Override
    protected void onRestart() {
        // Refreshes the drawer from preferences and reloads the unpaid or in-use banner when a
        // token is stored.
        super.onRestart();
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "token"))) {
            tvUserName.setText(getString(R.string.login));
            ivUserHead.setImageResource(R.drawable.ic_head);
        } else {
            tvUserName.setText(SharedPreferencesUtil.getString(this, "name"));
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "photo"))) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_head).error(R.drawable.ic_head)
                        .fallback(R.drawable.ic_head).transform(new CircleTransform(this));
                Glide.with(context).load(SharedPreferencesUtil.getString(this, "photo"))
                        .apply(options).into(ivUserHead);
            }

        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "token", ""))) {
            getUnpaid();
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "UserId", ""))) {
            tvUserId.setText(SharedPreferencesUtil.getString(this, "UserId", ""));
        } else {
            tvUserId.setText("");
        }
        // The torch counts as off again after returning to this screen.
        isChecked = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // AMap's view needs its lifecycle calls forwarded, here and in onResume and onDestroy.
        mapGaoode.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapGaoode.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clearing handler first stops delayed scans, timeouts and commands from running after the
        // activity is gone. Unbinding, interrupting DeviceThread and unregistering the receiver
        // then end the Bluetooth work.
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mapGaoode.onDestroy();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        handler.removeCallbacksAndMessages(null);
        if (bindService && connection != null) {
            unbindService(connection);
        }
        if (deviceThread != null) {
            deviceThread.interrupt();
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // Set to null after unregistering so the receiver cannot be unregistered twice.
            broadcastReceiver = null;
        }
        if (Myapplication.getInstance().getBluetoothLeService() != null) {
            Myapplication.getInstance().getBluetoothLeService().close();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Fetches both kinds of item around the new camera centre each time AMap's camera stops
     * moving.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        com.amap.api.maps2d.model.LatLng target = cameraPosition.target;
        getItems(String.valueOf(target.longitude), String.valueOf(target.latitude));
        getShareItems(String.valueOf(target.longitude), String.valueOf(target.latitude));
    }

    /************************************************
     * 后台获取可租借的设备
     ******************************************/
    private class DeviceThread implements Runnable {

        /**
         * Loops with no pause until onDestroy interrupts it. It forwards the address at the head
         * of bleDeviceList to the handler as what 0, then removes that entry. The list is held
         * from the read to the removal, so startScanDevice's clear and the scan callback's add
         * can't come between them.
         */
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                synchronized (bleDeviceList) {
                    if (bleDeviceList.size() > 0) {
                        BleDevice bleDevice = bleDeviceList.get(0);
                        // A null entry sends no message but is still removed.
                        if (bleDevice != null) {
                            //将找到的设备信息通过handler发送到主线程
                            Message message = Message.obtain();
                            message.obj = bleDevice.getDevice().getAddress();
                            message.what = 0x00;
                            handler.sendMessage(message);
                        }
                        // The list is checked again before removing. While the lock is held, the
                        // entry read above is the one removed.
                        if (bleDeviceList.size() > 0) {
                            bleDeviceList.remove(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Google-map counterpart of onCameraChangeFinish. It only runs once onMapReady has set
     * mGoogleMap.
     */
    @Override
    public void onCameraIdle() {
        LatLng target = mGoogleMap.getCameraPosition().target;
        getItems(String.valueOf(target.longitude), String.valueOf(target.latitude));
        getShareItems(String.valueOf(target.longitude), String.valueOf(target.latitude));

    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key repeats from a held back key are passed on, so only a fresh press counts toward
        // exiting.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();//监听到按下了返回键，调用exit()方法
            return true;// 返回为true，消息为消费掉，不再向下执行
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出
     */
    public void exit() {
        // A press more than 2000 ms after the last toast shows the toast again. A press at 10000
        // ms shows the toast, one at 11500 ms exits, and one at 12500 ms would show the toast
        // again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, getString(R.string.exit_application), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }

    }
}

/*
 * Lets a user report a fault: it fetches fault types off the main thread, shows them as tiles that
 * can be toggled, and lets up to three photos be attached. onCreate binds views, sets context and
 * builds both grids in initUI before it starts the fetch, whose result refills the beanList the
 * type adapter draws from. The photo grid and the gallery share localMedias, which each gallery
 * result replaces. Adding a photo first passes a camera and storage permission check, and the
 * grant callback opens the gallery. Submit gathers the selected type ids and, if there are any and
 * the network is up, shows a loader for 2.5 seconds, reports success and closes.
 */
package drasaza.com.sharinglease.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.FaulureAdapter;
import drasaza.com.sharinglease.adapter.FaulurePhotoAdapter;
import drasaza.com.sharinglease.bean.FaultTypesBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.http.NetWorkUtil;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.FullyGridLayoutManager;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("all")
public class DeclareFaulureActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycler_declare)
    RecyclerView recyclerDeclare;
    private Context context;
    private FaulureAdapter faulureAdapter;
    /**
     * Backs the fault-type grid; the adapter holds this same list, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<FaultTypesBean.DataBean> beanList;
    @BindView(R.id.recycler_default_photo)
    RecyclerView recyclerDefaultPhoto;
    private FaulurePhotoAdapter photoAdapter;
    /**
     * Photos chosen so far; reassigned on each gallery result and then handed to the photo adapter
     * again, so preview and the next gallery call see the new list.
     */
    private List<LocalMedia> localMedias;
    /**
     * Caps photos both in the photo adapter and in the gallery picker, so the two limits stay
     * equal.
     */
    private int maxSelectNum = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare_faulure);
        // ADJUST_RESIZE shrinks the layout when the keyboard shows instead of covering it, and
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // Must be set before initUI, which reads context for the language check and for the photo
        // adapter.
        context = this;
        initUI();

        // Runs after initUI so that beanList and faulureAdapter exist when the response reaches
        // the main thread.
        setData();

    }

    private void setData() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable
                .create(new Observable.OnSubscribe<FaultTypesBean>() {
                    @Override
                    public void call(Subscriber<? super FaultTypesBean> subscriber) {
                        // Blocking request made on an IO thread; observeOn delivers the result to
                        // onNext on the main thread.
                        FaultTypesBean faultTypes = HttpUrls.getInstance().getFaultTypes(DeclareFaulureActivity.this);
                        subscriber.onNext(faultTypes);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<FaultTypesBean>() {

                    @Override
                    public void onNext(FaultTypesBean faultTypesBean) {
                        UIHelper.hideDialogForLoading();
                        // The list is emptied on every response, so only codes 0 and 200 refill
                        // it; any other code leaves it empty, and codes other than 8888 and 10000
                        // show no message.
                        beanList.clear();
                        switch (faultTypesBean.getCode()) {
                            case 0:
                            case 200:
                                beanList.addAll(faultTypesBean.getData());
                                faulureAdapter.notifyDataSetChanged();
                                break;
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_network));
                                break;
                        }
                    }
                });

    }

    private void initUI() {
        beanList = new ArrayList<>();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvMiddle.setText(getString(R.string.declare_faulure));

        GridLayoutManager gridLayoutManager;
        // Three columns when ToolClass.isChinese is true, otherwise two; for example, six types
        // fill two rows of three or three rows of two.
        if (ToolClass.isChinese(context)) {
            gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        }
        faulureAdapter = new FaulureAdapter(this, beanList);
        recyclerDeclare.setLayoutManager(gridLayoutManager);
        recyclerDeclare.setAdapter(faulureAdapter);

        faulureAdapter.setOnItemClickListener(new FaulureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the tapped type's selection flag; several types can be selected at once,
                // and submit reads these flags.
                if (beanList.get(position).isSelect()) {
                    beanList.get(position).setSelect(false);
                } else {
                    beanList.get(position).setSelect(true);
                }
                faulureAdapter.notifyDataSetChanged();
            }
        });

        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4,
                LinearLayoutManager.VERTICAL, false);
        recyclerDefaultPhoto.setLayoutManager(manager);
        localMedias = new ArrayList<>();
        // onAddPicClickListener is set by a field initializer, so it already exists here even
        // though it is declared below initUI.
        photoAdapter = new FaulurePhotoAdapter(context, onAddPicClickListener);
        photoAdapter.setMaxNum(maxSelectNum);
        photoAdapter.setLocalMedias(localMedias);
        recyclerDefaultPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new FaulurePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens only when at least one photo exists, starting at the tapped
                // position within localMedias.
                if (localMedias.size() > 0) {
                    PictureSelector.create(DeclareFaulureActivity.this)
                            .externalPicturePreview(position, localMedias);
                }

            }
        });

    }

    private FaulurePhotoAdapter.onAddPicClickListener onAddPicClickListener = new FaulurePhotoAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Both permissions are needed before the gallery opens, because the gallery can also
            // take a picture with the camera.
            if (EasyPermissions.hasPermissions(context, perms)) {
                intoPicture();
            } else {
                // Do not have permissions, request them now
                int RC_CAMERA_AND_WIFI = 1;
                // Request code 1; the result comes back through onRequestPermissionsResult, and a
                // grant opens the gallery from onPermissionsGranted.
                EasyPermissions.requestPermissions(context, getString(R.string.need_photo),
                        RC_CAMERA_AND_WIFI, perms);
            }

        }
    };

    /**
     * Static launcher that starts this screen from the given context with no extras.
     */
    public static void jumpDeclareFaulure(Context context) {
        Intent intent = new Intent(context, DeclareFaulureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens a multi-select image gallery with a camera entry, allowing 1 to maxSelectNum images
     * and pre-ticking the current localMedias; the choice returns to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void intoPicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .selectionMedia(localMedias)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the previous photos remain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces rather than appends: the gallery was opened with the current
                    // selection, so its result is the full new set.
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    photoAdapter.setLocalMedias(localMedias);
                    photoAdapter.notifyDataSetChanged();
                    L.D("onActivityResult:" + localMedias.size());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIHelper.hideDialogForLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Ignores requestCode, since the gallery request is the only permission request this
        // screen makes.
        intoPicture();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @OnClick({R.id.layout_declare, R.id.btn_declare_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_declare:
                // Tapping the background layout closes the soft keyboard.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                break;
            case R.id.btn_declare_submit:
                List<Integer> typeIds = new ArrayList<>();
                // Reads the adapter's list; this local shadows the field of the same name.
                List<FaultTypesBean.DataBean> beanList = faulureAdapter.getBeanList();
                if (beanList.size() > 0) {
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i).isSelect()) {
                            typeIds.add(beanList.get(i).getId());
                        }
                    }
                }

                // Example: types with ids 2 and 5 selected give typeIds [2, 5]; with nothing
                // selected a prompt appears and the screen stays open.
                if (typeIds.size() == 0) {
                    T.showShort(context, getString(R.string.choose_type));
                } else {
                    if (NetWorkUtil.isNetworkAvailable(context)) {
                        UIHelper.showDialogForLoading(this, "", false);
                        // The Handler is created on the main thread, so the runnable runs there
                        // after 2500 ms to dismiss the loader, show success and finish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.hideDialogForLoading();
                                T.showShort(context, getString(R.string.submit_success));
                                finish();
                            }
                        }, 2500);
                    } else {
                        T.showShort(context, getString(R.string.no_network));
                    }
                }
        }
    }
}

/*
 * Lets the user fill in or edit a lease listing's name, category, deposit, rent, rent unit,
 * description and two images, then passes the collected values on to EditParametersActivity.
 * onCreate loads the currency name in the background, wires the listeners in initUI, and then,
 * when editing, prefills the form from a LeaseDetailBean extra. A picked image is shown at once
 * with Glide. getQiniuKey then fetches an upload key and token off the main thread, and upload
 * sends the file. The key that comes back replaces pageUrl or detailsUrl, depending on type. The
 * toolbar menu click checks every field in a fixed order, and only when all pass does it build a
 * LeaseCreadBean and start the next screen.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.CurrencyBean;
import drasaza.com.sharinglease.bean.LeaseCreadBean;
import drasaza.com.sharinglease.bean.LeaseDetailBean;
import drasaza.com.sharinglease.bean.QiNiuBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditDataActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.layout_select_classification)
    LinearLayout layoutSelectClassification;
    @BindView(R.id.edt_data_name)
    EditText edtDataName;
    @BindView(R.id.edt_data_deposit)
    EditText edtDataDeposit;
    @BindView(R.id.edt_data_rent)
    EditText edtDataRent;
    @BindView(R.id.radio_data_hour)
    RadioButton radioDataHour;
    @BindView(R.id.radio_data_day)
    RadioButton radioDataDay;
    @BindView(R.id.radio_data_once)
    RadioButton radioDataOnce;
    @BindView(R.id.iv_data_page)
    ImageView ivDataPage;
    @BindView(R.id.iv_data_details)
    ImageView ivDataDetails;
    @BindView(R.id.edt_data_introduction)
    EditText edtDataIntroduction;
    @BindView(R.id.tv_data_classification)
    TextView tvDataClassification;
    @BindView(R.id.group_data)
    RadioGroup groupData;
    @BindView(R.id.tv_data_unit)
    TextView tvDataUnit;
    @BindView(R.id.tv_rent_unit)
    TextView tvRentUnit;


    /**
     * Only "hourly", "daily" or "count" are ever assigned, and only by the radio listener. On a
     * new lease it stays null until the user picks one, and submit then falls back to "daily".
     */
    private String durationType; //出租时间类型  hourly: 小时，daily: 天，count: 次数
    /**
     * Holds the result of whichever picker returned last; the cover-image picker receives it back
     * as its preselected media.
     */
    private List<LocalMedia> localMedias;
    /**
     * Request code for the detail-image picker. It must differ from 0 (category screen) and
     * PictureConfig.CHOOSE_REQUEST (cover picker) so onActivityResult can tell the three results
     * apart.
     */
    private final int CHOOSE_DETAIL = 1001;
    /**
     * Category ids kept as strings. They come from the lease extra through String.valueOf or from
     * the category screen's result, and are sent both back to that screen and into the LeaseBean
     * on submit.
     */
    private String largeId, middleId, smallId;
    /**
     * Non-null only when an existing lease was passed in; it is then forwarded unchanged to the
     * next screen under "lease".
     */
    private LeaseDetailBean detailBean;
    //七牛云
    private UploadManager uploadManager;
    /**
     * Set in initUI and used by the menu listener and by the Glide calls in onActivityResult.
     */
    private Context context;
    /**
     * pageUrl and detailsUrl hold storage keys, not display URLs, for the cover and detail image,
     * and submit refuses while either is empty. type is set to "page" or "details" just before
     * each upload and read in the completion handler to choose which key to overwrite.
     */
    private String pageUrl, detailsUrl, type;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the lower
        // fields stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        // Asynchronous: its result arrives later on the main thread and only sets the two unit
        // labels, so it does not race with the prefill in getData.
        getCurrency();
        // initUI first: its radio listener must see the rent unit that getData ticks.
        initUI();
        getData();
    }

    /**
     * 获取货币类型
     */
    private void getCurrency() {
        // Modal loading dialog; onNext below closes it.
        UIHelper.showDialogForLoading(EditDataActivity.this, "", false);
        Observable.create(new Observable.OnSubscribe<CurrencyBean>() {
            @Override
            public void call(Subscriber<? super CurrencyBean> subscriber) {
                // Runs on the io scheduler; only onNext is emitted, with no onCompleted.
                CurrencyBean currencyBean = HttpUrls.getInstance().getCurrency(EditDataActivity.this);
                subscriber.onNext(currencyBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<CurrencyBean>() {
            @Override
            public void onNext(CurrencyBean currencyBean) {
                UIHelper.hideDialogForLoading();
                // Codes 0 and 200 both count as success. A success without data falls back to the
                // label "KRW" for deposit and rent alike.
                switch (currencyBean.getCode()) {
                    case 0:
                    case 200:
                        if (currencyBean.getData() != null) {
                            tvDataUnit.setText(currencyBean.getData().getName());
                            tvRentUnit.setText(currencyBean.getData().getName());
                        } else {
                            tvDataUnit.setText("KRW");
                            tvRentUnit.setText("KRW");
                        }
                        break;
                }
            }
        });
    }


    /**
     * 获取传递过来的数据
     */
    private void getData() {
        // With no "lease" extra the form stays empty for a new listing, and the category ids stay
        // null until a category is chosen.
        detailBean = (LeaseDetailBean) getIntent().getSerializableExtra("lease");
        if (detailBean != null) {
            largeId = String.valueOf(detailBean.getData().getLease_large_type_id());
            middleId = String.valueOf(detailBean.getData().getLease_middle_type_id());
            smallId = String.valueOf(detailBean.getData().getLease_small_type_id());

            edtDataName.setText(detailBean.getData().getName());
            tvDataClassification.setText(detailBean.getData().getLease_small_type_name());
            edtDataIntroduction.setText(detailBean.getData().getDescription());
            edtDataDeposit.setText(detailBean.getData().getDeposit());
            edtDataRent.setText(detailBean.getData().getUnit_fee());

            if (!TextUtils.isEmpty(detailBean.getData().getPicture_url())) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);  //设置缓存
                Glide.with(this).load(detailBean.getData().getPicture_url())
                        .apply(options).into(ivDataPage);
                // Stores the existing storage key, not the display URL, so an unchanged cover
                // image still passes the submit check.
                pageUrl = detailBean.getData().getPicture_qnkey();
            }
            // Only the first lease picture is used, because the screen has a single detail image.
            if ((detailBean.getData().getLease_pictures() != null && detailBean.getData().getLease_pictures().size() > 0)) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);  //设置缓存
                Glide.with(this).load(detailBean.getData().getLease_pictures().get(0).getPicture_url())
                        .apply(options).into(ivDataDetails);
                detailsUrl = detailBean.getData().getLease_pictures().get(0).getPicture_qnkey();
            }

            // Any value other than "count" or "daily", null included, checks the hourly button;
            // for example "weekly" ends up as radioDataHour. Checking a button fires the group
            // listener, which sets durationType.
            String fee = detailBean.getData().getFee_duration_type();
            (TextUtils.equals(fee, "count") ? radioDataOnce : TextUtils.equals(fee, "daily") ? radioDataDay : radioDataHour).setChecked(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private void initUI() {
        context = this;
        // One UploadManager is created here and reused for every later upload.
        uploadManager = new UploadManager();//实例化上传类
        setToolbar(toolbar, tvMiddle, getString(R.string.issued_share));

        groupData.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_data_hour:
                        durationType = "hourly";
                        break;
                    case R.id.radio_data_day:
                        durationType = "daily";
                        break;
                    case R.id.radio_data_once:
                        durationType = "count";
                        break;
                }
            }
        });


        // The checks run in this order and stop at the first failure with a toast. The category
        // counts as unchosen while its label still equals the choose_classification string.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (TextUtils.equals(getString(R.string.choose_classification), tvDataClassification.getText().toString())) {
                    T.showShort(context, getString(R.string.choose_classification));
                } else if (TextUtils.isEmpty(edtDataName.getText().toString())) {
                    T.showShort(context, getString(R.string.enter_name));
                } else if (TextUtils.isEmpty(edtDataDeposit.getText().toString())) {
                    T.showShort(context, getString(R.string.bond_price));
                } else if (TextUtils.isEmpty(edtDataRent.getText().toString())) {
                    T.showShort(context, getString(R.string.rent_price));
                } else if (TextUtils.isEmpty(pageUrl)) {
                    T.showShort(context, getString(R.string.upload_page));
                } else if (TextUtils.isEmpty(detailsUrl)) {
                    T.showShort(context, getString(R.string.upload_details));
                } else if (TextUtils.isEmpty(edtDataIntroduction.getText().toString())) {
                    T.showShort(context, "请输入简介");
                } else {
                    if (TextUtils.isEmpty(durationType)) {
                        durationType = "daily";
                    }
                    Intent intent = new Intent(context, EditParametersActivity.class);//共享数据参数
                    Bundle bundle = new Bundle();
                    // The LeaseBean carries the form fields and the cover key; the detail image
                    // key sits on the outer bean beside it.
                    LeaseCreadBean bean = new LeaseCreadBean();

                    LeaseCreadBean.LeaseBean leaseBean = new LeaseCreadBean.LeaseBean();
                    leaseBean.setLease_large_type_id(largeId);
                    leaseBean.setLease_middle_type_id(middleId);
                    leaseBean.setLease_small_type_id(smallId);

                    /**
                     * 名字
                     */
                    leaseBean.setName(edtDataName.getText().toString());
                    /**
                     * 描述
                     */
                    leaseBean.setDescription(edtDataIntroduction.getText().toString());
                    /**
                     * 保证金
                     */
                    leaseBean.setDeposit(edtDataDeposit.getText().toString());
                    /**
                     * 租金
                     */
                    leaseBean.setUnit_fee(edtDataRent.getText().toString());

                    /**
                     * 首页图设置七牛云key
                     */
                    leaseBean.setPicture_qnkey(pageUrl);
                    /**
                     * 租金单位设置
                     */
                    leaseBean.setFee_duration_type(durationType);//租金单位类型

                    bean.setLease(leaseBean);

                    /**
                     * 详情图设置七牛云key
                     */
                    bean.setPicture_qnkeys(detailsUrl);

                    // The outer bean goes into the extras under "body"; the lease detail is added
                    // under "lease" only when editing.
                    bundle.putSerializable("body", bean);

                    if (detailBean != null) {
                        bundle.putSerializable("lease", detailBean);
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                // Returns true for every menu item, so the click is always consumed.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_data, menu);

        return true;
    }

    @OnClick({R.id.layout_select_classification, R.id.iv_data_page, R.id.iv_data_details, R.id.scroll_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scroll_data:
                L.D("点击事件没拦截");
                // Tapping the scroll area outside the inputs hides the soft keyboard.
                ToolClass.hideKeyboard(view);
                break;
            case R.id.layout_select_classification:
                // The current ids, which may be null for a new listing, go with the request; the
                // result comes back under request code 0.
                Intent intent = new Intent(this, ChooseClassificationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("largeId", largeId);
                bundle.putString("middleId", middleId);
                bundle.putString("smallId", smallId);

                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;

            case R.id.iv_data_page:
                // Request code CHOOSE_REQUEST matches the cover-image case in onActivityResult. maxSelectNum
                // and minSelectNum of 1 mean exactly one image, read later as index 0.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .glideOverride(160, 160)
                        .hideBottomControls(false)
                        .showCropFrame(true)
                        .selectionMedia(localMedias)
                        .scaleEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.iv_data_details:
                // Same settings as the cover picker, but with no preselected media and request
                // code CHOOSE_DETAIL.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .glideOverride(160, 160)
                        .hideBottomControls(false)
                        .showCropFrame(true)
                        .scaleEnabled(true)
                        .forResult(CHOOSE_DETAIL);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//回调请求
        // A cancelled picker or category screen changes nothing.
        if (resultCode == RESULT_OK) {//如果有结果
            switch (requestCode) {
                case 0:
                    // The returned name replaces the placeholder label, which is what lets the
                    // category check in the menu listener pass.
                    Bundle bundle = data.getExtras();

                    tvDataClassification.setText(bundle.getString("name"));
                    largeId = bundle.getString("largerId");
                    middleId = bundle.getString("middleId");
                    smallId = bundle.getString("smallId");
                    break;
                case PictureConfig.CHOOSE_REQUEST://首页图
                    // 图片选择
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);  //设置缓存

                    // getCutPath is used because crop is enabled, so the cropped copy is both
                    // shown and uploaded.
                    Glide.with(context).load(localMedias.get(0).getCutPath())
                            .apply(options).into(ivDataPage);

                    L.D("图片所在的路径:" + localMedias.get(0).getCutPath());
                    // Set before the upload starts because the completion handler reads it
                    // asynchronously to pick the field.
                    type = "page";
                    getQiniuKey(localMedias.get(0).getCutPath());
                    break;

                case CHOOSE_DETAIL://详情图

                    // 图片选择
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    RequestOptions optionDetails = new RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);  //设置缓存

                    Glide.with(context).load(localMedias.get(0).getCutPath())
                            .apply(optionDetails).into(ivDataDetails);
                    type = "details";
                    getQiniuKey(localMedias.get(0).getCutPath());
                    break;
            }
        }
    }


    /**
     * 获取七牛云key上传图片到七牛云
     */
    private void getQiniuKey(final String imgUrl) {
        // The dialog stays open through the upload. It is closed in upload's completion handler,
        // or here when the code is non-zero.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<QiNiuBean>() {
            @Override
            public void call(Subscriber<? super QiNiuBean> subscriber) {
                // Fetched on the io thread; the key and token are valid for one upload.
                QiNiuBean qiNiuKey = HttpUrls.getInstance().getQiNiuKey(context);
                subscriber.onNext(qiNiuKey);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<QiNiuBean>() {
            @Override
            public void onNext(QiNiuBean qiNiuBean) {//获取七牛云内容
                if (qiNiuBean.getCode() == 0) {
                    // Only the first entry of the returned data is used.
                    upload(imgUrl, qiNiuBean.getData().get(0).getQn_key(), qiNiuBean.getData().get(0).getQn_token());
                } else {
                    UIHelper.hideDialogForLoading();
                }
            }
        });
    }

    /**
     * 上传图片至七牛云
     *
     * @param qn_key   七牛云的key
     * @param qn_token 七牛云的token
     */
    private void upload(final String imgUrl, String qn_key, String qn_token) {
        // imgUrl is the local path of the cropped image.
        File file = new File(imgUrl);
        // put returns at once and calls complete later. The file is sent with MIME type
        // image/jpeg, and progress reports are ignored. On failure the previous key stays in place
        // and only the dialog is closed.
        uploadManager.put(file, qn_key, qn_token,
                new UpCompletionHandler() {
                    @Override
                    //在completionHandler的complete方法里可以判断key，通过info响应信息和 response返回信息来判断上传是否成功。
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success key is stored as the new key for the field chosen by type. The
                        // dialog opened in getQiniuKey is closed here.
                        L.D("上传成功-k--" + key + "-----ImageName------" + imgUrl);
                        if (info.isOK() && TextUtils.equals(type, "page")) {
                            pageUrl = key;
                        } else if (info.isOK()) {
                            detailsUrl = key;
                        }
                        UIHelper.hideDialogForLoading();
                    }
                }, new UploadOptions(null, "image/jpeg", true,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                //上传进度
                            }
                        }, null));

    }

}

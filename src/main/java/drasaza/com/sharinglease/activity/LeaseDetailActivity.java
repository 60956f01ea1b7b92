/*
 * Shows one lease item's details and lets the user rent it, open its store, or share a snapshot of
 * it. onCreate sets up the WeChat API, binds the views, reads the item id from the intent,
 * prepares the Facebook share dialog and starts loadData. loadData fetches the details on an IO
 * thread and hands them to setUI on the main thread. setUI fills the screen and also fills an
 * off-screen share view. The first share click renders that share view into a bitmap, which
 * sharePicByFile sends to WeChat.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.LeaseDetailBean;
import drasaza.com.sharinglease.bean.ParameterBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;
import drasaza.com.sharinglease.view.AutoHeightListview;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaseDetailActivity extends BaseActivity {
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * App id used both to create the WeChat API object and to register this app with WeChat in
     * onCreate.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_lease_use)
    Button btnLeaseUse;
    @BindView(R.id.iv_lease)
    ImageView ivLease;
    @BindView(R.id.tv_lease_name)
    TextView tvLeaseName;
    @BindView(R.id.tv_lease_unit)
    TextView tvLeaseUnit;
    @BindView(R.id.tv_lease_introduction)
    TextView tvLeaseIntroduction;
    @BindView(R.id.tv_lease_deposit)
    TextView tvLeaseDeposit;
    @BindView(R.id.tv_lease_explain)
    TextView tvLeaseExplain;
    @BindView(R.id.layout_item_details)
    RelativeLayout layoutItemDetails;
    @BindView(R.id.iv_lease_details)
    ImageView ivLeaseDetails;
    @BindView(R.id.lv_lease_parameters)
    AutoHeightListview lvLeaseParameters;

    /**
     * 当前界面租赁物id
     */
    private String id;
    /**
     * Set to this activity in initUI, so the loading callback and the share callbacks can use it
     * as a Context.
     */
    private Context context;
    /**
     * A new popup is built on each share click; onRestart and onDestroy dismiss only the latest
     * one.
     */
    private PopupWindow popupWindow;
    /**
     * Snapshot of the share view, rendered on the first share click and reused by later shares and
     * by both WeChat targets.
     */
    private Bitmap bitmap;
    /**
     * Root of the off-screen share view, set in setUI; it stays null until the details have
     * loaded.
     */
    private ScrollView layout;
    /**
     * Holds the detail request so onDestroy can unsubscribe from it.
     */
    private Subscription subscription;


    /**
     * sdk相关变量
     */
    public IWXAPI api;
    //FaceBook
    private ShareDialog shareDialog;
    /**
     * Receives the activity results forwarded by onActivityResult and passes them to the share
     * dialog's callback.
     */
    private CallbackManager callBackManager;

    /**
     * 店铺id
     **/
    private String leasorId;
    /**
     * 店铺名称
     */
    private String name;

    /**
     * Order matters here. requestWindowFeature must come before setContentView, ButterKnife.bind
     * needs the inflated layout, and initUI must set id and context before loadData reads them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将该app注册到微信
        api.registerApp(APP_ID);

        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_item_details);
        ButterKnife.bind(this);

        initUI();
        setFacebook();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        loadData();
    }

    private void setFacebook() {
        callBackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callBackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                L.D("facebook分享成功" + result.toString());
            }

            @Override
            public void onCancel() {
                L.D("facebook分享取消");
            }

            @Override
            public void onError(FacebookException e) {
                T.showShort(context, "分享失败");
                L.D("facebook分享失败" + e.toString());
            }
        });
    }


    private void initUI() {
        context = this;
        id = getIntent().getStringExtra("id");
        setToolbar(toolbar, tvMiddle, getString(R.string.lease_detail));
    }


    /**
     * 根据租物id查询租物详情空和参数表
     */
    private void loadData() {
        UIHelper.showDialogForLoading(this, "", false);
        // Shows a non-cancellable loading dialog, runs getLeaseDetail on an IO thread, and emits
        // its one result to the main thread; the observable never calls onCompleted.
        subscription = Observable.create(new Observable.OnSubscribe<LeaseDetailBean>() {
            @Override
            public void call(Subscriber<? super LeaseDetailBean> subscriber) {
                LeaseDetailBean bean = HttpUrls.getInstance().getLeaseDetail(context, id);
                subscriber.onNext(bean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<LeaseDetailBean>() {
            @Override
            public void onNext(LeaseDetailBean leaseDetailBean) {
                UIHelper.hideDialogForLoading();
                // Code 0 fills the screen; 500 and 8888 show an error toast and close the screen;
                // 10000 shows a no-network toast and closes it. Any other code only hides the
                // dialog and leaves the screen empty.
                switch (leaseDetailBean.getCode()) {
                    case 0:
                        setUI(leaseDetailBean.getData());
                        break;
                    case 500:
                    case 8888:
                        T.showError(context);
                        finish();
                        break;
                    case 10000:
                        T.showNoHttp(context);
                        finish();
                        break;
                }
            }
        });
    }


    /**
     * 设置界面内容
     *
     * @param data
     */
    private void setUI(LeaseDetailBean.DataBean data) {
        // Owner id and name are kept for the store button; they stay null if the store button is
        // pressed before the data arrives.
        leasorId = data.getOwner_id();
        name = data.getOwner_name();
        Picasso.with(context).load(data.getPicture_url()).error(R.drawable.ic_logo).into(ivLease);

        // Only the first picture in lease_pictures is shown; an empty or null list leaves
        // ivLeaseDetails unchanged.
        if (data.getLease_pictures() != null && data.getLease_pictures().size() > 0) {
            Picasso.with(context).load(data.getLease_pictures().get(0).getPicture_url()).error(R.drawable.ic_logo).into(ivLeaseDetails);
        }

        // other_params holds a JSON array of ParameterBean, and each entry becomes a row
        // "name:context". For example, an entry with name "Color" and context "Red" shows as
        // "Color:Red". An empty string leaves the list with no adapter.
        if (!TextUtils.isEmpty(data.getOther_params())) {
            List<String> list = new ArrayList<>();
            Gson gson = new Gson();
            List<ParameterBean> beanList = gson.fromJson(data.getOther_params(), new TypeToken<List<ParameterBean>>() {
            }.getType());
            if (beanList != null && beanList.size() > 0) {
                for (int i = 0; i < beanList.size(); i++) {
                    list.add(beanList.get(i).getName() + ":" + beanList.get(i).getcontext());
                }
            }

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list);
            lvLeaseParameters.setAdapter(arrayAdapter);
        }
        tvLeaseName.setText(String.format(getString(R.string.shared), data.getLease_small_type_name()));

        String time = "";
        // Picks the word for the billing period. Any other value leaves time empty, so unit fee 5,
        // currency "USD" and an unknown type give "5 USD/".
        switch (data.getFee_duration_type()) {
            case "count":
                time = getString(R.string.time);
                break;
            case "hourly":
                time = getString(R.string.hour);
                break;
            case "daily":
                time = getString(R.string.day);
                break;
        }
        String unit = data.getUnit_fee() + " " + data.getCurrency() + "/" + time;
        tvLeaseUnit.setText(unit);
        String deposit = data.getDeposit() + " " + data.getCurrency();
        tvLeaseDeposit.setText(deposit);
        tvLeaseExplain.setText(data.getDescription());
        tvLeaseIntroduction.setText(data.getName());

        // This view is never attached to the screen. It is filled with the same name, fee and
        // deposit texts so that initPopuptWindow can later render it into the share bitmap.
        View view = LayoutInflater.from(this).inflate(R.layout.view_share, null);

        TextView tvShareName = view.findViewById(R.id.tv_share_name);
        TextView tvShareUnit = view.findViewById(R.id.tv_share_unit);
        TextView tvShareDespoit = view.findViewById(R.id.tv_share_despoit);
        ImageView ivShareDetails = view.findViewById(R.id.iv_share_details);
        layout = view.findViewById(R.id.layout);

        tvShareName.setText(tvLeaseIntroduction.getText().toString());
        tvShareUnit.setText(unit);
        tvShareDespoit.setText(deposit);
        Picasso.with(context).load(data.getPicture_url()).error(R.drawable.ic_logo).into(ivShareDetails);
    }


    /**
     * 页面跳转
     *
     * @param context
     * @param id
     */
    public static void jumpActivity(Context context, String id) {
        // The "id" extra is what initUI reads back as the item id.
        Intent intent = new Intent(context, LeaseDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This hides the loading dialog if the activity is destroyed while the request is still
        // pending, and drops its reply; an open share popup goes with the screen.
        UIHelper.hideDialogForLoading();
        subscription.unsubscribe();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    @OnClick({R.id.btn_lease_use, R.id.iv_details_back, R.id.iv_details_share, R.id.btn_lease_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_lease_use:
                // A user who is not logged in is sent to the login screen, and the rent screen is
                // not opened.
                if (!isLogin()) {//没有登录
                    jumpActivity(context, LoginActivity.class);
                    return;
                }
                // The rent screen receives the already formatted display texts, not the raw
                // values, together with the item id and status 0.
                Intent intent = new Intent(this, LeaseRentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("deposit", tvLeaseDeposit.getText().toString());
                bundle.putString("name", tvLeaseName.getText().toString());
                bundle.putString("rent", tvLeaseUnit.getText().toString());
                bundle.putString("introduction", tvLeaseIntroduction.getText().toString());
                bundle.putString("id", id);
                bundle.putInt("status", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_details_back://后退
                finish();
                break;
            case R.id.iv_details_share://分享
                // The share view exists once the details have loaded; until then there is nothing to share.
                if (layout == null) {
                    break;
                }
                // The popup is rebuilt on every click, but the bitmap is rendered only once.
                initPopuptWindow();
                popupWindow.showAtLocation(layoutItemDetails, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_lease_store://点击店铺则跳转到店铺页面
                StoreActivity.jumpActivity(context, leasorId, name);
                break;
        }
    }

    /**
     * Renders the share view into bitmap if that has not been done yet, then builds a full-screen
     * transparent popup whose four buttons share to a WeChat chat, share to WeChat Moments, share
     * to Facebook, or close the popup.
     */
    private void initPopuptWindow() {
        if (bitmap == null) {
            layout.setDrawingCacheEnabled(true);
            // The view has no parent, so it is measured with UNSPECIFIED in both directions and
            // laid out at its natural size before the drawing cache is read.
            layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
            // The cache is copied so the bitmap outlives it, because disabling the drawing cache
            // on the next line discards it.
            bitmap = Bitmap.createBitmap(layout.getDrawingCache());
            layout.setDrawingCacheEnabled(false);
        }

        popupWindow = new PopupWindow(context);

        View view = getLayoutInflater().inflate(R.layout.item_share, null, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is neither focusable nor closed by outside touches. Only Cancel, onRestart or
        // onDestroy dismisses it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(view);

        TextView tvWx = view.findViewById(R.id.tv_share_wx);
        TextView tvWetChat = view.findViewById(R.id.tv_share_wetchat);
        TextView tvFbk = view.findViewById(R.id.tv_share_fbk);
        TextView tvCancel = view.findViewById(R.id.tv_share_cancel);
        ShareButton button = view.findViewById(R.id.sharebutton);

        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePicByFile("WX");
            }
        });

        tvWetChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePicByFile("WetChat");
            }
        });

        tvFbk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Facebook option shares a fixed link, not the snapshot; its result arrives at
                // the callback registered in setFacebook.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://developers.facebook.com"))
                        .build();
                shareDialog.show(content);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }


    /**
     * 微信分享本地图片到朋友、朋友圈
     */
    public void sharePicByFile(String tag) {
        // Sends bitmap as an image message to WeChat. It is only reached from the popup, after
        // initPopuptWindow has set bitmap. The thumbnail is scaled to exactly 150x150 whatever the
        // snapshot's aspect ratio, and the tag also becomes the request's transaction string.
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.setThumbImage(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        //判断是分享到朋友还是朋友圈
        if (TextUtils.equals(tag, "WX")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        req.transaction = tag;
        // The boolean only says whether the request was handed to WeChat; it is logged and nothing
        // else depends on it.
        boolean sent = api.sendReq(req);
        L.D("调用微信是否成功" + sent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook share callback would never receive the dialog's
        // result.
        callBackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the share popup when the user comes back to this screen, for example after
        // leaving the app to share.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


}

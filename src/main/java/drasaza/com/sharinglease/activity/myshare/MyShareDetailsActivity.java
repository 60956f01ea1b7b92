/*
 * Shows one lease record fetched from the server by the "id" intent extra and lets the user
 * confirm its return. onCreate binds the views, reads the id and hides the return button when the
 * "orderStatus" extra is "unpaid". It then calls loadData, which fetches the detail on an IO
 * thread and passes it to initUI on the main thread when the response code is 0. A click on the
 * button sends the return request on an IO thread. If the result starts with "2", the activity
 * sets RESULT_OK with its own intent and closes.
 */
package drasaza.com.sharinglease.activity.myshare;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.bean.LeaseDetailBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyShareDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_rent_type_name)
    TextView tvRentTypeName;
    @BindView(R.id.tv_rent_unit)
    TextView tvRentUnit;
    @BindView(R.id.tv_rent_name)
    TextView tvRentName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.btn_rent_details)
    Button btnRentDetails;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_rent_deposit)
    TextView tvRentDeposit;
    /**
     * Holds this activity and is read inside the background Observable bodies and the subscribers,
     * so it must be assigned before loadData or a click runs.
     */
    private Context context;
    /**
     * Lease identifier taken from the "id" extra and passed unchanged to both server calls; it is
     * null if the extra is absent.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // TextUtils.equals accepts null, so a missing "orderStatus" extra counts as not unpaid and
        // the return button stays visible.
        if (TextUtils.equals(getIntent().getStringExtra("orderStatus"), "unpaid")) {
            btnRentDetails.setVisibility(View.GONE);
        } else {
            btnRentDetails.setVisibility(View.VISIBLE);
        }
        // Assigned here and not later, because loadData on the next lines starts a background call
        // that reads context.
        context = this;
        setToolbar(toolbar, tvMiddle, getString(R.string.lease_rent));
        // The button label is replaced in code whatever text the shared layout gives it.
        btnRentDetails.setText(getString(R.string.determine_return));
        loadData();
    }

    private void loadData() {
        // The loading dialog is hidden only inside onNext below, once a response arrives.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<LeaseDetailBean>() {
            @Override
            public void call(Subscriber<? super LeaseDetailBean> subscriber) {
                // Runs on the io scheduler because of subscribeOn, and emits exactly one value to
                // the main-thread subscriber.
                LeaseDetailBean leaseDetailBean = HttpUrls.getInstance().getLeaseDetail(context, id);
                subscriber.onNext(leaseDetailBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<LeaseDetailBean>() {
            @Override
            public void onNext(LeaseDetailBean leaseDetailBean) {
                UIHelper.hideDialogForLoading();
                // Code 0 fills the views, while 8888 and 10000 each show their own message. Any
                // other code only dismisses the dialog.
                switch (leaseDetailBean.getCode()) {
                    case 0:
                        initUI(leaseDetailBean);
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

    private void initUI(LeaseDetailBean leaseDetailBean) {
        // 押金
        tvRentDeposit.setText(leaseDetailBean.getData().getDeposit());
        // 租赁类型
        tvRentTypeName.setText(leaseDetailBean.getData().getLease_small_type_name());
        // 价格
        String time = "";
        // A fee_duration_type other than these three leaves time empty, so the unit text ends in
        // "/". A null value would throw NullPointerException in this string switch.
        switch (leaseDetailBean.getData().getFee_duration_type()) {
            case "count":
                time = context.getString(R.string.time);
                break;
            case "daily":
                time = context.getString(R.string.day);
                break;
            case "hourly":
                time = context.getString(R.string.hour);
                break;
        }
        // For example, unit fee 5, currency "USD" and type "daily" give "5 USD/" followed by the
        // R.string.day text.
        String unit = leaseDetailBean.getData().getUnit_fee() + " " + leaseDetailBean.getData().getCurrency() + "/" + time;
        tvRentUnit.setText(unit);
        // 租赁名称
        tvRentName.setText(leaseDetailBean.getData().getName());
        // 用户名称
        tvUserName.setText(leaseDetailBean.getData().getApp_user_lease().getMy_name());
        // 电话号码
        tvUserPhone.setText(leaseDetailBean.getData().getApp_user_lease().getMy_phone());
    }

    @OnClick(R.id.btn_rent_details)
    public void onViewClicked() {
        Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        // The return request runs on the io thread, and its integer status is
                        // handed to the main-thread subscriber.
                        Integer result = HttpUrls.getInstance().returnLease(context, id);
                        subscriber.onNext(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        // Success is judged on the decimal text, so 200 or 201 counts, and so does
                        // any other value whose digits begin with 2.
                        if (String.valueOf(result).startsWith("2")){
                            // Hands the caller back its own intent with RESULT_OK, so
                            // onActivityResult can tell that the return went through.
                            setResult(RESULT_OK, getIntent());
                            T.showShort(context, "归还成功");
                            finish();
                        } else {
                            // Only 8888 and 10000 produce a message; any other failure code leaves
                            // the screen open without feedback.
                            switch (result) {
                                case 8888:
                                    T.showError(context);
                                    break;
                                case 10000:
                                    T.showNoHttp(context);
                                    break;
                            }
                        }
                    }
                });
    }
}

/*
 * Shows the details of one balance record and lets the user ask for a refund of it. onCreate reads
 * balanceId, firm and status from the intent and shows the refund button only for status
 * "all_paid". loadData fetches the record on an io thread and hands the result to the main thread,
 * where the response code picks success, a message or a login redirect. setUI fills the views and
 * stores orderId, which reFund sends after the user confirms in dialog(), so a refund depends on
 * the details having loaded first.
 */
package drasaza.com.sharinglease.activity.balance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.UserBanlanceBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserBalanceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_balance_name)
    TextView tvBalanceName;
    @BindView(R.id.tv_balance_consumption)
    TextView tvBalanceConsumption;
    @BindView(R.id.tv_balance_unit)
    TextView tvBalanceUnit;
    @BindView(R.id.item_tv_balance_company)
    TextView itemTvBalanceCompany;
    @BindView(R.id.item_tv_pay_time)
    TextView itemTvPayTime;
    @BindView(R.id.item_tv_pay_platform)
    TextView itemTvPayPlatform;
    @BindView(R.id.item_tv_platform_num)
    TextView itemTvPlatformNum;
    @BindView(R.id.btn_balance_refund)
    Button btnBalanceRefund;

    /**
     * Record id taken from the intent and sent to getUserBalance.
     */
    private String balanceId;
    /**
     * Company name comes from the intent, not from the server response.
     */
    private String firm;
    /**
     * Set by setUI from the loaded order and read by reFund; stays null until the details arrive.
     */
    private String orderId;
    /**
     * Used only to decide whether the refund button is visible.
     */
    private String status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_balance);
        ButterKnife.bind(this);
        setToolbar(toolbar, tvMiddle, getString(R.string.balance_details));
        // Points context at this activity; the background requests, toasts and confirmation dialog
        // all use it.
        context = this;
        balanceId = getIntent().getStringExtra("balanceId");
        firm = getIntent().getStringExtra("firm");
        status = getIntent().getStringExtra("status");
        // TextUtils.equals accepts null, so a missing status extra compares false and hides the
        // button.
        if (TextUtils.equals(status, "all_paid")){
            btnBalanceRefund.setVisibility(View.VISIBLE);
        }else{
            btnBalanceRefund.setVisibility(View.GONE);
        }
        loadData();
    }

    private void loadData() {
        // The loading dialog is hidden again in either onNext below.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<UserBanlanceBean>() {
            @Override
            public void call(Subscriber<? super UserBanlanceBean> subscriber) {
                // Blocking network call; subscribeOn(Schedulers.io()) keeps it off the main
                // thread.
                UserBanlanceBean userBanlanceBean = HttpUrls.getInstance().getUserBalance(context, balanceId);
                // Emits the single result; the subscriber acts only in onNext.
                subscriber.onNext(userBanlanceBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<UserBanlanceBean>() {
                    @Override
                    public void onNext(UserBanlanceBean userBanlanceBean) {
                        UIHelper.hideDialogForLoading();
                        // 0 is success, 10000 and 8888 each show a message, and 503 carries an
                        // error body; any other code only hides the loading dialog.
                        switch (userBanlanceBean.getCode()) {
                            case 0:
                                setUI(userBanlanceBean.getData());
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 503:
                                Gson gson = new Gson();
                                // The error field holds a JSON string; only an inner status of 401
                                // sends the user to login.
                                ErrorBean errorBean = gson.fromJson(userBanlanceBean.getError(),ErrorBean.class);
                                if (errorBean.getStatus() == 401){
                                    LoginActivity.JumpLoginActivity(context);
                                }
                                break;
                        }
                    }
                });
    }

    private void setUI(UserBanlanceBean.DataBean data) {
        // Null data leaves the views as the layout set them.
        if (data != null) {
            orderId = String.valueOf(data.getOrder().getId());
            tvBalanceName.setText(data.getBalance_rule_code());
            tvBalanceUnit.setText(data.getBalance_rule_price());
            // Consumption is rule price minus remaining price, e.g. "100" and "30" give 70.0; a
            // non-numeric string makes Double.valueOf throw NumberFormatException.
            double consumption =Double.valueOf(data.getBalance_rule_price()) - Double.valueOf(data.getPrice());
            tvBalanceConsumption.setText(String.format(getString(R.string.consumption),String.valueOf(consumption)));
            // created_at is turned into a string before ToolClass formats it for display.
            itemTvPayTime.setText(ToolClass.chargeSecondsToTime(String.valueOf(data.getPayment().getCreated_at())));
            itemTvPayPlatform.setText(data.getPayment().getType());
            // Shows the balance record's own id, not the payment's.
            itemTvPlatformNum.setText(String.valueOf(data.getId()));
            itemTvBalanceCompany.setText(firm);
        }
    }

    private void reFund() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Sends the orderId stored by setUI and returns only the HTTP status code.
                Integer responseCode = HttpUrls.getInstance().refund(context, orderId);
                subscriber.onNext(responseCode);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer responseCode) {
                        UIHelper.hideDialogForLoading();
                        // Only 200 restyles the button to the refunding text with a white
                        // background and grey text; other codes leave it unchanged.
                        if (responseCode == 200) {
                            btnBalanceRefund.setText(getString(R.string.refunding));
                            btnBalanceRefund.setBackgroundColor(getResources().getColor(R.color.white));
                            btnBalanceRefund.setTextColor(getResources().getColor(R.color.color_66));
                        }
                    }
                });
    }

    /**
     * Both buttons route here, told apart by view id.
     */
    @OnClick({R.id.btn_balance_refund, R.id.btn_balance_records})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_balance_refund:
                // A refund always goes through the confirmation dialog first.
                dialog();
                break;
            case R.id.btn_balance_records:
                break;
        }
    }

    /**
     * The positive button starts reFund and closes the dialog; the negative button only closes it.
     */
    public void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.balance_refund));
        builder.setTitle("");
        builder.setPositiveButton(getString(R.string.apply_refund), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                reFund();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}

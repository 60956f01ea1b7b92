/*
 * Shows one lease, fetched by the id extra, and lets the user take it off hire. onCreate binds the
 * views, wires the toolbar menu and calls loadData. loadData runs HttpUrls.getLeaseDetail on an io
 * thread and passes the result to initUI on the main thread when its code is 0. initUI stores the
 * bean, which the menu handler later hands to EditDataActivity, and fills the views. The button
 * opens a confirm dialog whose positive choice calls offhire; a successful disable returns
 * RESULT_OK with the starting intent and finishes.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.DisableBean;
import drasaza.com.sharinglease.bean.LeaseDetailBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.ParameterBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;
import drasaza.com.sharinglease.view.AutoHeightListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsActivity extends BaseActivity {
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar_details)
    Toolbar toolbarDetails;
    @BindView(R.id.btn_details)
    Button btnDetails;
    @BindView(R.id.iv_details_page)
    ImageView ivDetailsPage;
    @BindView(R.id.tv_details_name)
    TextView tvDetailsName;
    @BindView(R.id.tv_details_unit)
    TextView tvDetailsUnit;
    @BindView(R.id.tv_details_deposits)
    TextView tvDetailsDeposits;
    @BindView(R.id.tv_details_type)
    TextView tvDetailsType;
    @BindView(R.id.lv_details_parameters)
    AutoHeightListview lvDetailsParameters;
    @BindView(R.id.tv_details_introduction)
    TextView tvDetailsIntroduction;
    @BindView(R.id.iv_details_introduction)
    ImageView ivDetailsIntroduction;
    /**
     * Lease id from the starting intent; both the detail request and the disable request send it.
     */
    private String id;
    private Context context;
    /**
     * Null until initUI runs, so the menu handler checks it before opening the editor.
     */
    private LeaseDetailBean bean;
    /**
     * Rows for the parameter list, filled once from other_params in initUI; it is created in
     * onCreate before loadData, so initUI never sees it null.
     */
    private List<String> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        setToolbar(toolbarDetails, tvMiddle, getString(R.string.details));
        toolbarDetails.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The details may not have loaded yet
                if (bean != null && bean.getData() != null) {
                    Intent intent = new Intent(DetailsActivity.this, EditDataActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole detail bean travels as a Serializable under "lease".
                    bundle.putSerializable("lease", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Returns true in both branches, so the click counts as handled even when nothing
                // opens.
                return true;
            }
        });

        // A missing type extra gives null, which TextUtils.equals treats as unequal, so the button
        // shows unless the caller passed exactly "deleted".
        if (TextUtils.equals("deleted", getIntent().getStringExtra("type"))) {
            btnDetails.setVisibility(View.GONE);
        } else {
            btnDetails.setVisibility(View.VISIBLE);
        }
        // context must be set before loadData, because the request and its result handler both
        // read it.
        context = this;
        id = getIntent().getStringExtra("id");
        list = new ArrayList<>();
        loadData();


    }

    private void loadData() {
        // The loading dialog is shown here and hidden in onNext for every code, including codes
        // the switch ignores.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<LeaseDetailBean>() {
            @Override
            public void call(Subscriber<? super LeaseDetailBean> subscriber) {
                // Runs on the io thread chosen by subscribeOn and emits a single value.
                LeaseDetailBean leaseDetail = HttpUrls.getInstance().getLeaseDetail(context, id);
                subscriber.onNext(leaseDetail);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<LeaseDetailBean>() {
                    @Override
                    public void onNext(LeaseDetailBean leaseDetailBean) {
                        UIHelper.hideDialogForLoading();
                        // Only code 0 fills the screen; 8888 and 10000 go to helpers in T, and any
                        // other code leaves the views empty with no message.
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
        bean = leaseDetailBean;
        // Picasso needs a target size before centerCrop, which resize supplies; a failed load
        // shows ic_logo instead.
        Picasso.with(context).load(leaseDetailBean.getData().getPicture_url())
                .centerCrop()
                .resize(72, 72)
                .error(R.drawable.ic_logo)
                .into(ivDetailsPage);


        tvDetailsName.setText(leaseDetailBean.getData().getName());
        String time;
        // Picks the suffix for the price line from the fee duration type; an unknown type gives an
        // empty suffix.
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
            default:
                time = "";
                break;
        }
        // For example, unit_fee 10, currency USD and type daily give "10 USD/" followed by the day
        // string; an unknown type leaves the text ending in "/".
        String unit = leaseDetailBean.getData().getUnit_fee() + " " + leaseDetailBean.getData().getCurrency() + "/" + time;
        tvDetailsUnit.setText(unit);
        tvDetailsDeposits.setText(String.format(getString(R.string.cash_deposits), leaseDetailBean.getData().getDeposit()));
        tvDetailsType.setText(String.format(getString(R.string.type), leaseDetailBean.getData().getLease_small_type_name()));

        tvDetailsIntroduction.setText(leaseDetailBean.getData().getDescription());
        // Only the first lease picture is shown, and only when the list has at least one entry;
        // otherwise the image keeps its layout default.
        if (leaseDetailBean.getData().getLease_pictures() != null && leaseDetailBean.getData().getLease_pictures().size() > 0) {
            Picasso.with(context)
                    .load(leaseDetailBean.getData().getLease_pictures().get(0).getPicture_url())
                    .error(R.drawable.ic_logo)
                    .into(ivDetailsIntroduction);
        }


        // other_params holds a JSON array of ParameterBean, and each entry becomes one row, so
        // name Color with getcontext Red shows as "Color:Red". The adapter is set only when the
        // string is non-empty, so without it the list has no adapter.
        if (!TextUtils.isEmpty(leaseDetailBean.getData().getOther_params())) {
            Gson gson = new Gson();
            List<ParameterBean> beanList = gson.fromJson(leaseDetailBean.getData().getOther_params(), new TypeToken<List<ParameterBean>>() {
            }.getType());
            if (beanList != null && beanList.size() > 0) {
                for (int i = 0; i < beanList.size(); i++) {
                    list.add(beanList.get(i).getName() + ":" + beanList.get(i).getcontext());
                }
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
            lvDetailsParameters.setAdapter(arrayAdapter);
        }

    }

    @OnClick(R.id.btn_details)
    public void onViewClicked() {
        dialog();
    }

    /**
     * Sends the disable request for id on an io thread and handles the reply on the main thread.
     */
    private void offhire() {
        Observable.create(new Observable.OnSubscribe<DisableBean>() {
            @Override
            public void call(Subscriber<? super DisableBean> subscriber) {
                DisableBean disableBean = HttpUrls.getInstance().disableLease(context, id);
                subscriber.onNext(disableBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<DisableBean>() {
                    @Override
                    public void onNext(DisableBean disableBean) {
                        switch (disableBean.getCode()) {
                            case 200:
                            case 201:
                                // A 200 or 201 reply can still carry an error body. If the data
                                // text contains "code", it is parsed as NormalBean, and its
                                // message is shown only when the nested code is 300; any other
                                // nested code shows nothing and the screen stays open.
                                if (disableBean.getData().contains("code")) {
                                    Gson gson = new Gson();
                                    NormalBean normalBean = gson.fromJson(disableBean.getData(), NormalBean.class);
                                    if (normalBean.getData().getCode() == 300) {
                                        T.showShort(context, normalBean.getData().getMessage());
                                    }
                                } else {
                                    T.showShort(context, getString(R.string.submit_success));
                                    // The starting intent is handed back with RESULT_OK before
                                    // finish, so the caller gets back the extras it sent.
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                }
                                break;

                            case 503:
                                // On this request 503 goes to LoginActivity.JumpLoginActivity.
                                LoginActivity.JumpLoginActivity(context);
                                break;

                            case 8888:
                                T.showError(context);
                                break;

                            case 10000:
                                T.showNoHttp(context);
                                break;
                            default:
                                // Any other code is read as JSON shaped like
                                // {"data":{"message":...}}. A body of another shape only prints
                                // the JSONException, so the user sees no message.
                                try {
                                    JSONObject object = new JSONObject(disableBean.getData());
                                    T.showShort(context, object.getJSONObject("data").getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });

    }

    /**
     * Asks for confirmation before offhire: the positive button dismisses and then starts the
     * request, and the negative one only dismisses.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.sure_offhire));
        builder.setTitle("");
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                offhire();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_datas, menu);
        return true;
    }
}

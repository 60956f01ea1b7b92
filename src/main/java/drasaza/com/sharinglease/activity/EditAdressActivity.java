/*
 * Final step of creating or editing a lease: it collects a picked GPS location and a typed
 * address, then submits the whole lease. initUI reads the LeaseCreadBean passed under "body",
 * prefills both values and decides between edit and create from the "type" extra. Picking a
 * location goes through EditLocationActivity and onActivityResult. The toolbar menu validates both
 * values, builds a form into the body field and calls createLease, which posts it on an io thread.
 * On 200 or 201 it sets "isEdit" in shared preferences and returns to MyShareActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package drasaza.com.sharinglease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.LeaseCreadBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditAdressActivity extends BaseActivity {
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_address_location)
    TextView tvAddressLocation;
    @BindView(R.id.edt_address_details)
    EditText edtAddressDetails;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    /**
     * Carries every lease field except the two addresses; all of these are copied into the form
     * unchanged.
     */
    private LeaseCreadBean bean;
    /**
     * True only when the type extra equals "edit". It adds lease_id to the form, chooses the
     * success text and is passed to createLeases.
     */
    private boolean isEdit = false;
    /**
     * GPS location text, taken from the bean or from EditLocationActivity; the menu refuses to
     * submit while it is empty.
     */
    private String loaction;
    private String leaseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_aress);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        setToolbar(toolbar, tvMiddle, getString(R.string.edit_address));
        Bundle extras = getIntent().getExtras();
        // The extras and the "body" entry are read without null checks, so the starting intent
        // must carry a LeaseCreadBean.
        bean = (LeaseCreadBean) extras.getSerializable("body");
        if (!TextUtils.isEmpty(bean.getLease().getLocation())){
            edtAddressDetails.setText(bean.getLease().getLocation());
        }

        if (!TextUtils.isEmpty(bean.getLease().getGps_location())){
            loaction = bean.getLease().getGps_location();
            tvAddressLocation.setText(getString(R.string.has_chosen));
        }
        // The "" default keeps null out of the comparison, so a missing type means create.
        isEdit = TextUtils.equals("edit", extras.getString("type", ""));
        leaseId = extras.getString("leaseId");

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both checks show the same complete_address message; the typed address is read
                // from the field, not from the bean.
                if (TextUtils.isEmpty(loaction)) {
                    T.showShort(EditAdressActivity.this, getString(R.string.complete_address));
                } else if (TextUtils.isEmpty(edtAddressDetails.getText().toString())){
                    T.showShort(EditAdressActivity.this, getString(R.string.complete_address));
                } else {
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("lease[lease_large_type_id]", bean.getLease().getLease_large_type_id())
                            .add("lease[lease_middle_type_id]", bean.getLease().getLease_middle_type_id())
                            .add("lease[lease_small_type_id]", bean.getLease().getLease_small_type_id())
                            .add("lease[name]", bean.getLease().getName())
                            .add("lease[gps_location]", loaction)
                            .add("lease[deposit]", bean.getLease().getDeposit())
                            .add("lease[fee_duration_type]", bean.getLease().getFee_duration_type())
                            .add("lease[unit_fee]", bean.getLease().getUnit_fee())
                            .add("lease[other_params]", bean.getLease().getOther_params())
                            .add("lease[location]", edtAddressDetails.getText().toString())
                            .add("lease[description]", bean.getLease().getDescription())
                            .add("lease[picture_qnkey]", bean.getLease().getPicture_qnkey())
                            .add("picture_qnkeys[]", bean.getPicture_qnkeys());
                    // Without lease_id the form describes a new lease; with it, createLeases also
                    // receives isEdit as true.
                    if (isEdit) {
                        builder.add("lease_id", leaseId);
                    }

                    // The form goes through the body field because the io-thread callback in
                    // createLease reads it from there.
                    body = builder.build();
                    createLease();
                }

                return true;
            }
        });
    }

    /**
     * Written only by the menu handler just before createLease, so each request sends the form
     * built from the latest input.
     */
    private RequestBody body;

    private void createLease() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int status = HttpUrls.getInstance().createLeases(EditAdressActivity.this, body, isEdit);
                subscriber.onNext(status);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer status) {
                        UIHelper.hideDialogForLoading();
                        // 500 goes to LoginActivity.JumpLoginActivity; codes not listed only hide
                        // the loading dialog.
                        switch (status) {
                            case 200:
                            case 201:
                                if (isEdit) {
                                    T.showShort(EditAdressActivity.this, getString(R.string.submit_success));
                                } else {
                                    T.showShort(EditAdressActivity.this, getString(R.string.creat_success));
                                }
                                // The "isEdit" preference is set to true after both a creation and
                                // an edit.
                                SharedPreferencesUtil.putBoolean(EditAdressActivity.this, "isEdit", true);
                                Intent intent = new Intent(EditAdressActivity.this, MyShareActivity.class);
                                // If MyShareActivity is already in the task, every activity above
                                // it, this one included, is finished.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                            case 500:
                                LoginActivity.JumpLoginActivity(EditAdressActivity.this);
                                break;
                            case 8888:
                                T.showError(EditAdressActivity.this);
                                break;
                            case 10000:
                                T.showNoHttp(EditAdressActivity.this);
                                break;

                        }
                    }
                });
    }


    @OnClick(R.id.layout_address)
    public void onViewClicked() {
        Intent intent = new Intent(EditAdressActivity.this, EditLocationActivity.class);
        // onActivityResult does not check request code 1002 and treats any result as a location
        // pick.
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick sets the label to not_choose but keeps any earlier loaction, so the
        // menu check can still pass with the old value.
        if (resultCode == RESULT_OK) {
            loaction = data.getStringExtra("loaction");
            tvAddressLocation.setText(getString(R.string.has_chosen));
        } else {
            tvAddressLocation.setText(getString(R.string.not_choose));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_address, menu);
        return true;
    }
}

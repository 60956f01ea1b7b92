/*
 * Collects an application form with six fields: coin name, website, contact, phone, email and
 * telegram group. It posts the form to the server. ToolClass ties the submit button's enabled
 * state to the six fields. On click, the form body is built on the main thread and passed to
 * HttpUrls.appliesPay on the io scheduler. A Boolean result shows a success toast and closes the
 * screen; other results are left to BaseSubscriber.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.http.BaseSubscriber;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayAppliesActivity extends BaseActivity {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_applies_name)
    EditText edtAppliesName;
    @BindView(R.id.edt_applies_url)
    EditText edtAppliesUrl;
    @BindView(R.id.edt_applies_contact)
    EditText edtAppliesContact;
    @BindView(R.id.edt_applies_phone)
    EditText edtAppliesPhone;
    @BindView(R.id.edt_applies_mail)
    EditText edtAppliesMail;
    @BindView(R.id.edt_applies_telegram)
    EditText edtAppliesTelegram;
    @BindView(R.id.btn_applies_submit)
    Button btnAppliesSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applies);
        ButterKnife.bind(this);
        setToolbar(toolbar, tvMiddle, getString(R.string.join_pay));
        // All six EditTexts are passed, so the submit button's enabled state depends on all of
        // them.
        ToolClass.setButtonEnableByEdittext(btnAppliesSubmit, edtAppliesContact, edtAppliesMail, edtAppliesName, edtAppliesPhone, edtAppliesUrl, edtAppliesTelegram);
    }


    @OnClick(R.id.btn_applies_submit)
    public void onViewClicked() {
        // The body is built here on the main thread, before the Observable, so every EditText is
        // read on the UI thread. The field is final so the anonymous OnSubscribe can capture it.
        // FormBody sends the bracketed apply[...] keys form-url-encoded.
        final RequestBody requestBody =
                new FormBody.Builder().add("apply[coin_name]", edtAppliesName.getText().toString())
                        .add("apply[website_address]", edtAppliesUrl.getText().toString())
                        .add("apply[contact]", edtAppliesContact.getText().toString())
                        .add("apply[phone_number]", edtAppliesPhone.getText().toString())
                        .add("apply[email]", edtAppliesMail.getText().toString())
                        .add("apply[telegram_group]", edtAppliesTelegram.getText().toString())
                        .build();

        // The dialog opened here is closed in onNext before the result is inspected.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object object = HttpUrls.getInstance().appliesPay(context, requestBody);
                subscriber.onNext(object);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Object>(context) {
            @Override
            public void onNext(Object o) {
                // The dialog is hidden before super.onNext, so it closes whatever type the result
                // has.
                UIHelper.hideDialogForLoading();
                super.onNext(o);
                // Success is signalled by the result's type being Boolean; only then does the
                // screen close.
                if (o instanceof Boolean) {
                    T.showShort(context, getString(R.string.submit_success));
                    finish();
                }


            }
        });
    }
}

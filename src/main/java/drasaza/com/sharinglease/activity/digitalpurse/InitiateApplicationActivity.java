/*
 * Collects a crowdfunding application from seven text fields and submits it as query parameters of
 * one request URL. initUI hands the submit button and all seven fields to ToolClass. A tap on the
 * button runs application, which URL-encodes each value into the query string, sends it on an io
 * thread and handles the reply on the main thread. On success the screen closes.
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
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.bean.CreateAppliesBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发起申请
 */
public class InitiateApplicationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.edt_crowdfunding_name)
    EditText edtCrowdfundingName;
    @BindView(R.id.edt_crowdfunding_url)
    EditText edtCrowdfundingUrl;
    @BindView(R.id.edt_crowdfunding_contact)
    EditText edtCrowdfundingContact;
    @BindView(R.id.edt_crowdfunding_phone)
    EditText edtCrowdfundingPhone;
    @BindView(R.id.edt_crowdfunding_mail)
    EditText edtCrowdfundingMail;
    @BindView(R.id.edt_crowdfunding_amount)
    EditText edtCrowdfundingAmount;
    @BindView(R.id.edt_crowdfunding_recommender)
    EditText edtCrowdfundingRecommender;
    @BindView(R.id.btn_crowdfunding_submit)
    Button btnCrowdfundingSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiate_application);
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        setToolbar(toolbar, tvMiddle, getString(R.string.initiate_application));
        // The button and every field that application later reads are passed together, so the
        // button's state depends on exactly the inputs that get submitted.
        ToolClass.setButtonEnableByEdittext(btnCrowdfundingSubmit, edtCrowdfundingAmount, edtCrowdfundingContact, edtCrowdfundingMail,
                edtCrowdfundingName, edtCrowdfundingPhone, edtCrowdfundingRecommender, edtCrowdfundingUrl);
    }

    /**
     * 对查询参数进行URL编码
     */
    private static String encode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback that returns
            // the raw value should not run. Spaces become "+" and "&" becomes "%26", so user text
            // cannot split the query; for example, "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 申请众筹
     */
    private void application() {
        UIHelper.showDialogForLoading(this, "", true);
        // Each value is encoded on its own, not the whole URL, so the "?", "&" and "=" separators
        // stay literal. For example, the name "A&B" is sent as name=A%26B.
        final String applications = String.format("%s/crowdsale_applies/create?name=%s&address=%s&contact=%s&phone=%s&email=%s&amount=%s&recommended_by=%s",
                HttpUrls.BaseUrl, encode(edtCrowdfundingName.getText().toString()), encode(edtCrowdfundingUrl.getText().toString()),
                encode(edtCrowdfundingContact.getText().toString()), encode(edtCrowdfundingPhone.getText().toString()), encode(edtCrowdfundingMail.getText().toString()),
                encode(edtCrowdfundingAmount.getText().toString()), encode(edtCrowdfundingRecommender.getText().toString()));
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object applies = HttpUrls.getInstance().crowdsaleApplies(context, applications);
                subscriber.onNext(applies);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BasesSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        UIHelper.hideDialogForLoading();
                        // A String is a message shown as a toast. A 401 ErrorBean opens login, and
                        // any other ErrorBean shows the server's error text. A CreateAppliesBean
                        // means success: a toast is shown and the screen closes.
                        if (o instanceof String) {
                            T.showShort(context, (String) o);
                        } else if (o instanceof ErrorBean) {
                            if (((ErrorBean) o).getStatus() == 401) {
                                LoginActivity.JumpLoginActivity(context);
                            } else {
                                T.showShort(context, ((ErrorBean) o).getJson().getError());
                            }
                        } else if (o instanceof CreateAppliesBean) {
                            T.showShort(context, getString(R.string.submit_success));
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_crowdfunding_submit)
    public void onViewClicked() {
        // Runs on each tap of the submit button; there is no extra check of the fields here.
        application();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if the screen closes while the request is still running.
        UIHelper.hideDialogForLoading();
    }
}

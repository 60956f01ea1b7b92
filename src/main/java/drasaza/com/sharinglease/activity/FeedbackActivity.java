/*
 * Collects a feedback message plus a contact name, phone and email, then sends them to the server.
 * The fields are checked in a fixed order, and only when all four are non-empty is the request
 * sent. The request is posted as form fields on an io thread through HttpUrls, and the string
 * reply is handled on the main thread. A loading dialog is shown before the request and hidden
 * both when the reply arrives and in onDestroy. The `context` field is set in initUI and used by
 * the subscriber for toasts and for the login jump.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.edt_options)
    EditText edtOptions;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_mail)
    EditText edtMail;
    /**
     * Holds this activity; it is set in initUI before any submit can happen.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Keeps the keyboard hidden on entry and resizes the window when it appears, so the form
        // fields stay reachable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        context = this;

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMiddle.setText(getString(R.string.opition_feedback));
    }

    /**
     * Starts this screen from any Context, with no extras needed.
     */
    public static void JumpFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.layout_feedback, R.id.btn_submit_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the outer layout dismisses the soft keyboard.
            case R.id.layout_feedback: {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                break;
            }
            case R.id.btn_submit_feedback: {
                // Only the first empty field is reported. For example, with both name and phone
                // empty, only the name toast appears.
                if (TextUtils.isEmpty(edtOptions.getText().toString())) {
                    T.showShort(this, getString(R.string.put_feedback));
                } else if (TextUtils.isEmpty(edtName.getText().toString())) {
                    T.showShort(this, getString(R.string.write_name));
                } else if (TextUtils.isEmpty(edtPhone.getText().toString())) {
                    T.showShort(FeedbackActivity.this, getString(R.string.write_phone));
                } else if (TextUtils.isEmpty(edtMail.getText().toString())) {
                    T.showShort(this, getString(R.string.write_mail));
                } else {
                    setFeedback();
                }
                break;
            }


        }
    }

    private void setFeedback() {
        // The dialog is not cancelable, so it stays until the reply handler or onDestroy hides it.
        UIHelper.showDialogForLoading(FeedbackActivity.this,
                "", false);
        // Each value goes under a bracketed "feedback[...]" form key, read from the fields at the
        // moment of submit.
        RequestBody body = new FormBody.Builder()
                .add("feedback[contact_name]", edtName.getText().toString())
                .add("feedback[contact_number]", edtPhone.getText().toString())
                .add("feedback[contact_email]", edtMail.getText().toString())
                .add("feedback[content]", edtOptions.getText().toString())
                .build();

        // The emitter delivers exactly one onNext with the server's reply string, run off the main
        // thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String feedbacks = HttpUrls.getInstance().getFeedbacks(context, body);
                subscriber.onNext(feedbacks);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<String>() {
                    @Override
                    public void onNext(String reply) {
                        UIHelper.hideDialogForLoading();
                        // A reply of "500" opens login and a 2xx status counts as success and
                        // closes the screen. Anything else shows a failure toast.
                        if (TextUtils.isDigitsOnly(reply) && (reply.startsWith("2") || reply.equals("500"))) {
                            // Worked cases: "201" and "2" are all digits and start with 2, so they
                            // count as success. "404" and "error" fall through to the failure
                            // toast.
                            if (TextUtils.equals("500", reply)) {
                                LoginActivity.JumpLoginActivity(context);
                            } else {
                                T.showShort(context, getString(R.string.submit_success));
                                finish();
                            }
                        } else {
                            T.showShort(context, getString(R.string.submit_failed));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading dialog if the screen is destroyed while the request is still pending.
        UIHelper.hideDialogForLoading();
    }
}

/*
 * Lets the user enter a card and registers it with the backend in two stages. First the
 * CardInputWidget's card is exchanged for a Stripe token. On success, the token id is sent through
 * HttpUrls.setPayment on an IO thread, and the reply is handled on the main thread. A loading
 * dialog is shown before tokenising and hidden when Stripe reports an error or when the server
 * reply arrives. The server's code decides whether the screen closes, opens login or only shows a
 * toast.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.CreadCardBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCreditCardActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.card_input_widget)
    CardInputWidget cardInputWidget;
    private Context context;
    private Stripe stripe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        try {
            // An AuthenticationException from creating Stripe or setting the key is only printed,
            // and the screen carries on with whatever stripe holds.
            stripe = new Stripe(this);
            stripe.setDefaultPublishableKey("YOUR_STRIPE_PUBLISHABLE_KEY");
        } catch (AuthenticationException e) {
            e.printStackTrace();
        }
        context = this;
        // Repeats BaseActivity.setToolbar's steps inline: the system title is blanked so only
        // tvMiddle shows a title, and the back arrow finishes the screen.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvMiddle.setText(getString(R.string.add_credit_card));
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {

        // getCard() returns null when the widget's fields do not form a valid card; this is the
        // only check before tokenising.
        Card card = cardInputWidget.getCard();
        if (card == null) {
            T.showShort(context, "Invalid Card Data");
        } else {
            //导入的产生 token 的 jar 包中有已经user card的方法，直接使用即可。
            UIHelper.showDialogForLoading(this, "", false);
            // createToken answers asynchronously through the callback. Only onSuccess continues to
            // setCard, and on that path setCard is what later hides the loading dialog.
            stripe.createToken(
                    card,
                    new TokenCallback() {
                        @Override
                        public void onSuccess(Token token) {
                            L.D("成功得到token：" + token.getId());
                            setCard(token.getId());
                        }

                        @Override
                        public void onError(Exception error) {
                            UIHelper.hideDialogForLoading();
                            T.showShort(context, getString(R.string.add_failure));
                            L.D("失败原因：" + error.getMessage());
                        }
                    }
            );
        }
    }

    private void setCard(final String id) {
        // setPayment is a blocking network call, so it runs on Schedulers.io(). Its result is
        // delivered to onNext on the main thread, where the dialog and toasts can be touched.
        Observable.create(new Observable.OnSubscribe<CreadCardBean>() {
            @Override
            public void call(Subscriber<? super CreadCardBean> subscriber) {
                CreadCardBean cardBean = HttpUrls.getInstance().setPayment(context, id);
                subscriber.onNext(cardBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CreadCardBean>() {
                    @Override
                    public void onNext(CreadCardBean creadCardBean) {
                        UIHelper.hideDialogForLoading();
                        // Codes 200 and 0 both count as success: the screen finishes and a toast
                        // confirms. 401 opens LoginActivity, 404 and 8888 show server_busy, and
                        // 10000 shows no_http. Any other code only hides the dialog and leaves the
                        // screen open.
                        switch (creadCardBean.getCode()) {
                            case 200:
                            case 0:
                                finish();
                                T.showShort(context, getString(R.string.submit_success));
                                break;
                            case 401:
                                jumpActivity(context, LoginActivity.class);
                                break;
                            case 404:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;

                        }
                    }
                });
    }

}

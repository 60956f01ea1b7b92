/*
 * Shows the user's wallet summary: how many deposits, credit cards and balances the server
 * reports, plus a digital wallet row whose visibility the server decides. Each loader runs a
 * blocking HttpUrls call on an io thread, then on the main thread turns the response code into a
 * count kept in a field and written to a TextView. initUI must run before the loaders because it
 * sets the context they pass to HttpUrls. Returning to the screen reloads deposits and cards only,
 * and tapping a row opens the matching detail screen.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.balance.MyBlancesActivity;
import drasaza.com.sharinglease.activity.digitalpurse.DigitalWalletActivity;
import drasaza.com.sharinglease.bean.BalancesBean;
import drasaza.com.sharinglease.bean.CreditCardsBean;
import drasaza.com.sharinglease.bean.DepositsBean;
import drasaza.com.sharinglease.bean.DisplayBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.http.BaseSubscriber;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_credit_card)
    TextView tvCreditCard;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.layout_digital)
    RelativeLayout layoutDigital;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_travel_card)
    TextView tvTravelCard;
    /**
     * Assigned in initUI and read by every loader, including on the io thread where the request
     * runs.
     */
    private Context context;
    /**
     * Counts start at 0 and change only on a success code, so a failed or unknown response leaves
     * the last shown value on screen.
     */
    private int depositNum = 0, cardsNum = 0, balanceNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // initUI comes first because it assigns context; the four loads then start together, and
        // their responses may arrive in any order.
        initUI();
        loadDeposit();
        loadCards();
        loadBalance();
        getDigital();
    }

    private void initUI() {
        context = this;
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvMiddle.setText(getString(R.string.my_wallet));
    }

    private void loadBalance() {
        // This is the only loader that shows the loading dialog, and its onNext is the only place
        // in this class that hides it.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<BalancesBean>() {
            @Override
            public void call(Subscriber<? super BalancesBean> subscriber) {
                BalancesBean bean = HttpUrls.getInstance().getBalances(context, "1");
                // Only onNext is emitted, never onCompleted, so the subscriber receives exactly
                // one value per call.
                subscriber.onNext(bean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<BalancesBean>() {
                    @Override
                    public void onNext(BalancesBean balancesBean) {
                        UIHelper.hideDialogForLoading();
                        L.D("code" + balancesBean.getCode());
                        // Only code 0 counts as success; the count is the size of the returned
                        // list, so a list of three balances shows 3.
                        if (balancesBean.getCode() == 0) {
                            balanceNum = balancesBean.getData().size();
                        }
                        tvBalance.setText(String.valueOf(balanceNum));
                    }
                });
    }

    private void loadDeposit() {
        Observable.create(new Observable.OnSubscribe<DepositsBean>() {
            @Override
            public void call(Subscriber<? super DepositsBean> subscriber) {

                DepositsBean deposit = HttpUrls.getInstance().getDeposit(context);
                subscriber.onNext(deposit);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<DepositsBean>() {
                    @Override
                    public void onNext(DepositsBean depositsBean) {
                        // Codes 0 and 200 both count as success, and the deposit count becomes 1
                        // whenever data is present rather than a list size, so any non-null data
                        // shows 1.
                        switch (depositsBean.getCode()) {
                            case 0:
                            case 200:
                                if (depositsBean.getData() != null) {
                                    depositNum = 1;
                                }
                                break;
                            case 500:
                                Gson gson = new Gson();
                                ErrorBean errorBean = gson.fromJson(depositsBean.getError(), ErrorBean.class);
                                // 401: session expired, log in again
                                if (errorBean.getStatus() == 401) {
                                    jumpActivity(context, LoginActivity.class);
                                }
                                break;
                            // 8888 only shows a server-busy toast; codes not listed here pass
                            // through without action.
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;

                        }
                        // Runs after the switch for every code, so the field's current value is
                        // shown even when the response failed.
                        tvDeposit.setText(String.valueOf(depositNum));
                    }
                });
    }

    private void loadCards() {
        Observable.create(new Observable.OnSubscribe<CreditCardsBean>() {
            @Override
            public void call(Subscriber<? super CreditCardsBean> subscriber) {
                CreditCardsBean payment = HttpUrls.getInstance().getPayment(context);
                subscriber.onNext(payment);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CreditCardsBean>() {
                    @Override
                    public void onNext(CreditCardsBean creditCardsBean) {
                        if (creditCardsBean.getCode() == 0) {
                            // As with balances, only code 0 replaces the count, using the list
                            // size.
                            cardsNum = creditCardsBean.getData().size();
                        }
                        tvCreditCard.setText(String.valueOf(cardsNum));
                    }
                });
    }

    /**
     * Dispatches on the tapped row's id and hands the matching activity class to jumpActivity
     * along with the stored context.
     */
    @OnClick({R.id.layout_digital, R.id.layout_balance, R.id.layout_despoit, R.id.layout_credit_card, R.id.layout_travel_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_digital:
                jumpActivity(context, DigitalWalletActivity.class);
                break;
            case R.id.layout_balance:
                jumpActivity(context, MyBlancesActivity.class);
                break;
            case R.id.layout_despoit:
                jumpActivity(context, DespoitActivity.class);
                break;
            case R.id.layout_credit_card:
                jumpActivity(context, CreditCardActivity.class);
                break;
        }
    }

    /**
     * Runs when the stopped activity comes back to the front; deposits and cards are fetched
     * again, while the balance count and the digital wallet row keep what onCreate loaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadDeposit();
        loadCards();
    }

    /**
     * The display call returns Object, so the result is checked with instanceof, and any other
     * type leaves the digital row as the layout set it. This subscriber is the context-taking
     * BaseSubscriber from the http package, and its onNext runs before the visibility check.
     */
    private void getDigital() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object usingDigital = HttpUrls.getInstance().display(context);
                subscriber.onNext(usingDigital);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object bean) {
                        super.onNext(bean);
                        if (bean instanceof DisplayBean) {
                            DisplayBean.DataBean dataBean = ((DisplayBean) bean).getData();
                            // GONE rather than INVISIBLE removes the row from the layout, so it
                            // takes no space.
                            if (dataBean.isEncrypt_wallet()) {
                                layoutDigital.setVisibility(View.VISIBLE);
                            } else {
                                layoutDigital.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }
}

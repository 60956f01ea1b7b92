/*
 * Shows one firm's balance details and the balance cards it offers, using firm data passed in the
 * launching intent's extras. On start it asks the server for an unpaid balance order and loads the
 * card list; tapping a card records its id, raises the isCreat flag and repeats the unpaid check.
 * If an unpaid order exists, its first entry is opened in BalancePayActivity; otherwise, only when
 * the flag is set, a new order is created for the tapped card and opened the same way. The toolbar
 * menu and two rows open the refund, prepaid and consumption record screens for the same firm.
 */
package drasaza.com.sharinglease.activity.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.adapter.BalanceCardsAdapter;
import drasaza.com.sharinglease.bean.BalanceCardsBean;
import drasaza.com.sharinglease.bean.BalanceOrderBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.UnpaidBalanceBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BalanceDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_balance_unit)
    TextView tvBalanceUnit;
    @BindView(R.id.recycler_balance_cards)
    XRecyclerView recyclerBalanceCards;
    /**
     * Read from the extras with no default; only the exact value "pay" hides the bottom layout,
     * and null or any other value shows it.
     */
    private String type;
    private Context context;
    /**
     * Owned by this activity and shared with the adapter by reference, so loadData refills it in
     * place and then notifies the adapter.
     */
    private List<BalanceCardsBean.DataBean> list;
    private BalanceCardsAdapter adapter;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_firm)
    TextView tvBalanceFirm;
    @BindView(R.id.layout_balance_bottom)
    LinearLayout layoutBalanceBottom;
    /**
     * Defaults to an empty string when absent; it is sent with the unpaid-order and card requests
     * and passed on to the record screens.
     */
    private String firmId;
    /**
     * Id of the most recently tapped card, read only when creatOrder is called.
     */
    private String id;
    private String firm;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_details);
        ButterKnife.bind(this);
        initUI();
        // Both requests start here at once; the unpaid check runs with isCreat still false, so it
        // can open the pay screen but cannot create an order.
        getBalanceOrder();
        loadData();
    }

    private void initUI() {
        context = this;
        list = new ArrayList<>();
        adapter = new BalanceCardsAdapter(this, list);
        // The activity must be started with extras: if none are attached, this is null and the
        // next line throws.
        Bundle bundle = getIntent().getExtras();
        firmId = bundle.getString("firmId", "");
        firm = bundle.getString("firm", "");
        type = bundle.getString("type");
        setToolbar(toolbar, tvMiddle, getString(R.string.balance_details));
        tvBalance.setText(firm + " " + getString(R.string.balance));
        tvBalanceFirm.setText(bundle.getString("note", ""));
        // Firm, note and unit come straight from the extras, with empty text when a key is
        // missing.
        tvBalanceUnit.setText(bundle.getString("unit", ""));

        if (TextUtils.equals("pay", type)) {
            layoutBalanceBottom.setVisibility(View.GONE);
        } else {
            layoutBalanceBottom.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerBalanceCards.setLayoutManager(manager);
        recyclerBalanceCards.setAdapter(adapter);
        adapter.setOnItemClickListener(new BalanceCardsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The flag is raised before the check so that only a user tap, not the check made
                // in onCreate, can lead to a new order.
                isCreat = true;
                id = String.valueOf(list.get(position).getId());
                getBalanceOrder();
            }
        });
        // The listener ignores which item was chosen, so any item from the inflated menu opens the
        // refund records for this firm.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(context, RefundRecordActivity.class);
                intent.putExtra("firmId", firmId);
                intent.putExtra("firm", firm);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * One-shot request to create an order: set on a card tap and cleared just before creatOrder
     * runs.
     */
    private boolean isCreat = false;

    private void getBalanceOrder() {
        Observable.create(new Observable.OnSubscribe<UnpaidBalanceBean>() {
            @Override
            public void call(Subscriber<? super UnpaidBalanceBean> subscriber) {
                UnpaidBalanceBean unpaidBalances = HttpUrls.getInstance().getUnpaidBalances(context, firmId);
                subscriber.onNext(unpaidBalances);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<UnpaidBalanceBean>() {
                    @Override
                    public void onNext(UnpaidBalanceBean unpaidBalanceBean) {
                        L.D("余额列表的code" + unpaidBalanceBean.getCode());
                        // Only code 0 is handled; any other code is ignored without a message.
                        switch (unpaidBalanceBean.getCode()) {
                            case 0:
                                // An unpaid order is paid first; otherwise a pending card choice creates a new order
                                if (unpaidBalanceBean.getData().size() > 0) {
                                    // Only the first unpaid entry is used: with two unpaid orders,
                                    // only get(0) is opened here. The extras carry the order's
                                    // creation time, uuid and ids as strings.
                                    Intent intent = new Intent(context, BalancePayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("currency", unpaidBalanceBean.getData().get(0).getCurrency());
                                    bundle.putString("price", unpaidBalanceBean.getData().get(0).getPrice());
                                    bundle.putString("firm", firm);
                                    bundle.putString("time", String.valueOf(unpaidBalanceBean.getData().get(0).getOrder().getCreated_at()));
                                    bundle.putString("uuid", unpaidBalanceBean.getData().get(0).getOrder().getUuid());
                                    bundle.putString("orderId", String.valueOf(unpaidBalanceBean.getData().get(0).getOrder().getId()));
                                    bundle.putString("balanceId", String.valueOf(unpaidBalanceBean.getData().get(0).getId()));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    if (isCreat) {
                                        // Cleared before the request is sent, so a repeated check
                                        // that also finds no unpaid order does not create a second
                                        // order for the same tap.
                                        isCreat = false;
                                        creatOrder(id);
                                    }
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Requests a new order for the given card id and, on success, opens the pay screen with the
     * same extra keys that getBalanceOrder uses, so BalancePayActivity receives both cases in the
     * same form.
     */
    private void creatOrder(final String id) {
        Observable.create(new Observable.OnSubscribe<BalanceOrderBean>() {
            @Override
            public void call(Subscriber<? super BalanceOrderBean> subscriber) {
                BalanceOrderBean balanceOrder = HttpUrls.getInstance().getBalanceOrder(context, id);
                subscriber.onNext(balanceOrder);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<BalanceOrderBean>() {
                    @Override
                    public void onNext(BalanceOrderBean balanceOrderBean) {
                        switch (balanceOrderBean.getCode()) {
                            case 0:
                                // Code 0 without data does nothing.
                                if (balanceOrderBean.getData() != null) {
                                    Intent intent = new Intent(context, BalancePayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("currency", balanceOrderBean.getData().getCurrency());
                                    bundle.putString("price", balanceOrderBean.getData().getPrice());
                                    bundle.putString("firm", firm);
                                    bundle.putString("time", String.valueOf(balanceOrderBean.getData().getOrder().getCreated_at()));
                                    bundle.putString("uuid", balanceOrderBean.getData().getOrder().getUuid());
                                    bundle.putString("orderId", String.valueOf(balanceOrderBean.getData().getOrder().getId()));
                                    bundle.putString("balanceId", String.valueOf(balanceOrderBean.getData().getId()));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                                break;
                            // This endpoint reports errors under 503, not the 500 that
                            // WalletActivity checks. The error text is read as JSON only when it
                            // contains "status", as in loadData, and only status 401 leads to login.
                            case 503:
                                String error = balanceOrderBean.getError();
                                if (!error.contains("status")) {
                                    break;
                                }
                                Gson gson = new Gson();
                                ErrorBean errorBean = gson.fromJson(error, ErrorBean.class);
                                int state = errorBean.getStatus();
                                if (state == 401) {
                                    LoginActivity.JumpLoginActivity(context);
                                }
                                break;
                            // 8888 and 10000 each hand the context to a different helper in T; any
                            // other code is ignored.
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

    private void loadData() {
        // Hidden in this request's onNext, or in onStop if the user leaves before the response
        // arrives.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<BalanceCardsBean>() {
            @Override
            public void call(Subscriber<? super BalanceCardsBean> subscriber) {
                BalanceCardsBean balanceRules = HttpUrls.getInstance().getBalanceRules(context, firmId);
                subscriber.onNext(balanceRules);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<BalanceCardsBean>() {
                    @Override
                    public void onNext(BalanceCardsBean balanceCardsBean) {
                        UIHelper.hideDialogForLoading();
                        // Cleared before the code is checked, so any response other than 0 leaves
                        // the list empty.
                        list.clear();
                        switch (balanceCardsBean.getCode()) {
                            case 0:
                                // With code 0 the list is filled from getData; for example, three
                                // cards returned show three rows.
                                list.addAll(balanceCardsBean.getData());
                                break;
                            case 503:
                                if (balanceCardsBean.getError().contains("status")) {
                                    String error = balanceCardsBean.getError();
                                    Gson gson = new Gson();
                                    ErrorBean errorBean = gson.fromJson(error, ErrorBean.class);
                                    int state = errorBean.getStatus();
                                    if (state == 401) {
                                        LoginActivity.JumpLoginActivity(context);
                                    }
                                }
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                        }
                        // Notified after every code so the view always matches the list, including
                        // the list emptied by an error.
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * The prepaid record screen receives the firm id and name, while the consumption record screen
     * receives only the firm id.
     */
    @OnClick({R.id.layout_prepaid_record, R.id.layout_consumption_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_prepaid_record:
                Intent prepaidIntent = new Intent(context, PrepaidRecordActivity.class);
                prepaidIntent.putExtra("firmId", firmId);
                prepaidIntent.putExtra("firm", firm);
                startActivity(prepaidIntent);
                break;
            case R.id.layout_consumption_record:
                Intent consumptionIntent = new Intent(context, ConsumptionRecordActivity.class);
                consumptionIntent.putExtra("firmId", firmId);
                startActivity(consumptionIntent);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_apply_refund, menu);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the dialog here keeps it from outliving the screen when loadData's response has
        // not arrived yet.
        UIHelper.hideDialogForLoading();
    }
}

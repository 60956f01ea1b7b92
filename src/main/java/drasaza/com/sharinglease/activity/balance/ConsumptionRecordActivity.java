/*
 * Shows one firm's balance consumption records in a list. onCreate binds the views, then initUI
 * builds the adapter around the shared beanList and reads firmId from the launching intent. After
 * that, loadDada fetches the records once on an io thread and handles the reply on the main
 * thread. The reply's code decides whether beanList is refilled or a message is shown, and the
 * adapter is told of the change after each reply.
 */
package drasaza.com.sharinglease.activity.balance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.adapter.ConsumptionRecordAdapter;
import drasaza.com.sharinglease.bean.BalancePaymentsBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消费记录Activity=====我的余额---消费记录
 */

public class ConsumptionRecordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycler_balance)
    XRecyclerView recyclerBalance;
    /**
     * Backing list given to the adapter in initUI. It is cleared and refilled in place and never
     * replaced by a new list.
     */
    private List<BalancePaymentsBean.DataBean> beanList;
    private ConsumptionRecordAdapter adapter;
    /**
     * Firm whose records are fetched, read from the "firmId" extra. It is null when the launcher
     * did not set that extra, and is passed to the request as is.
     */
    private String firmId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        ButterKnife.bind(this);
        // initUI must run before loadDada, because the reply callback uses beanList, adapter and
        // firmId, which initUI creates.
        initUI();
        loadDada();
    }

    private void initUI() {
        context = this;
        beanList = new ArrayList<>();
        adapter = new ConsumptionRecordAdapter(context, beanList);
        firmId = getIntent().getStringExtra("firmId");

        setToolbar(toolbar, tvMiddle, getString(R.string.consumption_record));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerBalance.setLayoutManager(manager);
        recyclerBalance.setAdapter(adapter);
    }

    private void loadDada() {
        Observable.create(new Observable.OnSubscribe<BalancePaymentsBean>() {
            @Override
            public void call(final Subscriber<? super BalancePaymentsBean> subscriber) {
                // Runs on the io scheduler, so this blocking request does not hold up the main
                // thread. Its single result is emitted unchanged.
                BalancePaymentsBean payments = HttpUrls.getInstance().getBalancePayments(context, firmId);
                subscriber.onNext(payments);

            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<BalancePaymentsBean>() {
            @Override
            public void onNext(BalancePaymentsBean balancePaymentsBean) {
                // The list is cleared before the code is checked. Any code other than 0 therefore
                // ends with an empty list rather than stale rows, and so does code 0 with null
                // data.
                beanList.clear();
                // Codes not listed here show no message but still leave the list empty.
                switch (balancePaymentsBean.getCode()) {
                    case 0:
                        if (balancePaymentsBean.getData() != null) {
                            beanList.addAll(balancePaymentsBean.getData());
                        }

                        break;
                    case 8888:
                        T.showError(context);
                        break;
                    case 10000:
                        T.showNoHttp(context);
                        break;
                }
                // Called after every branch, so the cleared or refilled list is always redrawn.
                adapter.notifyDataSetChanged();
            }
        });
    }


}

/*
 * Lists the balance records that getUserBalances returns for one firm, shown through
 * RefundAdapter, and opens UserBalanceActivity for a tapped row. initUI reads firmId and wires the
 * click handler. loadData shows a loading dialog, fetches the list once on an io thread and
 * handles the reply on the main thread. The reply's code either refills the shared beanList, shows
 * a message, or, for code 503 with an error status of 401, opens the login screen.
 */
package drasaza.com.sharinglease.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.adapter.RefundAdapter;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.PrepaidRecordBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 余额中退款Activity
 */

public class RefundRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycler_balance)
    XRecyclerView recyclerBalance;
    /**
     * Holds PrepaidRecordBean.DataBean rows, the type the reply's getData returns, so rows are
     * added straight from the reply.
     */
    private List<PrepaidRecordBean.DataBean> beanList;
    private RefundAdapter adapter;
    /**
     * Read from the "firmId" extra, and null if the launcher did not set it.
     */
    private String firmId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        ButterKnife.bind(this);
        initUI();
        // Runs after initUI, which creates everything the reply callback uses.
        loadData();
    }

    private void initUI() {
        context = this;
        beanList = new ArrayList<>();
        adapter = new RefundAdapter(context, beanList);
        firmId = getIntent().getStringExtra("firmId");

        setToolbar(toolbar, tvMiddle, getString(R.string.prepaid_record));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerBalance.setLayoutManager(manager);
        recyclerBalance.setAdapter(adapter);
        adapter.setOnItemClickListener(new RefundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only "balanceId", the row's id as a string, and the "firm" taken from this
                // screen's intent are passed. No payment status is sent.
                Intent intent = new Intent(context, UserBalanceActivity.class);
                intent.putExtra("balanceId", String.valueOf(beanList.get(position).getId()));
                intent.putExtra("firm", getIntent().getStringExtra("firm"));
                startActivity(intent);
            }
        });
    }

    /**
     * 余额中退款记录的List
     */
    private void loadData() {
        // Dismissed at the start of onNext, whatever code the reply carries.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<PrepaidRecordBean>() {
            @Override
            public void call(final Subscriber<? super PrepaidRecordBean> subscriber) {
                // Same request as the prepaid screen, run on the io scheduler with firmId. Its
                // single result is emitted as is.
                PrepaidRecordBean bean = HttpUrls.getInstance().getUserBalances(context, firmId);
                subscriber.onNext(bean);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<PrepaidRecordBean>() {
            @Override
            public void onNext(PrepaidRecordBean prepaidRecordBean) {
                UIHelper.hideDialogForLoading();
                // Cleared before the code is checked, so error codes and code 0 with null data
                // both leave the list empty.
                beanList.clear();
                switch (prepaidRecordBean.getCode()) {
                    case 0:
                        if (prepaidRecordBean.getData() != null) {
                            beanList.addAll(prepaidRecordBean.getData());
                        }
                        break;
                    case 8888:
                        T.showError(context);
                        break;
                    case 10000:
                        T.showNoHttp(context);
                        break;
                    // The error field is parsed as JSON into ErrorBean. Only a status of 401 leads
                    // to the login screen.
                    case 503:
                        Gson gson = new Gson();
                        ErrorBean errorBean = gson.fromJson(prepaidRecordBean.getError(), ErrorBean.class);
                        if (errorBean.getStatus() == 401) {
                            LoginActivity.JumpLoginActivity(context);
                        }
                        break;
                }
                // Called after every branch, so the redrawn list always matches beanList.
                adapter.notifyDataSetChanged();
            }
        });
    }


}

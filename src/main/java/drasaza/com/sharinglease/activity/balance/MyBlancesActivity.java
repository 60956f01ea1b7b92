/*
 * Lists the user's balances page by page and opens a detail screen for a tapped entry. initUI sets
 * up a list with pull-to-refresh and load-more, whose listener moves the shared page counter and
 * then calls loadData. loadData fetches that page on an io thread and merges the reply on the main
 * thread. Page 1 replaces the list, later pages are appended, and a failed later page steps page
 * back. A loading dialog is shown once before the first request and hidden when a current reply
 * arrives.
 */
package drasaza.com.sharinglease.activity.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.adapter.MyBalanceAdapter;
import drasaza.com.sharinglease.bean.BalancesBean;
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
 * 余额Activity
 */

public class MyBlancesActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycler_balance)
    XRecyclerView recyclerBalance;
    private List<BalancesBean.DataBean> beanList;
    private MyBalanceAdapter adapter;
    /**
     * Set to this activity in initUI, and used by the request and by the message calls.
     */
    private Context context;
    /**
     * One-based page of the latest request. onRefresh resets it to 1, and onLoadMore raises it by
     * one before the request goes out.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        ButterKnife.bind(this);
        initUI();
        // Shown only for the first load. Refresh and load-more use the list's own indicators,
        // which onNext ends.
        UIHelper.showDialogForLoading(this, "", false);
        loadData();
    }

    private void initUI() {
        context = this;
        beanList = new ArrayList<>();
        adapter = new MyBalanceAdapter(this, beanList);
        setToolbar(toolbar, tvMiddle, getString(R.string.my_balance));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerBalance.setLayoutManager(manager);
        recyclerBalance.setPullRefreshEnabled(true);
        recyclerBalance.setLoadingMoreEnabled(true);
        recyclerBalance.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Example: after pages 1 to 3 have loaded, a refresh sets page to 1, so the reply
                // clears the list before adding the fresh first page.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Raised before loading so that the request reads the new value, for example 2
                // after the first page.
                page++;
                loadData();
            }
        });
        recyclerBalance.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyBalanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, BalanceDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Every extra for the detail screen is read from the tapped row. "unit" joins
                // currency and total balance with a space, so a currency USD and a total of 12.5
                // give "USD 12.5".
                bundle.putString("firm", beanList.get(position).getName());
                bundle.putString("note", beanList.get(position).getNote());
                bundle.putString("unit", beanList.get(position).getCurrency() + " " + beanList.get(position).getTotal_balance());
                // The numeric id goes on as a string under "firmId", the same key the record
                // screens in this package read from their intents.
                bundle.putString("firmId", String.valueOf(beanList.get(position).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 我的余额
     */
    private void loadData() {
        // The page this request asks for. A reply to an older request, once a refresh has set page
        // back to 1, is dropped.
        final int asked = page;
        Observable.create(new Observable.OnSubscribe<BalancesBean>() {
            @Override
            public void call(final Subscriber<? super BalancesBean> subscriber) {
                // Reads asked rather than page, so a later change to page cannot alter what this
                // request asks for.
                BalancesBean bean = HttpUrls.getInstance().getBalances(context, String.valueOf(asked));
                subscriber.onNext(bean);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<BalancesBean>() {
            @Override
            public void onNext(BalancesBean balancesBean) {
                if (asked != page) {
                    return;
                }
                // Hidden before the code is checked, so an error reply also dismisses the dialog.
                UIHelper.hideDialogForLoading();
                // Page 1 replaces the list's contents. Later pages are appended after the rows
                // already shown.
                if (page == 1) {
                    beanList.clear();
                }
                // Both indicators are ended whichever gesture started the load, because the reply
                // does not record which one it was.
                recyclerBalance.loadMoreComplete();
                recyclerBalance.refreshComplete();
                // Codes not listed here add no rows and show no message.
                switch (balancesBean.getCode()) {
                    case 0:
                        if (balancesBean.getData() != null) {
                            beanList.addAll(balancesBean.getData());

                        }
                        break;
                    case 8888:
                        T.showError(context);
                        break;
                    case 10000:
                        T.showNoHttp(context);
                        break;
                }
                // A later page that failed is asked for again by the next load-more.
                if (balancesBean.getCode() != 0 && page > 1) {
                    // Example: load-more moves page from 2 to 3, and a reply with code 10000
                    // returns it to 2. The next load-more then raises it to 3 again.
                    page--;
                }
                // Runs for both success and failure, so appended or cleared rows are always
                // redrawn.
                adapter.notifyDataSetChanged();
            }
        });
    }
}

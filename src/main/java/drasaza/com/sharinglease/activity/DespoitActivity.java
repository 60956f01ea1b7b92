/*
 * Shows the user's deposit as a list and routes to payment or to login. onCreate binds views and
 * sets the toolbar, initUI builds an empty list and adapter, and then loadData fetches the deposit
 * on an IO thread and fills that list on the main thread. A 500 reply carrying a 401 status sends
 * the user to the login screen. Both a row tap and the pay button open PayActivity. The fetch's
 * subscription is kept so onDestroy can drop a late response.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.DespoitAdapter;
import drasaza.com.sharinglease.bean.DepositsBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("ALL")
public class DespoitActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycle_deposit)
    RecyclerView recycleDeposit;
    /**
     * Shared with the adapter; holds at most one entry, because a successful response adds its
     * single data object.
     */
    private List<DepositsBean.DataBean> beanList;
    private DespoitAdapter adapter;
    private Context context;
    /**
     * Set by loadData, which onCreate always calls, so it is non-null by the time onDestroy runs.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deposit);
        ButterKnife.bind(this);

        // Passes the toolbar, the title view and this screen's title text to BaseActivity's
        // setToolbar.
        setToolbar(toolbar,tvMiddle,getString(R.string.my_deposit));

        // initUI must run first: it sets context and creates beanList and adapter, which loadData
        // and its callback all use.
        initUI();

        loadData();

    }

    private void loadData() {
        UIHelper.showDialogForLoading(this,"",false);
        subscription = Observable
                .create(new Observable.OnSubscribe<DepositsBean>() {
                    @Override
                    public void call(Subscriber<? super DepositsBean> subscriber) {
                        // Runs on an IO thread; initUI set context before this subscription
                        // started.
                        DepositsBean deposit = HttpUrls.getInstance().getDeposit(context);
                        subscriber.onNext(deposit);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<DepositsBean>() {
                    @Override
                    public void onNext(DepositsBean depositsBean) {
                        UIHelper.hideDialogForLoading();
                        // Emptied on every response, so only codes 0 and 200 leave a row; any
                        // other code shows an empty list.
                        beanList.clear();
                        switch (depositsBean.getCode()){
                            case 0:
                            case 200:
                                beanList.add(depositsBean.getData());
                                adapter.notifyDataSetChanged();
                                break;
                            case 8888:
                                T.showShort(context,getString(R.string.server_busy));
                                break;
                            // A 500 reply carries the error as a JSON string, parsed here into
                            // ErrorBean; only status 401 leads to the login screen, and other
                            // statuses do nothing.
                            case 500:
                                Gson gson = new Gson();
                                ErrorBean errorBean = gson.fromJson(depositsBean.getError(), ErrorBean.class);
                                if (errorBean.getStatus() == 401){
                                    jumpActivity(context,LoginActivity.class);
                                }
                                break;

                        }
                    }
                });
    }

    private void initUI() {
        context = this;
        beanList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleDeposit.setLayoutManager(manager);
        adapter = new DespoitAdapter(beanList,context);
        recycleDeposit.setAdapter(adapter);
        // Any row opens PayActivity; the tapped position is not used.
        adapter.setmOnItemClickLitener(new DespoitAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                jumpActivity(context,PayActivity.class);
            }
        });

    }

    /**
     * Same destination as tapping a row.
     */
    @OnClick(R.id.btn_pay)
    public void onClick() {
        jumpActivity(this,PayActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still showing if the screen closes before the response
        // arrives, and drops that response.
        UIHelper.hideDialogForLoading();
        subscription.unsubscribe();
    }
}

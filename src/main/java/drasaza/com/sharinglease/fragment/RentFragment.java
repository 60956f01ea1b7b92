/*
 * Shows the user's leases of one status as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped item. onCreateView binds the views, initUI maps the "type"
 * argument to a status string, builds the adapter over beanList and hooks the refresh and
 * load-more listeners, and loadData then fetches the first page. Each reply is handled on the main
 * thread, where page decides whether the list is replaced or appended to. Pending requests are
 * kept in subscriptions, so onDestroyView can drop their replies before the bound views are
 * cleared.
 */
package drasaza.com.sharinglease.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.activity.RentDetailsActivity;
import drasaza.com.sharinglease.adapter.UserLeaseAdapter;
import drasaza.com.sharinglease.bean.UserLeasesBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 租赁管理
 *
 */
public class RentFragment extends Fragment {


    /**
     * Bound by ButterKnife in onCreateView and set to null again by unbind in onDestroyView.
     */
    @BindView(R.id.recycler_mall)
    XRecyclerView recyclerMall;
    /**
     * Status string sent with every request. Stays null when the argument is not 0, 1 or 2.
     */
    private String type;
    /**
     * One-based number of the page last asked for; 1 means the reply replaces the list.
     */
    private int page = 1;
    private UserLeaseAdapter adapter;
    /**
     * The one list the adapter shows. It is cleared and refilled in place, so the adapter never
     * needs a new list.
     */
    private List<UserLeasesBean.DataBean> beanList;
    /** The requests on their way; their replies are dropped once the views are gone. */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    Unbinder unbinder;
    @BindView(R.id.item_tv_none)
    TextView itemTvNone;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mall, container, false);
        // Binding has to come first, because initUI uses recyclerMall.
        unbinder=ButterKnife.bind(this,view);
        // initUI creates beanList and the adapter, which the reply handler in loadData needs.
        initUI();
        loadData();
        return view;
    }


    /**
     * 加载信息
     */
    private void loadData() {
        subscriptions.add(Observable.create(new Observable.OnSubscribe<UserLeasesBean>() {
            @Override
            public void call(Subscriber<? super UserLeasesBean> subscriber) {
                // Blocking call, run on an io thread, using the current type and page.
                UserLeasesBean userLease = HttpUrls.getInstance().getUserLease(getContext(), type, page);
                subscriber.onNext(userLease);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<UserLeasesBean>() {
                    @Override
                    public void onNext(UserLeasesBean userLeasesBean) {
                        L.D("我的租赁的code" + userLeasesBean.getCode());
                        // Page 1 is a first load or a refresh, so the old items go before the new
                        // ones are added.
                        if (page == 1) {
                            beanList.clear();
                        }
                        // Both are stopped on every reply, because the handler does not track
                        // whether a refresh or a load-more was running.
                        recyclerMall.loadMoreComplete();
                        recyclerMall.refreshComplete();
                        // A failed load-more keeps its page, to be asked for again.
                        if (page > 1 && userLeasesBean.getCode() != 0 && userLeasesBean.getCode() != 200) {
                            page--;
                        }
                        // Only codes 0 and 200 add data, and 500 opens the login screen. For any
                        // other code nothing is added, so a refresh that returns 500 leaves the
                        // list empty.
                        switch (userLeasesBean.getCode()) {
                            case 0:
                            case 200:
                                beanList.addAll(userLeasesBean.getData());
                                break;
                            case 10000:
                                T.showNoHttp(getActivity());
                                break;
                            case 8888:
                                T.showError(getActivity());
                                break;
                            case 500:
                                LoginActivity.JumpLoginActivity(getActivity());
                                break;
                        }
                        // With no items the background shows through; otherwise the list is drawn
                        // on white.
                        if (beanList.size() == 0) {
                            recyclerMall.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            recyclerMall.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        // The adapter holds this same list, so one notify redraws everything.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }


    private void initUI() {
        beanList = new ArrayList<>();
        // The pager keeps this fragment while its views are gone: a new list starts at page 1.
        page = 1;
        // A missing argument reads as 100, which matches no case.
        int status = getArguments().getInt("type", 100);
        switch (status) {
            case 0:
                type = "renting";
                break;
            case 1:
                type = "rented";
                break;
            case 2:
                type = "finish";
                break;
        }
        adapter = new UserLeaseAdapter(beanList,getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMall.setLayoutManager(layoutManager);
        recyclerMall.setPullRefreshEnabled(true);
        recyclerMall.setLoadingMoreEnabled(true);
        recyclerMall.setAdapter(adapter);
        recyclerMall.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next response replace the list instead of
                // appending to it. A load-more still on its way would land on the refreshed list.
                subscriptions.clear();
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request. If page 2 becomes 3 and the reply is 8888, onNext
                // sets it back to 2.
                page++;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new UserLeaseAdapter.OnItemClickListener() {

            // position indexes beanList directly, while unit and status come from the adapter's
            // callback. The item's fields are copied into the extras for RentDetailsActivity.
            @Override
            public void onItemClick(View view, int position, String unit, int status) {
                Intent intent = new Intent(getContext(), RentDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("deposit", beanList.get(position).getDeposit());
                //小类型名称
                bundle.putString("name", beanList.get(position).getLease().getLease_small_type_name());
                //设备批次
                bundle.putString("unit", unit);
                //设备型号
                bundle.putString("introduction", beanList.get(position).getLease().getName());
                //订单id
                bundle.putString("order_id", String.valueOf(beanList.get(position).getOrder().getId()));
                //订单状态
                bundle.putInt("status", status);
                //姓名
                bundle.putString("myName", beanList.get(position).getMy_name());
                //手机号
                bundle.putString("myPhone", beanList.get(position).getMy_phone());
                //结算方式
                bundle.putString("currency",beanList.get(position).getCurrency());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing before unbind stops late replies from using recyclerMall once it is null.
        // clear, unlike unsubscribe, keeps subscriptions usable when the views are created again.
        subscriptions.clear();
        unbinder.unbind();
    }
}

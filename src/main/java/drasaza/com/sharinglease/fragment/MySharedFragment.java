/*
 * Lists the user's own leases for one status tab (free, rented, verify or deleted) in a vertical
 * list with pull-to-refresh and paging. onCreateView binds the views, initUI maps the tab argument
 * to a type and wires up the adapter and listeners, and loadData fetches that type and page on an
 * IO thread and applies the reply on the main thread. Tapping an item opens a detail screen with
 * request code 1001, and an OK result from it reloads from page 1. The tab with status 0 can show
 * a button for issuing a new share when its list is empty. Pending requests sit in a
 * CompositeSubscription that is cleared on refresh and in onDestroyView.
 */
package drasaza.com.sharinglease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.DetailsActivity;
import drasaza.com.sharinglease.activity.EditDataActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.activity.myshare.MyShareDetailsActivity;
import drasaza.com.sharinglease.adapter.MyLeaseAdapter;
import drasaza.com.sharinglease.bean.MyLeaseBean;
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
 * A simple {@link Fragment} subclass.
 */
public class MySharedFragment extends Fragment {

  private int page = 1;
  /**
   * Tab number from the arguments; it picks type here and decides the empty-state views in the
   * reply handler.
   */
  private int status;
  private MyLeaseAdapter adapter;
  private List<MyLeaseBean.DataBean> beanList;
  /**
   * Stays null for any status outside 0–3, since the switch has no default.
   */
  private String type;
  /** The requests on their way; their replies are dropped once the views are gone. */
  private CompositeSubscription subscriptions = new CompositeSubscription();
  Unbinder unbinder;


  @BindView(R.id.recycler_mall)
  XRecyclerView recyclerMall;
  @BindView(R.id.item_tv_none)
  TextView itemTvNone;
  @BindView(R.id.btn_issued_share)
  Button btnIssuedShare;


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_shared, container, false);
    unbinder = ButterKnife.bind(this, view);
    initUI();
    loadData();
    return view;
  }

  private void initUI() {
    beanList = new ArrayList<>();
    // The pager keeps this fragment while its views are gone: a new list starts at page 1.
    page = 1;
    // The fallback 100 matches no case, leaving type null.
    status = getArguments().getInt("type", 100);
    switch (status) {
      case 0:
        type = "free";
        break;
      case 1:
        type = "rented";
        break;
      case 2:
        type = "verify";
        break;
      case 3:
        type = "deleted";
        break;
    }
    // The adapter gets type and hands it back in each click callback.
    adapter = new MyLeaseAdapter(beanList, getContext(), type);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerMall.setLayoutManager(layoutManager);
    recyclerMall.setPullRefreshEnabled(true);
    recyclerMall.setLoadingMoreEnabled(true);
    recyclerMall.setAdapter(adapter);
    recyclerMall.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        // A load-more still on its way would land on the refreshed list.
        subscriptions.clear();
        page = 1;
        loadData();
      }

      @Override
      public void onLoadMore() {
        page += 1;
        loadData();
      }
    });
    adapter.setOnItemClickListener(new MyLeaseAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position, String type) {
        // A rented item opens MyShareDetailsActivity with its payment status; any other type opens
        // DetailsActivity with the type. Both use code 1001 so onActivityResult can reload.
        if (TextUtils.equals(type, "rented")) {
          Intent intent = new Intent(getContext(), MyShareDetailsActivity.class);
          intent.putExtra("id", String.valueOf(beanList.get(position).getId()));
          intent.putExtra("orderStatus", beanList.get(position).getApp_user_lease().getOrder_payment_status());
          startActivityForResult(intent, 1001);
        } else {
          Intent intent = new Intent(getContext(), DetailsActivity.class);
          intent.putExtra("id", String.valueOf(beanList.get(position).getId()));
          intent.putExtra("type", type);
          startActivityForResult(intent, 1001);
        }
      }
    });
  }

  private void loadData() {
    subscriptions.add(Observable.create(new Observable.OnSubscribe<MyLeaseBean>() {
      @Override
      public void call(Subscriber<? super MyLeaseBean> subscriber) {
        // type and page are read from the fields at the moment the IO thread runs.
        MyLeaseBean myLeaseBean = HttpUrls.getInstance().getMyLease(getContext(), type, page);
        subscriber.onNext(myLeaseBean);
      }
    })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BasesSubscriber<MyLeaseBean>() {
        @Override
        public void onNext(MyLeaseBean myLeaseBean) {
          // A first-page reply replaces the list; later pages are appended to it.
          if (page == 1) {
            beanList.clear();
          }
          recyclerMall.loadMoreComplete();
          recyclerMall.refreshComplete();
          // A failed load-more keeps its page, to be asked for again.
          if (page > 1 && myLeaseBean.getCode() != 0) {
            page -= 1;
          }
          // Codes other than 0, 10000, 8888 and 500 add nothing and show nothing.
          switch (myLeaseBean.getCode()) {
            case 0:
              beanList.addAll(myLeaseBean.getData());
              break;
            case 10000:
              T.showNoHttp(getContext());
              break;
            case 8888:
              T.showError(getContext());
              break;
            case 500:
              LoginActivity.JumpLoginActivity(getContext());
              break;
          }
          // For status 0, an empty list shows itemTvNone only on code 10000; any other code,
          // including a successful but empty page, shows the issue button instead.
          if (status == 0) {
            if (beanList.size() == 0) {
              if (myLeaseBean.getCode() == 10000) {
                itemTvNone.setVisibility(View.VISIBLE);
                btnIssuedShare.setVisibility(View.GONE);
                recyclerMall.setBackgroundColor(Color.TRANSPARENT);
              } else {
                recyclerMall.setBackgroundColor(Color.parseColor("#ffffff"));
                itemTvNone.setVisibility(View.GONE);
                btnIssuedShare.setVisibility(View.VISIBLE);
              }
            } else {
              btnIssuedShare.setVisibility(View.GONE);
              recyclerMall.setVisibility(View.VISIBLE);
              recyclerMall.setBackgroundColor(Color.parseColor("#ffffff"));
            }
          } else {
            // Tabs other than status 0 show itemTvNone only when empty, and hide the button.
            btnIssuedShare.setVisibility(View.GONE);
            recyclerMall.setVisibility(View.VISIBLE);
            itemTvNone.setVisibility(beanList.size() == 0 ? View.VISIBLE : View.GONE);
            btnIssuedShare.setVisibility(View.GONE);
            // An empty list gets a transparent background, a non-empty one white.
            if (beanList.size() == 0) {
              recyclerMall.setBackgroundColor(Color.TRANSPARENT);
            } else {
              recyclerMall.setBackgroundColor(Color.parseColor("#ffffff"));
            }
          }
          adapter.notifyDataSetChanged();
        }
      }));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing stops late replies from reaching views that unbind is about to null, and leaves the
    // composite usable for the next view.
    subscriptions.clear();
    unbinder.unbind();
  }


  @OnClick(R.id.btn_issued_share)
  public void onViewClicked() {
    // Started without a request code, so returning from it does not reload the list.
    Intent intent = new Intent(getContext(),EditDataActivity.class);
    startActivity(intent);
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    L.D("成功回调");
    // Only an OK result for code 1001 reloads; setting page to 1 makes the reply clear the list
    // first.
    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
      page = 1;
      loadData();
    }
  }

}

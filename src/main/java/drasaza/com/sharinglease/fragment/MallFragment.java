/*
 * Shows a two-column staggered grid of nearby leases, fetched from the server one page at a time,
 * with pull-to-refresh and load-more. onCreateView binds the views, then initUI picks the sort
 * type from the arguments, reads the stored location and wires up the list, adapter and listeners.
 * loadData builds the request URL from the location, page and sort type, runs the fetch on an IO
 * thread and handles the reply on the main thread. The page counter and beanList are shared by the
 * listeners and the reply handler. Pending requests sit in one CompositeSubscription, which is
 * cleared on refresh and before the views are unbound.
 */
package drasaza.com.sharinglease.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.LeaseDetailActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.adapter.MallAdapter;
import drasaza.com.sharinglease.bean.NearByLeasesBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MallFragment extends Fragment {

  /**
   * Set in initUI from the stored "lng,lat" string; stays null when nothing is stored.
   */
  private String longitude;
  private String latitude;
  /**
   * Page number of the most recent request, counted from 1; listeners change it before asking for
   * data, and the reply handler reads it to decide between replacing and appending.
   */
  private int page = 1;
  private MallAdapter adapter;
  private List<NearByLeasesBean.DataBean> beanList;
  /**
   * Written by loadData and read later, on the IO thread, by the request's call method.
   */
  private String url;
  /**
   * Sent as sort_type: "radius" for argument 0, "count" for anything else.
   */
  private String type;
  /** The requests on their way; their replies are dropped once the views are gone. */
  private CompositeSubscription subscriptions = new CompositeSubscription();
  Unbinder unbinder;

  @BindView(R.id.recycler_mall)
  XRecyclerView recyclerMall;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mall, container, false);
    unbinder = ButterKnife.bind(this, view);
    initUI();
    loadData();
    return view;
  }

  private void initUI() {
    // A missing "type" argument falls back to 100, which is not 0, so that case also sorts by
    // "count".
    int status = getArguments().getInt("type", 100);
    if (status == 0) {
      type = "radius";
    } else {
      type = "count";
    }
    String lnglat = ToolClass.getLngAndLat(getActivity());
    // Expects a comma in the stored value, e.g. "116.4,39.9" gives longitude "116.4" and latitude
    // "39.9"; with no comma, reading index 1 throws.
    if (!TextUtils.isEmpty(lnglat)) {
      String[] lng_lat = lnglat.split(",");
      longitude = lng_lat[0];
      latitude = lng_lat[1];
    }
    // The adapter receives this list; replies later fill it in place rather than replacing it.
    beanList = new ArrayList<>();
    recyclerMall.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    recyclerMall.setPullRefreshEnabled(true);
    recyclerMall.setLoadingMoreEnabled(true);
    adapter = new MallAdapter(getActivity(), beanList);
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
        // Advanced before the request; the reply handler steps it back if the page fails.
        page += 1;
        loadData();
      }
    });
    adapter.setOnItemClickListener(new MallAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // position indexes beanList, so it matches the adapter only while both see the same
        // contents; the id becomes a String through concatenation.
        LeaseDetailActivity.jumpActivity(getActivity(), beanList.get(position).getId() + "");
      }
    });

  }

  private void loadData() {
    // Radius and page size are fixed; e.g. a second page sorted by count ends with
    // "&radius=200000&page=2&size=10&sort_type=count".
    url = String.format("%s/options/paged_nearby_leases?longitude=%s&latitude=%s" +
            "&radius=200000&page=%s&size=10&sort_type=%s", HttpUrls.BaseUrl, longitude, latitude, page, type);
    subscriptions.add(Observable.create(new Observable.OnSubscribe<NearByLeasesBean>() {
      @Override
      public void call(Subscriber<? super NearByLeasesBean> subscriber) {
        // The fetch blocks, which is why subscribeOn moves it to the IO scheduler; only onNext is
        // emitted, never onCompleted.
        NearByLeasesBean nearByLeasesBean = HttpUrls.getInstance().getNearbyItem(getActivity(), url);
        subscriber.onNext(nearByLeasesBean);
      }
    })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BasesSubscriber<NearByLeasesBean>() {
        @Override
        public void onNext(NearByLeasesBean nearByLeasesBean) {
          // A first-page reply clears the list before anything is added, so even a failed refresh
          // leaves the grid empty.
          if (page == 1) {
            beanList.clear();
          }
          // Both spinners are stopped whichever gesture started the request.
          recyclerMall.loadMoreComplete();
          recyclerMall.refreshComplete();
          // A failed load-more keeps its page, to be asked for again.
          if (page > 1 && nearByLeasesBean.getCode() != 0 && nearByLeasesBean.getCode() != 200) {
            // E.g. a load-more for page 3 that gets code 10000 sets page back to 2, so the next
            // load-more asks for 3 again.
            page -= 1;
          }
          // Codes 0 and 200 both count as success; any code not listed adds nothing and shows
          // nothing.
          switch (nearByLeasesBean.getCode()) {
            case 0:
            case 200:
              beanList.addAll(nearByLeasesBean.getData());
              break;
            case 10000:
              T.showNoHttp(getActivity());
              break;
            case 8888:
              T.showError(getActivity());
              break;
            case 500:
              // Code 500 sends the user to the login screen.
              LoginActivity.JumpLoginActivity(getActivity());
              break;
          }
          // An empty list gets a transparent background, a non-empty one white.
          if (beanList.size() == 0) {
            recyclerMall.setBackgroundColor(Color.TRANSPARENT);
          } else {
            recyclerMall.setBackgroundColor(Color.parseColor("#ffffff"));
          }
          adapter.notifyDataSetChanged();
        }
      }));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing rather than unsubscribing keeps the composite usable when the fragment's view is
    // created again; clearing before unbind stops late replies from touching views about to be
    // nulled.
    subscriptions.clear();
    unbinder.unbind();
  }
}

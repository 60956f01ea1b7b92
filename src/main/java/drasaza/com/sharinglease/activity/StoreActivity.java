/*
 * Lists the leases of one leasor in a two-column staggered grid; the leasor's id and display name
 * arrive as intent extras set by jumpActivity. load fetches the current page on an IO thread and
 * applies the result on the main thread. Pull-to-refresh resets page to 1, load-more advances it,
 * and the list shared with MallAdapter is cleared only for page 1. Tapping an item opens its lease
 * detail page.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.MallAdapter;
import drasaza.com.sharinglease.bean.NearByLeasesBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreActivity extends BaseActivity {

    @BindView(R.id.recycler_store)
    XRecyclerView recyclerStore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    private MallAdapter adapter;
    /**
     * The 1-based page number sent to getLeases; both the loading listener and the result handler
     * change it.
     */
    private int page=1;
    /**
     * The same list instance is handed to MallAdapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<NearByLeasesBean.DataBean> beanList;
    private Context context;
    private String leasorId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);
        // initUI must run first: it sets context and leasorId, which load reads on the IO thread,
        // and it creates beanList and the adapter that onNext uses.
        initUI();
        load();
    }

    private void load() {
        Observable.create(new Observable.OnSubscribe<NearByLeasesBean>() {
            @Override
            public void call(Subscriber<? super NearByLeasesBean> subscriber) {
                // Runs on an IO thread; page is read at this moment, so its value is whatever the
                // listener last set.
                NearByLeasesBean leasesBean = HttpUrls.getInstance().getLeases(context, leasorId, String.valueOf(page));
                subscriber.onNext(leasesBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<NearByLeasesBean>() {
                    @Override
                    public void onNext(NearByLeasesBean leasesBean) {
                        // Clearing happens before the result code is checked, so a failed refresh
                        // on page 1 leaves the list empty.
                        if (page == 1)
                            beanList.clear();
                        // Both the load-more and the refresh indicators are stopped, whichever
                        // action started the request.
                        recyclerStore.loadMoreComplete();
                        recyclerStore.refreshComplete();
                        // Only code 0 adds items; 500 opens login; other codes add nothing, and a
                        // later page is asked for again by the next load-more.
                        if (leasesBean.getCode() != 0 && page > 1)
                            page--;
                        // Codes 8888 and 10000 show an error or no-network message; any other
                        // unlisted code changes nothing but the page number.
                        switch (leasesBean.getCode()) {
                            case 0:
                                beanList.addAll(leasesBean.getData());
                                break;
                            case 500:
                                LoginActivity.JumpLoginActivity(context);
                                break;
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                        }
                        // An empty list makes the grid transparent; otherwise it is drawn on
                        // white.
                        if (beanList.size() == 0) {
                            recyclerStore.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            recyclerStore.setBackgroundColor(Color.WHITE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initUI() {
        // Both extras are read before load runs; jumpActivity stores them under these keys.
        leasorId=getIntent().getStringExtra("leasorId");
        String name=getIntent().getStringExtra("name");
        context=this;
        setToolbar(toolbar,tvMiddle,name);
        beanList=new ArrayList<>();
        recyclerStore.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerStore.setPullRefreshEnabled(true);
        recyclerStore.setLoadingMoreEnabled(true);
        adapter=new MallAdapter(context,beanList);
        recyclerStore.setAdapter(adapter);
        recyclerStore.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load();
            }

            @Override
            public void onLoadMore() {
                // Example: with page at 2, load-more sets it to 3; if that response has a nonzero
                // code, onNext puts it back to 2, so the next load-more requests page 3 again.
                page++;
                load();
            }
        });
        adapter.setOnItemClickListener(new MallAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item's id is turned into a string by concatenation before it is passed to
                // LeaseDetailActivity.
                LeaseDetailActivity.jumpActivity(context,beanList.get(position).getId()+"");
            }
        });
    }

    /**
     * Starts this screen for one leasor; name becomes the toolbar title.
     */
    public static void jumpActivity(Context context,String leasorId,String name){
        Intent intent=new Intent(context,StoreActivity.class);
        intent.putExtra("leasorId",leasorId);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }
}

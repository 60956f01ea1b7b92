/*
 * Lets the user pick a three-level category (large, middle, small) and hands the pick back to the
 * caller as an activity result. onCreate binds the views, builds three vertical lists with their
 * adapters and click handlers, then starts loadLarge. On success loadLarge triggers loadMiddle,
 * and loadMiddle triggers loadSmall. Each load reads the id chosen one level up from a shared
 * field, fetches on an IO thread and refills its list on the main thread. Ids passed in by the
 * caller are preselected on the first pass, picking a different large type drops them, and tapping
 * a small row finishes with the chosen ids.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.SmallTypeAdapter;
import drasaza.com.sharinglease.adapter.TypeAdapter;
import drasaza.com.sharinglease.bean.LargeTypesBean;
import drasaza.com.sharinglease.bean.SmallTypesBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseClassificationActivity extends BaseActivity {
    /**
     * Backing lists shared with the adapters by reference: each load clears and refills its list
     * in place, then notifies that list's adapter.
     */
    private List<LargeTypesBean.DataBean> largeList, middleList;
    private List<SmallTypesBean.DataBean> smallList;
    /**
     * Ids currently selected at each level, kept as strings; loadMiddle and loadSmall read
     * largerId and middleId when their background call runs, so these must be set before those
     * loads start.
     */
    private String largerId, middleId, smallId;
    /**
     * Ids handed in by the caller, used only to preselect rows; an empty or null value means row 0
     * is chosen at the large and middle levels and nothing is marked at the small level.
     */
    private String oldLargerId,oldMiddleId,oldSmallId;
    private Context context;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_large)
    XRecyclerView recyclerLarge;
    @BindView(R.id.recycler_middle)
    XRecyclerView recyclerMiddle;
    @BindView(R.id.recycler_small)
    XRecyclerView recyclerSmall;
    private TypeAdapter largeAdapter, middleAdapter;
    private SmallTypeAdapter smallAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_classification);
        // Binding must happen before iniUI, which configures the bound toolbar and recycler views.
        ButterKnife.bind(this);
        iniUI();
        // Started after iniUI because its callback fills the lists and adapters created there.
        loadLarge();
    }

    private void iniUI() {
        context = this;
        // getExtras() is dereferenced directly, so the starting intent must carry extras; the keys
        // read are "largeId", "middleId" and "smallId".
        oldLargerId = getIntent().getExtras().getString("largeId");
        oldMiddleId = getIntent().getExtras().getString("middleId");
        oldSmallId = getIntent().getExtras().getString("smallId");
        setToolbar(toolbar, tvMiddle, getString(R.string.choose_classification));
        largeList = new ArrayList<>();
        middleList = new ArrayList<>();
        smallList = new ArrayList<>();
        largeAdapter = new TypeAdapter(largeList, this);
        middleAdapter = new TypeAdapter(middleList, this);
        smallAdapter = new SmallTypeAdapter(smallList, this);

        LinearLayoutManager largerLayout = new LinearLayoutManager(this);
        largerLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLarge.setLayoutManager(largerLayout);
        // Pull-to-refresh and load-more are switched off, so each list changes only through its
        // load method.
        recyclerLarge.setPullRefreshEnabled(false);
        recyclerLarge.setLoadingMoreEnabled(false);
        recyclerLarge.setAdapter(largeAdapter);

        LinearLayoutManager middleLayout = new LinearLayoutManager(this);
        middleLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMiddle.setLayoutManager(middleLayout);
        recyclerMiddle.setPullRefreshEnabled(false);
        recyclerMiddle.setLoadingMoreEnabled(false);
        recyclerMiddle.setAdapter(middleAdapter);

        LinearLayoutManager smallLayout = new LinearLayoutManager(this);
        smallLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSmall.setLayoutManager(smallLayout);
        recyclerSmall.setPullRefreshEnabled(false);
        recyclerSmall.setLoadingMoreEnabled(false);
        recyclerSmall.setAdapter(smallAdapter);

        largeAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the large row that is already selected does nothing; otherwise the
                // caller's ids are dropped so the middle and small levels fall back to their
                // defaults instead of reselecting old rows.
                if (!TextUtils.equals(String.valueOf(largeList.get(position).getId()),largerId)) {
                    oldLargerId = "";
                    oldMiddleId = "";
                    oldSmallId = "";
                    // Leaves exactly the tapped row marked, then reloads the middle level, which
                    // in turn reloads the small level.
                    for (int i = 0; i < largeList.size(); i++) {
                        if (i == position) {
                            largeList.get(i).setSelect(true);
                        } else {
                            largeList.get(i).setSelect(false);
                        }
                    }
                    largerId = String.valueOf(largeList.get(position).getId());
                    largeAdapter.notifyDataSetChanged();
                    loadMiddle();
                }
            }
        });
        middleAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same single-selection pattern for the middle level; oldSmallId is not cleared
                // here, so a caller-supplied small id is still marked if it shows up under the
                // newly chosen middle type.
                if (!TextUtils.equals(String.valueOf(middleList.get(position).getId()),middleId)) {
                    for (int i = 0; i < middleList.size(); i++) {
                        if (i == position) {
                            middleList.get(i).setSelect(true);
                        } else {
                            middleList.get(i).setSelect(false);
                        }
                    }
                    middleId = String.valueOf(middleList.get(position).getId());
                    middleAdapter.notifyDataSetChanged();
                    loadSmall();
                }
            }
        });
        smallAdapter.setOnItemClickListener(new SmallTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The result uses the key "largerId" while the incoming extra was "largeId"; the
                // small id comes from the tapped row, since no small selection is stored
                // beforehand.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name", smallList.get(position).getLocal_name());
                bundle.putString("smallId", String.valueOf(smallList.get(position).getId()));
                bundle.putString("middleId", middleId);
                bundle.putString("largerId", largerId);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadLarge() {
        // One-shot observable: the fetch runs on the IO scheduler and onNext is delivered on the
        // main thread, where the list and adapter may be touched.
        Observable.create(new Observable.OnSubscribe<LargeTypesBean>() {
            @Override
            public void call(Subscriber<? super LargeTypesBean> subscriber) {
                // The fetch is a blocking call made on the IO thread, and its result is pushed to
                // the subscriber as a single value.
                LargeTypesBean largeTypesBean = HttpUrls.getInstance().getLargeTypes(context);
                subscriber.onNext(largeTypesBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<LargeTypesBean>() {
                    @Override
                    public void onNext(LargeTypesBean largeTypesBean) {
                        // The list is cleared before the code check, so codes 8888 and 10000 leave
                        // it empty and no rows show; any other code adds the data when it is
                        // present.
                        largeList.clear();
                        switch (largeTypesBean.getCode()) {
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                            default:
                                if (largeTypesBean.getData() != null) {
                                    largeList.addAll(largeTypesBean.getData());
                                }
                                break;
                        }
                        // With a caller id, largerId takes that id even if no row matches, and the
                        // first matching row is marked; without one, row 0 is chosen. E.g. ids
                        // [3,7,9] with oldLargerId "7" mark row 1, while an empty oldLargerId
                        // marks row 0 and sets largerId to "3".
                        if (largeList.size() > 0){
                            if (!TextUtils.isEmpty(oldLargerId)){
                                largerId = oldLargerId;
                                for (int i = 0; i < largeList.size(); i++) {
                                   if (TextUtils.equals(String.valueOf(largeList.get(i).getId()), oldLargerId)) {
                                       largeList.get(i).setSelect(true);
                                       break;
                                   }
                                }
                            }else {
                                largerId =String.valueOf(largeList.get(0).getId());
                                largeList.get(0).setSelect(true);
                            }

                        }
                        largeAdapter.notifyDataSetChanged();
                        // Chained here so the fetch sees the largerId just settled; with an empty
                        // list largerId keeps its previous value, null on the first load.
                        loadMiddle();
                    }
                });
    }

    /**
     * Fetches middle types for the current largerId with the same clear, code check and
     * preselection rules as loadLarge.
     */
    private void loadMiddle() {
        Observable.create(new Observable.OnSubscribe<LargeTypesBean>() {
            @Override
            public void call(Subscriber<? super LargeTypesBean> subscriber) {
                LargeTypesBean middleTypesBean = HttpUrls.getInstance().getMiddleTypes(context, largerId);
                subscriber.onNext(middleTypesBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<LargeTypesBean>() {
                    @Override
                    public void onNext(LargeTypesBean middleTypesBean) {
                        middleList.clear();
                        switch (middleTypesBean.getCode()) {
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                            default:
                                if (middleTypesBean.getData() != null) {
                                    middleList.addAll(middleTypesBean.getData());
                                }
                                break;
                        }
                        if (middleList.size() > 0){
                            if (!TextUtils.isEmpty(oldMiddleId)){
                                middleId = oldMiddleId;
                                for (int i = 0; i < middleList.size(); i++) {
                                    if (TextUtils.equals(String.valueOf(middleList.get(i).getId()), oldMiddleId)) {
                                        middleList.get(i).setSelect(true);
                                        break;
                                    }
                                }
                            }else {
                                middleId =String.valueOf(middleList.get(0).getId());
                                middleList.get(0).setSelect(true);
                            }

                        } else {
                            // No middle types: the previous category's middle selection no longer holds.
                            middleId = null;
                        }
                        middleAdapter.notifyDataSetChanged();
                        // Runs after middleId is settled; when there are no middle types, the
                        // small fetch is made with a null middleId.
                        loadSmall();
                    }
                });
    }

    /**
     * Fetches small types for middleId and only marks rows; no small id is stored until a row is
     * tapped.
     */
    private void loadSmall() {
        Observable.create(new Observable.OnSubscribe<SmallTypesBean>() {
            @Override
            public void call(Subscriber<? super SmallTypesBean> subscriber) {
                SmallTypesBean smallTypesBean = HttpUrls.getInstance().getSmallTypes(context, middleId);
                subscriber.onNext(smallTypesBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<SmallTypesBean>() {
                    @Override
                    public void onNext(SmallTypesBean smallTypesBean) {
                        smallList.clear();
                        switch (smallTypesBean.getCode()) {
                            case 8888:
                                T.showError(context);
                                break;
                            case 10000:
                                T.showNoHttp(context);
                                break;
                            default:
                                if (smallTypesBean.getData() != null) {
                                    smallList.addAll(smallTypesBean.getData());
                                }
                                break;
                        }
                        // Unlike the upper levels there is no default row: without a caller id
                        // nothing is marked.
                        if (smallList.size() > 0 && !TextUtils.isEmpty(oldSmallId)){
                            for (int i = 0; i < smallList.size(); i++) {
                                if (TextUtils.equals(String.valueOf(smallList.get(i).getId()), oldSmallId)) {
                                    smallList.get(i).setSelect(true);
                                }
                            }
                        }
                        smallAdapter.notifyDataSetChanged();
                    }
                });
    }
}

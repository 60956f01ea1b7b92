/*
 * Loads the available languages from the server into a list, and lets the user pick one. A pick
 * calls selectLanguage with the chosen code and then brings MainActivity back to the top. initUI
 * must run before loadData, because the reply handler writes into `beanList` and refreshes the
 * adapter, both created there. The request runs on an io thread, and its reply is handled on the
 * main thread. The subscription is kept so onDestroy can cancel it.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.LanguagesAdapter;
import drasaza.com.sharinglease.bean.LanguagesBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LanguageActivity extends BaseActivity {
    @BindView(R.id.recycler_language)
    RecyclerView recyclerLanguage;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Shared with the adapter; it is refilled in place on each reply, so the adapter always sees
     * the same list object.
     */
    private List<LanguagesBean.DataBean> beanList;
    private LanguagesAdapter adapter;
    private Context context;
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        // Assigned before initUI because the adapter is built with this context.
        context=this;

        initUI();
        loadData();
    }
    private void loadData() {
        UIHelper.showDialogForLoading(LanguageActivity.this,
                "",false);
        subscription = Observable.create(new Observable.OnSubscribe<LanguagesBean>() {
            @Override
            public void call(Subscriber<? super LanguagesBean> subscriber) {
                LanguagesBean bean = HttpUrls.getInstance().getLanguages(context);
                subscriber.onNext(bean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<LanguagesBean>() {
                    @Override
                    public void onNext(LanguagesBean languageBean) {
                        UIHelper.hideDialogForLoading();
                        // Cleared first, so any reply code other than 200 or 0 leaves an empty
                        // list.
                        beanList.clear();
                        // Codes 200 and 0 fill the list, while 10000 and 8888 show a no-network or
                        // server-busy toast. Any other code shows nothing.
                        switch (languageBean.getCode()) {
                            case 200:
                            case 0:
                                beanList.addAll(languageBean.getData());
                                L.D("code:" + languageBean.getCode() + "\nsize:" + beanList.size());
                                break;
                            case 10000:
                                T.showShort(context, getString(R.string.no_http));
                                break;
                            case 8888:
                                T.showShort(context, getString(R.string.server_busy));
                                break;
                        }
                        // Runs for every reply code, so the list always matches the cleared or
                        // refilled `beanList`.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initUI() {
        beanList = new ArrayList<>();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMiddle.setText(getString(R.string.language));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerLanguage.setLayoutManager(manager);
        adapter = new LanguagesAdapter(beanList,context);
        recyclerLanguage.setAdapter(adapter);

        adapter.setOnItemClickLitener(new LanguagesAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selected code is applied and saved under Constants.LOCALE.
                selectLanguage(beanList.get(position).getCode());
                Intent intent=new Intent(context, MainActivity.class);
                // If MainActivity is already in the task, the activities above it, this one
                // included, are finished, and it returns to the top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts this screen from any Context, with no extras needed.
     */
    public static void jumpLanguageActivity(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if the screen closes before the reply arrives, and drops
        // the reply.
        UIHelper.hideDialogForLoading();
        // The subscription is always set by then, because loadData runs in onCreate.
        subscription.unsubscribe();
    }
}

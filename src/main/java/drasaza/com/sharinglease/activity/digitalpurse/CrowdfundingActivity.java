/*
 * Shows a list of crowdsale entries loaded from the server. onCreate binds the views, sets up the
 * toolbar, list and adapter in initUI, and then calls getData. getData runs the request on an I/O
 * thread and fills the shared beanList on the main thread before notifying the adapter.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.adapter.CrowdfundingAdapter;
import drasaza.com.sharinglease.bean.CrowdsalesBean;
import drasaza.com.sharinglease.bean.ErrorBean;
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
 * 众筹
 */

public class CrowdfundingActivity extends BaseActivity {
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_crowdfunding)
    RecyclerView recyclerCrowdfunding;
    /**
     * Backing list handed to the adapter in initUI; getData changes it in place, so it must not be
     * replaced with a new list instance.
     */
    private List<CrowdsalesBean.DataBean> beanList;
    private CrowdfundingAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfunding);
        ButterKnife.bind(this);
        initUI();
        getData();
    }

    private void initUI() {
        setToolbar(toolbar,tvMiddle,getString(R.string.share_crowdfunding));
        beanList = new ArrayList<>();
        // The adapter holds this same list instance, which is why later updates only need
        // notifyDataSetChanged.
        adapter = new CrowdfundingAdapter(this,beanList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerCrowdfunding.setLayoutManager(manager);
        recyclerCrowdfunding.setAdapter(adapter);
        // The handler ignores which item was tapped, so every toolbar menu item opens
        // InitiateApplicationActivity; returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                jumpActivity(context,InitiateApplicationActivity.class);
                return true;
            }
        });
    }

    /**
     * Shows a loading dialog, then runs the request off the main thread; the result is a message
     * String, an ErrorBean or a CrowdsalesBean, and onNext acts on each kind.
     */
    public void getData() {
        UIHelper.showDialogForLoading(this,"",true);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Runs on the I/O scheduler because of subscribeOn, so the blocking request stays
                // off the UI thread.
                Object o = HttpUrls.getInstance().getCrowdsales(context);
                subscriber.onNext(o);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Arrives on the main thread through observeOn, so the dialog, the list
                        // and the adapter can be touched here.
                        UIHelper.hideDialogForLoading();
                        // The list is emptied for every result, so a repeated call replaces
                        // entries rather than appending to them.
                        beanList.clear();
                        if(o instanceof String){
                            T.showShort(context, (String) o);
                        }else if(o instanceof ErrorBean){
                            // Status 401 sends the user to login instead of showing the error
                            // text.
                            if(((ErrorBean) o).getStatus()==401){
                                LoginActivity.JumpLoginActivity(context);
                            }else{
                                T.showShort(context,((ErrorBean) o).getJson().getError());
                            }
                        }else if(o instanceof CrowdsalesBean){
                            beanList.addAll(((CrowdsalesBean) o).getData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }
    /**
     * Inflates the menu whose item clicks go to the toolbar listener set in initUI.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crowdfunding, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing if the activity ends before getData's
        // result arrives.
        UIHelper.hideDialogForLoading();
        // Letting go of the adapter recycles its rows, which stops their countdowns.
        recyclerCrowdfunding.setAdapter(null);
    }
}

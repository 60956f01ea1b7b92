/*
 * Lets the user choose one currency from a list fetched from the server and submit it. loadData
 * fills beanList, the list the adapter draws from, on the main thread after an io-thread request.
 * Tapping a row marks that row as the only selected one, and the confirm button sends its code
 * with updateCurrency. When the answer is "200", a "currency" flag is stored as true in shared
 * preferences and the user is taken to MainActivity. Back is disabled, so the screen is normally
 * left through a successful submit.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.CurrencyAdapter;
import drasaza.com.sharinglease.bean.CurrenciesBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CurrencyOptionActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycle_currency)
  RecyclerView recycleCurrency;
  private Context context;
  private List<CurrenciesBean.DataBean> beanList;
  private CurrencyAdapter adapter;
  /**
   * Holds the code picked at confirm time; it is a field because the io-thread request reads it.
   */
  private String code = null;
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_currency_option);
    ButterKnife.bind(this);
    initUI();
    loadData();
  }

  private void loadData() {
    UIHelper.showDialogForLoading(this,null,false);
    Observable.create(new Observable.OnSubscribe<CurrenciesBean>() {
      @Override
      public void call(Subscriber<? super CurrenciesBean> subscriber) {
        CurrenciesBean bean = HttpUrls.getInstance().getCurrencies(context);
        subscriber.onNext(bean);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BasesSubscriber<CurrenciesBean>() {
          @Override
          public void onNext(CurrenciesBean currenciesBean) {
            UIHelper.hideDialogForLoading();
            // The list is cleared first so a load replaces earlier entries instead of adding to
            // them.
            beanList.clear();
            switch (currenciesBean.getCode()){
              case 200:
              case 0:
                beanList.addAll(currenciesBean.getData());
                adapter.notifyDataSetChanged();
                break;
              case 10000:
                T.showShort(context,getString(R.string.no_network));
                break;
              case 8888:
                T.showShort(context,getString(R.string.server_busy));
                break;
            }
          }
        });
  }

  private void initUI() {
    context = this;
    beanList = new ArrayList<>();
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    LinearLayoutManager manager = new LinearLayoutManager(recycleCurrency.getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recycleCurrency.setLayoutManager(manager);
    adapter = new CurrencyAdapter(beanList,context);
    recycleCurrency.setAdapter(adapter);
    adapter.setOnItemClickLitener(new CurrencyAdapter.OnItemClickLitener() {
      @Override
      public void onItemClick(View view, int position) {
        // All flags are cleared before the tapped row is set, so at most one row is selected;
        // tapping row 2 after row 0 leaves only row 2 marked.
        for (int i=0;i < beanList.size();i ++){
          beanList.get(i).setSelect(false);
        }
        beanList.get(position).setSelect(true);
        adapter.notifyDataSetChanged();
      }
    });
  }

  @OnClick(R.id.btn_confirm_currency)
  public void onClick() {
    // The loop keeps the last selected code it meets, which is the only selected row given the
    // single-selection rule above.
    for (int i=0;i < beanList.size();i ++){
      if (beanList.get(i).isSelect()){
        code = beanList.get(i).getCode();
      }
     }
     // When no code has been found, only a toast is shown and no request is sent.
     if (TextUtils.isEmpty(code)){
         T.showShort(context,getString(R.string.cancel));
     }else {
       UIHelper.showDialogForLoading(this,"",false);
       Observable.create(new Observable.OnSubscribe<String>() {
         @Override
         public void call(Subscriber<? super String> subscriber) {
            // updateCurrency returns its status as a String, hence the string cases below.
            String status = HttpUrls.getInstance().updateCurrency(context,code);
            subscriber.onNext(status);
         }
       }).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new BasesSubscriber<String>() {
             @Override
             public void onNext(String status) {
               UIHelper.hideDialogForLoading();
               // A switch on a String throws NullPointerException if status is null; statuses not
               // listed only hide the dialog.
               switch (status) {
                 case  "200":
                   T.showShort(context, getString(R.string.submit_success));
                   // The flag is saved before leaving, so it is already stored when MainActivity
                   // starts.
                   SharedPreferencesUtil.putBoolean(context,"currency",true);
                   Intent intent = new Intent(CurrencyOptionActivity.this, MainActivity.class);
                   // With CLEAR_TOP, if MainActivity is already in the task, the activities above
                   // it are finished and it comes to the front; finish() also closes this screen.
                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   startActivity(intent);
                   finish();
                   break;
                 case "10000":
                   T.showShort(context, getString(R.string.no_http));
                   break;
                 case  "8888":
                   T.showShort(context, getString(R.string.server_busy));
                   break;
               }
             }
           });
     }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Hides a loading dialog still showing for a pending request.
    UIHelper.hideDialogForLoading();
  }

  @Override
  public void onBackPressed() {
  }
}

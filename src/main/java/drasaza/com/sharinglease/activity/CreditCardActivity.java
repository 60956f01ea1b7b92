/*
 * Shows the user's saved cards, lets the user delete one after a confirmation dialog, and opens
 * the add-card screen. loadData fetches the cards on an io thread and handles the result on the
 * main thread, rebuilding two lists: cardList holds the last four digits the adapter shows, and
 * cardIds holds the matching server ids at the same indexes. A tapped row's position therefore
 * picks both the id sent to deleteCard and the entries removed when the delete succeeds. The list
 * reloads in onRestart, so a card added on the other screen appears on return. A loading dialog
 * covers each request and is hidden when the result arrives or the activity is destroyed.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.CardsAdapter;
import drasaza.com.sharinglease.bean.CreditCardsBean;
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

public class CreditCardActivity extends BaseActivity {

  @BindView(R.id.tv_middle)
  TextView tvMiddle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycle_credit_card)
  RecyclerView recycleCreditCard;
  /**
   * Set to this activity in initUI and used by the asynchronous callbacks for toasts and
   * navigation.
   */
  private Context context;
  /**
   * Parallel to cardIds: index i of both lists describes the same card, and every add or remove
   * touches both.
   */
  private List<String> cardList;
  private List<Integer> cardIds;
  /**
   * Built on cardList itself, so changing the list and calling notifyDataSetChanged is what
   * updates the rows.
   */
  private CardsAdapter adapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_credit_card);
    ButterKnife.bind(this);
    initUI();
    // initUI must run first, because the load callback uses the lists and adapter it creates.
    loadData();
  }

  private void loadData() {
    UIHelper.showDialogForLoading(this, "", false);
    Observable.create(new Observable.OnSubscribe<CreditCardsBean>() {
      @Override
      public void call(Subscriber<? super CreditCardsBean> subscriber) {
        // Runs on the io thread; the subscriber receives only onNext, never onCompleted or
        // onError.
        CreditCardsBean bean = HttpUrls.getInstance().getPayment(context);
        subscriber.onNext(bean);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BasesSubscriber<CreditCardsBean>() {
          @Override
          public void onNext(CreditCardsBean creditCardsBean) {
            UIHelper.hideDialogForLoading();
            // Both lists are cleared before filling so each load replaces the previous rows
            // instead of appending, and their lengths stay equal.
            cardList.clear();
            cardIds.clear();
            // Codes 200 and 0 both mean success; 8888 and 10000 show a toast, 401 opens login, and
            // any other code leaves both lists empty.
            switch (creditCardsBean.getCode()){
              case 200:
              case 0:
                // For a response with two cards, cardList gets their two last-four strings and
                // cardIds their two ids, in the server's order.
                for (int i=0;i < creditCardsBean.getData().size();i ++){
                  cardList.add(creditCardsBean.getData().get(i).getExtra().getLast4());
                  cardIds.add(creditCardsBean.getData().get(i).getId());
                }
                break;
              case 8888:
                T.showShort(context,getString(R.string.server_busy));
                break;
              case 10000:
                T.showShort(context,getString(R.string.no_http));
                break;
              // As the last case it needs no break.
              case 401:
                jumpActivity(context,LoginActivity.class);
            }
            // After the switch: an error or an empty list clears the rows shown before.
            adapter.notifyDataSetChanged();
          }
        });
  }

  private void initUI() {
    context = this;
    cardList = new ArrayList<>();
    cardIds = new ArrayList<>();
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    tvMiddle.setText(getString(R.string.my_credit_card));
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recycleCreditCard.setLayoutManager(manager);
    adapter  = new CardsAdapter(cardList,context);
    recycleCreditCard.setAdapter(adapter);
    adapter.setOnItemClickListener(new CardsAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The adapter position equals the index into cardIds because the adapter draws its rows
        // from cardList, which shares those indexes.
        dialog(position);
      }
    });
  }

  @OnClick(R.id.btn_add_credit_card)
  public void onClick() {
   jumpActivity(context,AddCreditCardActivity.class);
  }

  /**
   * Only the confirm button starts a delete; cancel just closes the dialog.
   */
  protected void dialog(final int position) {

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getString(R.string.delete_card));
    builder.setTitle("");
    builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
       // The id is read when the user confirms, using the position captured when the row was
       // tapped.
       deleteCard(cardIds.get(position),position);
        dialog.dismiss();
      }
    });
    builder.setNegativeButton(getString(R.string.cancel),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
    builder.create().show();
  }
  private void deleteCard(final int id,final int position) {
    UIHelper.showDialogForLoading(this,"",false);
    Observable.create(new Observable.OnSubscribe<Integer>() {
      @Override
      public void call(Subscriber<? super Integer> subscriber) {
        // Runs on the io thread and yields the numeric HTTP-style status of the delete request.
        int status = HttpUrls.getInstance().deleteCard(context, String.valueOf(id));
        subscriber.onNext(status);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BasesSubscriber<Integer>() {
          @Override
          public void onNext(Integer status) {
            UIHelper.hideDialogForLoading();
            switch (status){
              // 204 means the card was deleted: the same index is removed from both lists so they
              // stay aligned.
              case 204:
                cardIds.remove(position);
                cardList.remove(position);
                adapter.notifyDataSetChanged();
                break;
              case 8888:
                T.showError(context);
                break;
              case 10000:
                T.showNoHttp(context);
                break;
              // 500 sends the user to login; any status not listed only hides the loading dialog.
              case 500:
                LoginActivity.JumpLoginActivity(context);
                break;
            }
          }
        });
    }

  @Override
  protected void onRestart() {
    super.onRestart();
      loadData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Hides any loading dialog still showing for a pending request so it does not outlive the
    // activity.
    UIHelper.hideDialogForLoading();
  }
}

/*
 * Shows the user's usage records in a list backed by OrderAdapter, with an empty-state image and
 * text when there is nothing to show. loadData displays a loading dialog and fetches fees on an IO
 * thread. Back on the main thread, it refills the shared list or sets an error state according to
 * the response code. Tapping a record copies its order, item, firm and payment fields into a
 * bundle and opens OrderActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.OrderAdapter;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.FeesBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UsingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycler_using)
    RecyclerView recyclerUsing;
    @BindView(R.id.item_iv_none)
    ImageView itemIvNone;
    @BindView(R.id.item_tv_none)
    TextView itemTvNone;
    private Context context;
    /**
     * Shared with OrderAdapter: it is cleared and refilled on each response, and the click handler
     * reads it by position.
     */
    private List<FeesBean.DataBean> beanList;
    private OrderAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using);
        ButterKnife.bind(this);
        // initUI creates the list and adapter that the response handler uses, so it must run
        // before loadData.
        initUI();
        loadData();
    }

    private void loadData() {
        // Hidden again in onNext, or in onDestroy if the screen closes first.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<FeesBean>() {
            @Override
            public void call(Subscriber<? super FeesBean> subscriber) {
                FeesBean feesBean = HttpUrls.getInstance().getFees(context);
                subscriber.onNext(feesBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<FeesBean>() {
                    @Override
                    public void onNext(FeesBean feesBean) {
                        UIHelper.hideDialogForLoading();
                        // Cleared before the code is examined, so any response other than a
                        // success leaves the list empty.
                        beanList.clear();
                        switch (feesBean.getCode()) {
                            // Codes 0 and 200 are both treated as success.
                            case 0:
                            case 200:
                                recyclerUsing.setVisibility(View.VISIBLE);
                                beanList.addAll(feesBean.getData());
                                break;
                            case 8888:
                                // For 8888 only the text is set; the image keeps whatever it
                                // showed before.
                                itemTvNone.setText(getString(R.string.no_network));
                                break;
                            case 10000:
                                itemIvNone.setImageResource(R.drawable.no_network);
                                itemTvNone.setText(getString(R.string.no_network));
                                break;
                            default:
                                // Other codes carry a JSON error body; a status of 401 sends the
                                // user to LoginActivity, while any other status only leaves the
                                // list empty.
                                Gson gson = new Gson();
                                ErrorBean errorBean = gson.fromJson(feesBean.getError(), ErrorBean.class);
                                if (errorBean.getStatus() == 401) {
                                    jumpActivity(context, LoginActivity.class);
                                }
                                break;
                        }
                        adapter.notifyDataSetChanged();
                        // What the switch set for 8888 and 10000 is left in place. For every other
                        // code, an empty list shows the no-record image and text instead, replacing
                        // what the switch set.
                        if (beanList.size() == 0 && feesBean.getCode() != 10000 && feesBean.getCode() != 8888) {
                            // Example: code 0 with no data hides the list and shows the no-record
                            // image, while code 10000 skips this block and keeps the no-network
                            // image set above.
                            recyclerUsing.setVisibility(View.GONE);
                            itemIvNone.setImageResource(R.drawable.ic_no_usered);
                            itemTvNone.setText(getString(R.string.no_record));
                        }
                    }
                });

    }

    private void initUI() {
        context = this;
        beanList = new ArrayList<>();
        adapter = new OrderAdapter(this, beanList);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvMiddle.setText(getString(R.string.using_record));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerUsing.setLayoutManager(manager);
        recyclerUsing.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each value is read from the tapped record at click time, so position must be
                // valid for the current list.
                Intent intent = new Intent(UsingActivity.this, OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("item_num", beanList.get(position).getItem_id() + "");
                bundle.putString("start_time", beanList.get(position).getStart_time());
                bundle.putString("end_time", beanList.get(position).getTotal_duration() + "");
                bundle.putString("getCurrency", beanList.get(position).getCurrency());
                bundle.putString("price", beanList.get(position).getPrice());
                bundle.putString("itemName", beanList.get(position).getSharing_item().getItem_batch().getName());
                bundle.putString("firmName", beanList.get(position).getSharing_item().getItem_batch().getFirm().getName());
                bundle.putString("firmLogo", beanList.get(position).getSharing_item().getItem_batch().getFirm().getLogo_download_url());
                // Unpaid records carry the order id for paying; paid ones instead carry the firm
                // name and the payment time and number.
                if (!beanList.get(position).isPayment_status()) {
                    bundle.putString("pay_status", getString(R.string.to_pay));
                    bundle.putString("order_id", beanList.get(position).getOrder().getId() + "");
                } else {
                    bundle.putString("pay_status", getString(R.string.be_completed));
                    bundle.putString("company", beanList.get(position).getSharing_item().getItem().getItem_batch().getFirm().getName());
                    // A missing payment, or a missing created time or uuid, puts an empty string,
                    // so the key is always present in the bundle.
                    if (beanList.get(position).getPayment() != null && beanList.get(position).getPayment().getCreated_at() != null)
                        bundle.putString("pay_time", beanList.get(position).getPayment().getCreated_at() + "");
                    else
                        bundle.putString("pay_time", "");
                    if (beanList.get(position).getPayment() != null && beanList.get(position).getPayment().getPayment_uuid() != null)
                        bundle.putString("pay_num", beanList.get(position).getPayment().getPayment_uuid() + "");
                    else
                        bundle.putString("pay_num", "");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog shown by loadData is otherwise hidden only in onNext; this call closes it if
        // no response has arrived before the screen is destroyed.
        UIHelper.hideDialogForLoading();
    }
}

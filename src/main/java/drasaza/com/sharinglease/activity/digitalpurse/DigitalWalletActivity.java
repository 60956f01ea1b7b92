/*
 * Shows the user's digital wallet in one of two states, chosen by the server's address list.
 * onCreate binds the views and sets up a three-column grid of function buttons, then getData
 * fetches the address list on an io thread. Back on the main thread, getData calls display on any
 * result, and display rebuilds the grid from the server's button switches. A non-empty list shows
 * the activated layout with the first entry's currency and address, and getSIC then loads the
 * balance; an empty list shows the non-activated form. Submitting that form runs getCurrenies,
 * which takes the first currency's id and passes it to upload, and an Integer reply from upload
 * leads to MainActivity.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.activity.MainActivity;
import drasaza.com.sharinglease.adapter.ItemAdapter;
import drasaza.com.sharinglease.bean.AddressListBean;
import drasaza.com.sharinglease.bean.DigitalItemBean;
import drasaza.com.sharinglease.bean.DisplayBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.SICWalletBean;
import drasaza.com.sharinglease.bean.VirtualCurrenciesBean;
import drasaza.com.sharinglease.http.BaseSubscriber;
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
 * 数字钱包，分激活和非激活两种状态
 */
public class DigitalWalletActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_digital_address)
    TextView tvDigitalAddress;
    @BindView(R.id.recycler_digital)
    RecyclerView recyclerDigital;
    @BindView(R.id.tv_digital_submit)
    TextView tvDigitalSubmit;
    @BindView(R.id.tv_digital_name)
    TextView tvDigitalName;
    @BindView(R.id.tv_digital_inform)
    TextView tvDigitalInform;
    @BindView(R.id.tv_digital_amount)
    TextView tvDigitalAmount;
    @BindView(R.id.layout_digital)
    RelativeLayout layoutDigital;
    @BindView(R.id.edt_digital_url)
    EditText edtDigitalUrl;
    @BindView(R.id.layout_digital_nonactivated)
    LinearLayout layoutDigitalNonactivated;
    @BindView(R.id.tv_share_currency)
    TextView tvShareCurrency;

    /**
     * Backing list for the grid. display clears and refills it in place, so the adapter built in
     * initUI keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<DigitalItemBean> beanList;
    private ItemAdapter adapter;
    /**
     * Both are filled only from the first address entry in getData, and are read only when the
     * activated card opens AddressActivity.
     */
    private String currencyName; //激活的货币名字
    private String addressUrl;  //合约

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_wallet);
        ButterKnife.bind(this);
        // initUI must run before getData, because the async callbacks of getData and display write
        // into beanList and adapter, which initUI creates.
        initUI();
        getData();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        setToolbar(toolbar, tvMiddle, getString(R.string.digital_wallet));
        beanList = new ArrayList<>();
        adapter = new ItemAdapter(context, beanList);
        // Three columns, so the nine buttons display can add fill at most three rows.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerDigital.setLayoutManager(manager);
        recyclerDigital.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items are told apart by their name string id rather than by position, because
                // positions shift whenever display leaves a button out. For example, with transfer
                // and receipt switched off, position 0 is the invite item and still opens
                // InviteCodeActivity.
                int name = beanList.get(position).getName();
                switch (name) {
                    case R.string.transfer:     //转账
                        T.showShort(context, getString(R.string.developing));
                        break;
                    case R.string.receipt:      //收款
                        T.showShort(context, getString(R.string.developing));
                        break;
                    case R.string.invite:       //邀请码
                        jumpActivity(context, InviteCodeActivity.class);
                        break;
                    case R.string.transaction_record:   //交易记录
                        T.showShort(context, getString(R.string.developing));
                        break;
                    case R.string.crowdfunding:         //众筹
                        jumpActivity(context, CrowdfundingActivity.class);
                        break;
                    case R.string.friends:              //朋友
                        T.showShort(context, getString(R.string.developing));
                        break;
                    case R.string.payment_channel:      //支付通道
                        jumpActivity(context, PayAppliesActivity.class);
                        break;
                    case R.string.telegraph_group:      //电报群
                        jumpActivity(context, TelegramActivity.class);
                        break;
                    case R.string.mining:               //挖矿
                        jumpActivity(context, MiningActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 获取地址列表，判断钱包是否激活
     */
    private void getData() {
        // Non-cancelable loading dialog, hidden again in onNext before display shows its own.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The call returns a plain Object, which onNext tells apart by type: a String
                // message, an ErrorBean or an AddressListBean.
                Object addressList = HttpUrls.getInstance().getaddressList(context);
                subscriber.onNext(addressList);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BasesSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        UIHelper.hideDialogForLoading();
                        // display runs on every result, error or not, so the function grid is
                        // loaded whether or not the wallet is activated.
                        display();
                        if (o instanceof String) {
                            T.showShort(context, (String) o);
                        } else if (o instanceof ErrorBean) {
                            // Status 401 sends the user to login; any other error shows the
                            // server's error text as a toast.
                            if (((ErrorBean) o).getStatus() == 401) {
                                LoginActivity.JumpLoginActivity(context);
                            } else {
                                T.showShort(context, ((ErrorBean) o).getJson().getError());
                            }
                        } else if (o instanceof AddressListBean) {
                            List<AddressListBean.DataBean> data = ((AddressListBean) o).getData();
                            // A non-empty list means the wallet is activated, and only the first
                            // entry is used. For example, currency name X and address A are shown
                            // as "X:A".
                            if (data != null && data.size() > 0) {  //激活状态
                                AddressListBean.DataBean dataBean = data.get(0);
                                layoutDigital.setVisibility(View.VISIBLE);
                                layoutDigitalNonactivated.setVisibility(View.GONE);
                                tvDigitalName.setText(context.getString(R.string.my_currency));
                                String address = dataBean.getVirtual_currency().getName() + ":" + dataBean.getAddress();
                                tvDigitalAddress.setText(address);
                                tvDigitalInform.setText(getString(R.string.user_sic));
                                currencyName = dataBean.getVirtual_currency().getName();
                                addressUrl = dataBean.getAddress();
                                // The balance is fetched only in the activated state.
                                getSIC();
                            } else {    //非激活状态
                                // A null or empty list selects the non-activated layout, where the
                                // user enters the contract and submits it.
                                layoutDigital.setVisibility(View.GONE);
                                layoutDigitalNonactivated.setVisibility(View.VISIBLE);
                                tvShareCurrency.setText(getString(R.string.share_currency));
                                tvDigitalInform.setText(getString(R.string.shared_sic));
                            }
                        }
                    }
                });
    }

    /**
     * 显示各功能按钮
     */
    private void display() {
        // Shown again here because getData's callback has just hidden its own dialog.
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object display = HttpUrls.getInstance().display(context);
                subscriber.onNext(display);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BasesSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        UIHelper.hideDialogForLoading();
                        // The list is cleared before the type check, so a result that is not a
                        // DisplayBean leaves the grid empty rather than showing old buttons.
                        beanList.clear();
                        if (o instanceof DisplayBean) {
                            // Each server flag adds at most one item, in a fixed order: transfer,
                            // receipt, invite, records, crowdfund, friends, payment, telegram,
                            // mining. The fourth argument is a second string id, or 0 where none
                            // is given; crowdfunding alone passes true as the third argument.
                            DisplayBean.DataBean.WalletControlButtonsBean data = ((DisplayBean) o).getData().getWallet_control_buttons();
                            if (data.isTransaction()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_transfer, R.string.transfer, false, 0));
                            }
                            if (data.isReceive()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_receipt, R.string.receipt, false, 0));
                            }
                            if (data.isInvite()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_invite, R.string.invite, false, R.string.send_sic));
                            }
                            if (data.isRecords()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_transaction, R.string.transaction_record, false, 0));
                            }
                            if (data.isCrowdfund()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_crowdfunding, R.string.crowdfunding, true, R.string.participate));
                            }
                            if (data.isFriends()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_friends, R.string.friends, false, 0));
                            }
                            if (data.isPayment_gateways()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_payment, R.string.payment_channel, false, R.string.join_tokens));
                            }
                            if (data.isTelegram()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_telegraph, R.string.telegraph_group, false, R.string.join_sic));
                            }
                            if (data.isMining()) {
                                beanList.add(new DigitalItemBean(R.drawable.ic_mining, R.string.mining, false, R.string.dig_sic));
                            }
                        }
                        // Runs on every result, so the grid always matches the rebuilt list,
                        // including when it is empty.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 获取SIC数量
     */
    private void getSIC() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object sicWallet = HttpUrls.getInstance().getSIC(context);
                subscriber.onNext(sicWallet);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        // The shared handling in BaseSubscriber runs first; this override only
                        // adds the SICWalletBean case.
                        super.onNext(o);
                        if (o instanceof SICWalletBean) {
                            SICWalletBean.DataBean data = ((SICWalletBean) o).getData();
                            // The amount is shown with a " SIC" suffix; for example, an amount of
                            // 100 shows as "100 SIC".
                            String sic = data.getAmount() + " SIC";
                            tvDigitalAmount.setText(sic);
                        }
                    }
                });
    }

    /**
     * 获取货币ID后上传地址
     */
    private void getCurrenies() {
        UIHelper.showDialogForLoading(this, "", true);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object virtualCurrencies = HttpUrls.getInstance().getVirtualCurrencies(context);
                subscriber.onNext(virtualCurrencies);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        UIHelper.hideDialogForLoading();
                        if (o instanceof VirtualCurrenciesBean) {
                            // Only the first currency returned is used; its int id is turned into
                            // a String for upload.
                            VirtualCurrenciesBean.DataBean dataBean = ((VirtualCurrenciesBean) o).getData().get(0);
                            int id = dataBean.getId();
                            // upload starts only after the currency id is known, so the two
                            // requests always run in this order.
                            upload(id + "");
                        }
                    }
                });
    }

    /**
     * 上传合约等数据
     *
     * @param id 货币ID
     */
    private void upload(final String id) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object result = HttpUrls.getInstance().uploadAddress(context, id, edtDigitalUrl.getText().toString());
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        UIHelper.hideDialogForLoading();
                        // Only an Integer result counts as success and leads to jumpClearTop with
                        // MainActivity; any other result leaves the form as it is.
                        if (o instanceof Integer) {
                            jumpClearTop(context, MainActivity.class);
                        }
                    }
                });
    }

    /**
     * One handler for the submit button, the activated card and nine fixed function tiles.
     */
    @OnClick({R.id.tv_digital_submit, R.id.layout_digital, R.id.layout_digital_transfer,
            R.id.layout_digital_receipt, R.id.layout_digital_invite,
            R.id.layout_digital_transaction, R.id.layout_digital_crowfund,
            R.id.layout_digital_friends, R.id.layout_digital_payment,
            R.id.layout_digital_telegraph, R.id.layout_digital_mining})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_digital_submit:    //提交
                // An empty contract field stops here with a prompt, so getCurrenies and upload
                // never run with blank input.
                if (TextUtils.isEmpty(edtDigitalUrl.getText().toString())) {
                    T.showShort(context, getString(R.string.enter_ether));
                } else {
                    getCurrenies();
                }
                break;
            case R.id.layout_digital:
                // Before activation, currencyName and addressUrl are still null when they are put
                // into the intent.
                Intent intent = new Intent(context, AddressActivity.class);
                intent.putExtra("address", currencyName);
                intent.putExtra("addressUrl", addressUrl);
                startActivity(intent);
                break;
            case R.id.layout_digital_transfer:  //转账
                T.showShort(context, getString(R.string.developing));
                break;
            case R.id.layout_digital_receipt:   //收款
                T.showShort(context, getString(R.string.developing));
                break;
            case R.id.layout_digital_invite:    //邀请码
                jumpActivity(context, InviteCodeActivity.class);
                break;
            case R.id.layout_digital_transaction:   //交易记录
                T.showShort(context, getString(R.string.developing));
                break;
            case R.id.layout_digital_crowfund:      //众筹
                jumpActivity(context, CrowdfundingActivity.class);
                break;
            case R.id.layout_digital_friends:       //朋友
                T.showShort(context, getString(R.string.developing));
                break;
            case R.id.layout_digital_payment:       //支付通道
                jumpActivity(context, PayAppliesActivity.class);
                break;
            case R.id.layout_digital_telegraph:     //电报群
                jumpActivity(context, TelegramActivity.class);
                break;
            case R.id.layout_digital_mining:        //挖矿
                T.showShort(context, getString(R.string.developing));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing if the screen closes while a request is in
        // flight.
        UIHelper.hideDialogForLoading();
    }
}

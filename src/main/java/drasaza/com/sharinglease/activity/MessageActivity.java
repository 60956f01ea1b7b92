/*
 * Shows the message center. initUI sets up the toolbar and an empty list adapter, then setData
 * fetches messages on the io scheduler and reacts on the main thread. The response code alone
 * picks the screen state. Code 500 clears stored login data and opens the login screen, 10000
 * shows a no-network placeholder, and every other code, success included, hides the list and shows
 * the no-message placeholder. initUI must run first because it assigns context, which the
 * background request reads.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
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

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.MessageAdapter;
import drasaza.com.sharinglease.bean.MessageBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.L;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycle_message)
    RecyclerView recycleMessage;
    private Context context;
    /**
     * Starts empty and is handed to MessageAdapter when the adapter is created.
     */
    private List<MessageBean> beanList;
    private MessageAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.item_iv_none)
    ImageView itemIvNone;
    @BindView(R.id.item_tv_none)
    TextView itemTvNone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initUI();
        setData();
    }

    /**
     * Makes one request and reads only the response code; the branches change nothing but the list
     * visibility and the placeholder image and text.
     */
    private void setData() {
        Observable.create(new Observable.OnSubscribe<MessageBean>() {
            @Override
            public void call(Subscriber<? super MessageBean> subscriber) {
                MessageBean messageBean = HttpUrls.getInstance().getMessagees(context);
                subscriber.onNext(messageBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<MessageBean>() {
                    @Override
                    public void onNext(MessageBean messageBean) {
                        L.D("message code:" + messageBean.getCode());
                        switch (messageBean.getCode()) {
                            case 500:
                                // Opens the login screen after clearing stored credentials; this
                                // activity is not finished, so it stays beneath the login screen.
                                LoginActivity.JumpLoginActivity(context); //跳往登陆
                                break;
                            case 10000://没有网络
                                recycleMessage.setVisibility(View.GONE);
                                itemIvNone.setImageResource(R.drawable.no_network);
                                itemTvNone.setText(getString(R.string.no_network));
                                break;
                            case 0:
                            case 200://成功
                                recycleMessage.setVisibility(View.GONE);
                                itemIvNone.setImageResource(R.drawable.ic_no_messages);
                                itemTvNone.setText(getString(R.string.no_message));
                                break;
                            default:
                                recycleMessage.setVisibility(View.GONE);
                                itemIvNone.setImageResource(R.drawable.ic_no_messages);
                                itemTvNone.setText(getString(R.string.no_message));
                                break;
                        }
                    }
                });
    }

    private void initUI() {
        // Assigned here so it is set before setData's background call reads it.
        context = this;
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
        tvMiddle.setText(getString(R.string.message_center));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleMessage.setLayoutManager(manager);
        adapter = new MessageAdapter(beanList, context);
        recycleMessage.setAdapter(adapter);
    }
}

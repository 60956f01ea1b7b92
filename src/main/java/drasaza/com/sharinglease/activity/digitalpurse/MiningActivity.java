/*
 * Displays a descriptive text taken from server constants. onCreate sets the toolbar title and
 * starts getData. getData shows a loading dialog and calls HttpUrls.getConstants on the io
 * scheduler. The result is delivered on the main thread to a BaseSubscriber, which receives every
 * result before this screen reacts. Only a ConstantsBean result updates the view, using the first
 * entry's constant_desc.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.bean.ConstantsBean;
import drasaza.com.sharinglease.http.BaseSubscriber;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.UIHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MiningActivity extends BaseActivity {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_mining)
    TextView tvMining;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mining);
        // Views must be bound before setToolbar and getData use them.
        ButterKnife.bind(this);
        setToolbar(toolbar, tvMiddle, getString(R.string.mining));
        getData();
    }


    private void getData() {
        UIHelper.showDialogForLoading(this, "", false);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object object = HttpUrls.getInstance().getConstants(context);
                subscriber.onNext(object);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        // The shared BaseSubscriber sees each result first. Only a ConstantsBean
                        // is then handled here.
                        super.onNext(o);
                        if (o instanceof ConstantsBean) {
                            // Only the first entry of the data list is read; an empty list makes
                            // get(0) throw IndexOutOfBoundsException.
                            ConstantsBean.DataBean dataBean = ((ConstantsBean) o).getData().get(0);
                            tvMining.setText(dataBean.getConstant_desc());
                        }
                    }
                });
    }
}

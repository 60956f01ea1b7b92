/*
 * Shows the user's own invitation code and invitee count, fetched from the server when the screen
 * opens, and lets the user submit someone else's invitation code from the toolbar menu. Both
 * network calls follow one pattern. An Observable wraps a blocking HttpUrls call on the io
 * scheduler and delivers the result on the main thread. onNext then branches on the result's
 * runtime type: a String message, an ErrorBean (status 401 leads to the login screen), or the
 * success bean. A loading dialog is shown before each call and hidden first in onNext. The copy
 * label puts the displayed code on the system clipboard.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.InviteBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.UIHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteCodeActivity extends BaseActivity {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_invite_code)
    EditText edtInviteCode;
    @BindView(R.id.tv_my_invite_code)
    TextView tvMyInviteCode;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_invite_copy)
    TextView tvInviteCopy;
    @BindView(R.id.tv_invited_users)
    TextView tvInvitedUsers;
    @BindView(R.id.tv_invited_remain)
    TextView tvInvitedRemain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        // Binding must come before initUI and getData, because both use the bound views such as
        // toolbar and edtInviteCode.
        ButterKnife.bind(this);
        initUI();
        getData();
    }


    private void initUI() {
        setToolbar(toolbar, tvMiddle, getString(R.string.invited_code));
        // The listener does not check item ids, so a click on any item from menu_invite, inflated
        // in onCreateOptionsMenu, runs this validation and submit.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // TextUtils.isEmpty only tests for null or zero length, so input of "  " (two
                // spaces) passes and is sent as is.
                if (TextUtils.isEmpty(edtInviteCode.getText().toString())) {
                    T.showShort(context, getString(R.string.print_invita));
                } else {
                    invited();
                }
                // Returning true marks the menu click as consumed.
                return true;
            }
        });
    }


    private void invited() {
        UIHelper.showDialogForLoading(this, "", true);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The returned Object's concrete type decides which branch of onNext below handles
                // it.
                Object object = HttpUrls.getInstance().beInvited(context, edtInviteCode.getText().toString());
                subscriber.onNext(object);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                UIHelper.hideDialogForLoading();
                if (o instanceof String) {
                    T.showShort(context, (String) o);
                }
                if (o instanceof ErrorBean) {
                    // A 401 status opens the login screen instead of showing the error text.
                    if (((ErrorBean) o).getStatus() == 401) {
                        LoginActivity.JumpLoginActivity(context);
                    } else {
                        T.showShort(context, ((ErrorBean) o).getJson().getError());
                    }
                }
                if (o instanceof NormalBean) {
                    NormalBean.DataBean dataBean = ((NormalBean) o).getData();
                    // Success is judged by the code inside the response data, not by the result's
                    // type. Code 200 shows a success toast and closes this screen. Any other code
                    // shows the server's message.
                    if (dataBean.getCode() == 200) {
                        T.showShort(context, getString(R.string.submit_success));
                        finish();
                    } else {
                        T.showShort(context, dataBean.getMessage());
                    }

                }
            }

        });
    }


    /**
     * Loads this user's invitation data. On an InviteBean result it fills the views through setUI.
     * Strings and ErrorBeans are handled the same way as in invited.
     */
    private void getData() {
        UIHelper.showDialogForLoading(this, "", true);
        Observable.create(
                new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        Object object = HttpUrls.getInstance().getInvitations(context);
                        subscriber.onNext(object);
                    }
                }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BasesSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                UIHelper.hideDialogForLoading();
                if (o instanceof String) {
                    T.showShort(context, (String) o);
                } else if (o instanceof ErrorBean) {
                    if (((ErrorBean) o).getStatus() == 401) {
                        LoginActivity.JumpLoginActivity(context);
                    } else {
                        T.showShort(context, ((ErrorBean) o).getJson().getError());
                    }
                } else if (o instanceof InviteBean) {
                    InviteBean.DataBean dataBean = ((InviteBean) o).getData();
                    setUI(dataBean);

                }


            }
        });
    }

    /**
     * A null data bean leaves the views untouched. Otherwise number_of_invitees is substituted
     * into the invited_users format string.
     */
    private void setUI(InviteBean.DataBean dataBean) {
        if (dataBean != null) {
            tvInviteCode.setText(dataBean.getInvitation_code());
            tvInvitedUsers.setText(String.format(getString(R.string.invited_users), dataBean.getNumber_of_invitees()));
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_invite, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @OnClick(R.id.tv_invite_copy)
    public void onViewClicked() {
        // The copied text is whatever tvInviteCode currently shows, so before getData succeeds
        // this is the layout's initial text. The clip label is "data".
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("data", tvInviteCode.getText().toString()));
        T.showShort(context, getString(R.string.copy_success));
    }
}

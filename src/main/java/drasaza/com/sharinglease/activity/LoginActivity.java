/*
 * Signs a user in through Facebook or Alipay, then sends them on to the main screen or the
 * currency-choice screen. Both providers end in setUser. On the Facebook side, the button callback
 * stores the access token, asks the Graph API for id and name, and passes them on. On the Alipay
 * side, the server supplies an auth string, the Alipay auth runs on a worker thread, and its
 * result reaches mHandler on the main thread. setUser posts the OAuth form. On code 0 or 200 it
 * stores name and photo, then starts getCurrency and updateUser side by side. Every request runs
 * on the io scheduler and delivers to the main thread.
 */
package drasaza.com.sharinglease.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.AlipayLoginBean;
import drasaza.com.sharinglease.bean.CurrencyBean;
import drasaza.com.sharinglease.bean.OauthBean;
import drasaza.com.sharinglease.http.BaseSubscriber;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.AuthResult;
import drasaza.com.sharinglease.util.BasesSubscriber;
import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;
import drasaza.com.sharinglease.util.T;
import drasaza.com.sharinglease.util.ToolClass;
import drasaza.com.sharinglease.util.UIHelper;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.facebook_bt)
    LoginButton facebookBt;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.tv_login_policy)
    TextView tvLoginPolicy;
    @BindView(R.id.layout_login_alipay)
    LinearLayout layoutLoginAlipay;
    /**
     * Receives the Facebook login result; its callbacks only fire because onActivityResult
     * forwards to it, so that forwarding must stay.
     */
    private CallbackManager callbackManager;
    /**
     * Facebook access token, set in onSuccess before getLoginInfo runs and read later by setUser's
     * Facebook branch; null until a Facebook login succeeds.
     */
    private String token;
    private String id;
    /**
     * Assigned in onCreate and used by the handler and every subscriber callback, so none of them
     * may run before onCreate.
     */
    private Context context;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true); // 获取支付宝返回数据
            // Only when the status is "9000" and the result code is "200" does the flow reach
            // setUser; any other pair shows a toast with the auth code and leaves the user on this
            // screen.
            if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) { // 判断授权是否成功
                L.D("支付宝返回数据Uid:" + authResult.getUserId() + "code:" + authResult.getResultCode());
                L.D("支付宝返回数据" + authResult.toString());
                // The Alipay auth code travels in setUser's name parameter, which the non-Facebook
                // branch sends as oauth_user[auth_code].
                setUser("AlipayUser", authResult.getUserId(), authResult.getAuthCode());
            } else {
                Toast.makeText(context, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show(); // 其他状态值则为授权失败
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initUI and loginFaceBook, which touch the bound views, and
        // callbackManager must exist before loginFaceBook registers it.
        ButterKnife.bind(this);
        context = this;
        //获取实例
        callbackManager = CallbackManager.Factory.create();
        initUI();
        loginFaceBook();
    }

    private void initUI() {
        tvLoginAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLoginPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Hooks the Facebook button to callbackManager; a cancel or error only logs, and since no
     * loading dialog is shown until setUser, nothing needs hiding on those paths.
     */
    private void loginFaceBook() {
        //注册回调
        facebookBt.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                //回调成功后获取用户id以及相关信息
                AccessToken accessToken = loginResult.getAccessToken();
                // The raw token must be stored before getLoginInfo, because the Graph callback
                // leads straight to setUser, which sends it as oauth_user[access_token].
                token = accessToken.getToken();
                id = accessToken.getUserId();
                getLoginInfo(accessToken);
            }

            @Override
            public void onCancel() {
                //回调取消事件
                L.D("facebook登陆取消");
            }

            @Override
            public void onError(FacebookException e) {
                //回调异常处理
                Log.d("ken", "facebook登陆失败" + e.getMessage());
            }
        });
    }

    /**
     * Asks the Graph API /me endpoint asynchronously; many fields are requested, but only id and
     * name are read and passed to setUser, and a null object ends the flow without any message.
     */
    public void getLoginInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            String id = object.optString("id");
                            String name = object.optString("name");
                            setUser("facebook", id, name);
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * 更新用户信息
     */
    private void updateUser() {
        // For brand B and model M this gives "android B M"; with the app version, system version
        // and device id it forms the base_info form.
        String operationSystem = "android " + ToolClass.getDeviceBrand() + " " + ToolClass.getSystemModel();
        final RequestBody body = new FormBody.Builder()
                .add("base_info[app_version]", ToolClass.getVersion())
                .add("base_info[operation_system]", operationSystem)
                .add("base_info[system_version]", ToolClass.getSystemVersion())
                .add("base_info[device_id]", ToolClass.getPhoneId(context))
                .build();
        // The server call yields only a status code, and onNext logs the same message for every
        // code, so nothing on screen depends on this request.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int code = HttpUrls.getInstance().updateUser(context, body);
                subscriber.onNext(code);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer code) {
                        L.D("更新成功");
                    }
                });
    }

    /**
     * Posts the OAuth form for either provider. Type "facebook" sends the uid, the stored token
     * and the display name; any other type is treated as Alipay and sends the uid with name as the
     * auth code. The loading dialog shown here is hidden in onNext. On code 0 or 200 the name and
     * avatar URL are saved and the next two requests start; any other code leaves the user on this
     * screen.
     */
    private void setUser(String type, String id, String name) {
        UIHelper.showDialogForLoading(LoginActivity.this, null, false);
        RequestBody body = null;
        if ("facebook".equals(type)) {
            body = new FormBody.Builder()
                    .add("oauth_user[type]", "FacebookUser")
                    .add("oauth_user[uid]", id)
                    .add("oauth_user[access_token]", token)
                    .add("oauth_user[name]", name)
                    .build();
            Log.d("ken", "facebook id:" + id + "\nname:" + name);
        } else {
            body = new FormBody.Builder()
                    .add("oauth_user[type]", "AlipayUser")
                    .add("oauth_user[uid]", id)
                    .add("oauth_user[auth_code]", name)
                    .build();
        }
        // The anonymous OnSubscribe can only capture an effectively final variable, so the
        // reassigned body is copied into this final local.
        final RequestBody finalBody = body;
        Observable.create(new Observable.OnSubscribe<OauthBean>() {
            @Override
            public void call(Subscriber<? super OauthBean> subscriber) {
                OauthBean oauthBean = HttpUrls.getInstance().setUsers(context, finalBody);
                subscriber.onNext(oauthBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<OauthBean>() {
                    @Override
                    public void onNext(OauthBean oauthBean) {
                        // Hidden before the switch so the dialog closes whatever code comes back.
                        UIHelper.hideDialogForLoading();
                        switch (oauthBean.getCode()) {
                            case 0:
                            case 200:
                                SharedPreferencesUtil.putString(context, "name", oauthBean.getData().getOauth_user().getName());
                                SharedPreferencesUtil.putString(context, "photo", oauthBean.getData().getOauth_user().getAvatar_url());
                                // getCurrency and updateUser run concurrently; only getCurrency
                                // decides which screen comes next.
                                getCurrency();
                                updateUser();
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the user's currency and picks the next screen. Code 10000 or 8888 shows a toast and
     * stays here. Code 0 or 200 with null data opens CurrencyOptionActivity. Code 0 or 200 with
     * data calls finish, breaks, and then falls through to launch MainActivity. Any other code
     * matches no case and also launches MainActivity.
     */
    private void getCurrency() {
        UIHelper.showDialogForLoading(LoginActivity.this, null, false);
        Observable.create(new Observable.OnSubscribe<CurrencyBean>() {
            @Override
            public void call(Subscriber<? super CurrencyBean> subscriber) {
                CurrencyBean bean = HttpUrls.getInstance().getCurrency(context);
                subscriber.onNext(bean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BasesSubscriber<CurrencyBean>() {
                    @Override
                    public void onNext(CurrencyBean currencyBean) {
                        UIHelper.hideDialogForLoading();
                        switch (currencyBean.getCode()) {
                            case 10000://没有网络连接
                                T.showShort(context, getString(R.string.no_http));
                                return;
                            case 0:
                            case 200:
                                if (currencyBean.getData() == null) {
                                    Intent intent = new Intent(context, CurrencyOptionActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                                finish();
                                break;
                            case 8888://服务器忙碌中
                                T.showShort(context, getString(R.string.server_busy));
                                return;
                        }
                        Intent intent = new Intent(context, MainActivity.class);
                        // CLEAR_TOP brings an existing MainActivity in this task back to the top
                        // and removes the screens above it, instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook SDK never delivers onSuccess, onCancel or onError
        // to the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs the user out locally by removing the token, name, UserId and photo entries, then opens
     * this screen; MessageActivity calls it when the server answers 500.
     */
    public static void JumpLoginActivity(Context context) {
        SharedPreferencesUtil.remove(context, Constants.TOKEN);
        SharedPreferencesUtil.remove(context, "name");
        SharedPreferencesUtil.remove(context, "UserId");
        SharedPreferencesUtil.remove(context, "photo");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_login_back, R.id.tv_login_about, R.id.layout_login_fackbook, R.id.layout_login_alipay, R.id.tv_login_agreement, R.id.tv_login_policy, R.id.layout_login_language})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_back:
                // Back returns to MainActivity through jumpClearTop and closes this screen.
                jumpClearTop(context, MainActivity.class);
                finish();
                break;
            case R.id.tv_login_about:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_login_fackbook:
                // Logging out first drops any current Facebook session, so performClick starts a
                // fresh login rather than acting on the existing one.
                LoginManager.getInstance().logOut();
                facebookBt.performClick();
                break;
            case R.id.layout_login_alipay:
                loginAlipay();
                break;
            case R.id.tv_login_agreement:
                L.D("语言为" + SharedPreferencesUtil.getString(context, Constants.LOCALE));
                // Picks the agreement URL by app language; a language that is none of Chinese, US
                // English or Korean opens nothing.
                if (ToolClass.isChinese(context)) {
                    WebActivity.jumpWebActivity(context, HttpUrls.agreement_cn, getString(R.string.user_accord));
                } else if (ToolClass.isUS(context)) {
                    WebActivity.jumpWebActivity(context, HttpUrls.agreement_en, getString(R.string.user_accord));
                } else if (ToolClass.isKorean(context)) {
                    WebActivity.jumpWebActivity(context, HttpUrls.agreement_ko, getString(R.string.user_accord));
                }
                break;
            case R.id.tv_login_policy:
                // Each language is tested on its own; with no match, no page opens.
                if (ToolClass.isChinese(context)) {
                    WebActivity.jumpWebActivity(context, HttpUrls.policy_cn, getString(R.string.private_policy));
                }
                if (ToolClass.isUS(context)) {
                    WebActivity.jumpWebActivity(context, HttpUrls.policy_en, getString(R.string.private_policy));
                }
                if (ToolClass.isKorean(context)) {
                    WebActivity.jumpWebActivity(context, HttpUrls.policy_ko, getString(R.string.private_policy));
                }
                break;
            case R.id.layout_login_language:
                LanguageActivity.jumpLanguageActivity(context);
                break;
        }
    }

    private void loginAlipay() {
        setAlipay();
    }

    /**
     * Fetches the Alipay auth string from the server. authV2 blocks until the Alipay flow returns,
     * so it runs on a new thread, and its result map is posted to mHandler to continue on the main
     * thread. Code 10000 only hides the dialog and stops here.
     */
    private void setAlipay() {
        UIHelper.showDialogForLoading(LoginActivity.this, null, false);
        Observable.create(new Observable.OnSubscribe<AlipayLoginBean>() {
            @Override
            public void call(Subscriber<? super AlipayLoginBean> subscriber) {
                AlipayLoginBean alipayLoginBean = HttpUrls.getInstance().getAlipayLogin();
                subscriber.onNext(alipayLoginBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AlipayLoginBean>(context) {
                    @Override
                    public void onNext(AlipayLoginBean alipayLoginBean) {
                        UIHelper.hideDialogForLoading();
                        switch (alipayLoginBean.getCode()) {
                            case 10000:

                                break;
                            default:
                                final String authInfo = alipayLoginBean.getData().getResult();
                                L.D("支付宝调起字段:" + authInfo);
                                Runnable authRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        AuthTask authTask = new AuthTask(LoginActivity.this);
                                        Map<String, String> result = authTask.authV2(authInfo, true);
                                        L.D("支付宝返回数据result--" + result);
                                        // The result map rides in msg.obj; handleMessage casts it
                                        // back to Map<String, String>.
                                        Message msg = new Message();
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);

                                    }
                                };

                                // 必须异步调用
                                Thread authThread = new Thread(authRunnable);
                                authThread.start();


                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open, for example while a request is pending when the
        // screen goes away.
        UIHelper.hideDialogForLoading();
    }
}

/*
 * Shows the settings screen: a list of five entries that open feedback, agreement, about and
 * privacy pages, plus a logout button shown only when a stored token exists. onCreate binds the
 * views before initUI reads them. Item clicks map each list position to a destination, choosing a
 * localized URL from the device language for the agreement and privacy entries. Confirming logout
 * in the dialog signs out of Facebook login, removes the stored token and user keys from shared
 * preferences, and closes the screen.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.SettingAdapter;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;
import drasaza.com.sharinglease.util.ToolClass;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycle_setting)
    RecyclerView recycleSetting;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    /**
     * Points at this activity and is used as the Context inside anonymous listeners, where this
     * would refer to the listener.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        context = this;
        initUI();
    }

    private void initUI() {
        // An empty or absent token hides the logout button entirely, so the logout dialog can only
        // be reached while a token is stored.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(this, Constants.TOKEN))) {
            btnLoginOut.setVisibility(View.GONE);
        } else {
            btnLoginOut.setVisibility(View.VISIBLE);
        }
        // The order of these titles must match the position cases in the click switch below:
        // position 0 is feedback and position 4 is the privacy policy. Adding or reordering an
        // entry requires changing both places together.
        String[] title = new String[]{getString(R.string.opition_feedback),
                getString(R.string.pay_accord),
                getString(R.string.user_accord),
                getString(R.string.about_us),
                getString(R.string.private_policy)};
        // The toolbar's own title is cleared so that only tvMiddle shows the screen name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvMiddle.setText(getString(R.string.setting));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleSetting.setLayoutManager(manager);
        SettingAdapter adapter = new SettingAdapter(this, title);
        recycleSetting.setAdapter(adapter);
        adapter.setOnItemClickLitener(new SettingAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0://opition_feedback
                        // Feedback needs a login; without one the user is sent to LoginActivity
                        // instead.
                        if (!isLogin()) {
                            jumpActivity(context, LoginActivity.class);
                        } else {
                            FeedbackActivity.JumpFeedback(context);
                        }
                        break;
                    case 1://pay_accord
                        // The three language checks are independent, so if more than one matches,
                        // the last URL put wins; if none matches, the bundle carries no URL at
                        // all.
                        if (ToolClass.isChinese(context)) {
                            bundle.putString(Constants.URL, HttpUrls.agreement_cn);
                        }
                        if (ToolClass.isUS(context)) {
                            bundle.putString(Constants.URL, HttpUrls.agreement_en);
                        }
                        if (ToolClass.isKorean(context)) {
                            bundle.putString(Constants.URL, HttpUrls.agreement_ko);
                        }
                        // MARK carries the page title, which WebActivity receives alongside the
                        // URL.
                        bundle.putString(Constants.MARK, getString(R.string.pay_accord));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2://user_accord
                        String userUrl = "";
                        // Picks from the same agreement URLs as the pay agreement entry, but
                        // passes the result through WebActivity.jumpWebActivity instead of
                        // building the intent here.
                        if (ToolClass.isChinese(context)) {
                            userUrl = HttpUrls.agreement_cn;
                        }
                        if (ToolClass.isUS(context)) {
                            userUrl = HttpUrls.agreement_en;
                        }
                        if (ToolClass.isKorean(context)) {
                            userUrl = HttpUrls.agreement_ko;
                        }
                        WebActivity.jumpWebActivity(context, userUrl, getString(R.string.user_accord));
                        break;
                    case 3://about_us
                        Intent intentUs = new Intent(context, AboutUsActivity.class);
                        startActivity(intentUs);
                        break;
                    case 4://private_policy
                        //根据不同手机系统语言获取不同的url
                        String policyUrl = "";
                        // Matches only the exact strings zh-CN, en and ko; any other language
                        // keeps policyUrl at its initial value.
                        switch (ToolClass.getLanguage(context)){
                            case "zh-CN":
                                policyUrl = HttpUrls.policy_cn;
                                break;
                            case "en":
                                policyUrl = HttpUrls.policy_en;
                                break;
                            case "ko":
                                policyUrl = HttpUrls.policy_ko;
                                break;
                        }
                        WebActivity.jumpWebActivity(context, policyUrl, getString(R.string.private_policy));
                        break;
                }
            }
        });
    }

    /**
     * Bound to the logout button; logging out always goes through the confirmation dialog first.
     */
    @OnClick(R.id.btn_login_out)
    public void onClick() {
        dialog();
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setMessage(getString(R.string.logout_infor));
        builder.setTitle("");
        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Ends the Facebook login session in addition to clearing the app's own
                        // stored values below.
                        LoginManager.getInstance().logOut();
                        // With the token removed, initUI hides the logout button the next time
                        // this screen opens.
                        SharedPreferencesUtil.remove(context, Constants.TOKEN);
                        SharedPreferencesUtil.remove(context, "name");
                        SharedPreferencesUtil.remove(context, "photo");
                        SharedPreferencesUtil.remove(context, "UserId");
                        // Closes settings once the stored user data is gone.
                        finish();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Cancel only dismisses the dialog and leaves every stored value untouched.
        builder.create().show();
    }
}

/*
 * Shared base for the app's AppCompat screens. onCreate reapplies the saved language before
 * subclasses inflate their layouts. Helpers cover navigation intents, a login check based on a
 * stored token, the back-arrow toolbar and a two-button message dialog. The language setting is
 * read from SharedPreferencesUtil under Constants.LOCALE at start and written again each time
 * selectLanguage runs, so it persists across launches. Subclasses must call super.onCreate before
 * setContentView so that context is set and the locale applies to their layout.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    private Gson gson;
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // An empty or missing stored value falls back to "en". selectLanguage then saves "en", so
        // later launches find the key set.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(this, Constants.LOCALE))) {
            selectLanguage(SharedPreferencesUtil.getString(this, Constants.LOCALE));
        } else {
            selectLanguage("en");
        }
    }

    public void jumpActivity(Context context, Class classz) {
        Intent intent = new Intent(context, classz);
        context.startActivity(intent);
    }

    public void jumpClearTop(Context context, Class classz) {
        Intent intent = new Intent(context, classz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The extras use the fixed keys id, head and mac; the target activity must read those same
     * keys.
     */
    public void jumpActivity(Context context, Class classz, String id, String head, String mac) {
        Intent intent = new Intent(context, classz);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("head", head);
        bundle.putString("mac", mac);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Logged in here means only that a non-empty token string is stored; this method does not
     * contact the server.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SharedPreferencesUtil.getString(this, Constants.TOKEN));
    }

    /**
     * A null toolbar makes this a no-op, and tv is only set when the toolbar exists. The system
     * title is blanked so the centred TextView is the only title shown.
     */
    public void setToolbar(Toolbar toolbar, TextView tv, String text) {
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            if (tv != null) {
                tv.setText(text);
            }
        }
    }

    protected void selectLanguage(String language) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Worked cases: "en" gives English, and "zh_cn" or "zh-CN" give simplified Chinese. Any
        // other string, for example "ko" or "fr", falls to Korean. A null language throws
        // NullPointerException from the string switch.
        switch (language) {
            case "en":
                configuration.locale = Locale.ENGLISH;
                break;
            case "zh_cn":
            case "zh-CN":
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                configuration.locale = Locale.KOREA;
                break;
        }
        // Changing the configuration and calling updateConfiguration makes strings loaded
        // afterwards use the new locale. Views already inflated keep the text they had.
        resources.updateConfiguration(configuration, displayMetrics);
        // Saving the choice here is what lets every later screen's onCreate reapply it.
        SharedPreferencesUtil.putString(this, Constants.LOCALE, language);
    }

    /**
     * dialog
     *
     * @param context
     * @param message
     * @param left
     * @param right
     */
    public void dialog(Context context, String message, String left, String right) {
        // Both buttons only dismiss the dialog. Empty labels fall back to the cancel and confirm
        // strings; left is the negative button and right the positive one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("");
        if (TextUtils.isEmpty(left)) {
            left = getString(R.string.cancel);
        }
        if (TextUtils.isEmpty(right)) {
            right = getString(R.string.confirm);
        }

        builder.setPositiveButton(right, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(left, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}

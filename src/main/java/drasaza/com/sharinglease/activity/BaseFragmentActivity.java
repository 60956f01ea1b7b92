/*
 * Gives FragmentActivity screens the same start-up language handling as BaseActivity: onCreate
 * reads the stored Constants.LOCALE value, falls back to "en" when it is empty, and selectLanguage
 * applies the locale to resources and saves it.
 */
package drasaza.com.sharinglease.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;

import java.util.Locale;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(this, Constants.LOCALE))) {
            selectLanguage(SharedPreferencesUtil.getString(this, Constants.LOCALE));
        } else {
            selectLanguage("en");
        }
    }

    protected void selectLanguage(String language) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Same mapping as BaseActivity: "en" gives English, "zh-CN" or "zh_cn" give simplified
        // Chinese, and anything else gives Korean. Both copies must change together, or the two
        // kinds of screens will pick different locales for the same stored value.
        switch (language) {
            case "en":
                configuration.locale = Locale.ENGLISH;
                break;
            case "zh-CN":
            case "zh_cn":
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                configuration.locale = Locale.KOREA;
                break;
        }
        resources.updateConfiguration(configuration, displayMetrics);
        SharedPreferencesUtil.putString(this, Constants.LOCALE, language);
    }
}

/*
 * Stateless static helpers for region and language checks, location and Bluetooth state, time and
 * number formatting, form input and device or app identifiers. The app-language checks read the
 * locale of the given context's resource configuration. isCNLanguage and isEnglish read the
 * default locale, so the two groups can disagree once the app's language is set apart from the
 * system's.
 */
package drasaza.com.sharinglease.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import drasaza.com.sharinglease.Myapplication;

/**
 * Device, locale, time and number helpers.
 */
public class ToolClass {

    /**
     * The locale of the resources' configuration, which can differ from Locale.getDefault().
     */
    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** The device is in mainland China: by its SIM's country, else by the system locale. */
    public static boolean isChina(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or an empty SIM country falls back to the default locale's
        // country. So a "cn" SIM gives true even under an en_US locale.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // equalsIgnoreCase matches both the lower-case SIM code and the upper-case locale country
        // "CN".
        return "cn".equalsIgnoreCase(country);
    }

    /** The app shows Chinese. */
    public static boolean isChinese(Context context) {
        return "zh".equals(locale(context).getLanguage());
    }

    /** The app shows English. */
    public static boolean isUS(Context context) {
        return "en".equals(locale(context).getLanguage());
    }

    /** The app shows Korean. */
    public static boolean isKorean(Context context) {
        return "ko".equals(locale(context).getLanguage());
    }

    /** The system language is Chinese. */
    public static boolean isCNLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** The system language is English. */
    public static boolean isEnglish() {
        return "en".equals(Locale.getDefault().getLanguage());
    }

    /** The app's language as the server names it: "zh-CN", "en" or "ko". */
    public static String getLanguage(Context context) {
        // Chinese is checked first, then Korean; any other language, e.g. "ja", falls through to
        // "en".
        if (isChinese(context)) {
            return "zh-CN";
        } else if (isKorean(context)) {
            return "ko";
        }
        return "en";
    }

    /** GPS or network location is switched on. */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either provider is on; no location service gives false.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The last known location as "longitude,latitude", or "" when there is none. */
    public static String getLngAndLat(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return "";
        }
        Location best = null;
        try {
            // Only enabled providers are asked, and the newest fix by getTime wins across them.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing, which gives the same "" as having no
            // fix.
            return "";
        }
        // Longitude comes first, e.g. "-122.0575,37.3875".
        return best == null ? "" : best.getLongitude() + "," + best.getLatitude();
    }

    /** Epoch seconds as local date and time. */
    public static String chargeSecondsToTime(String seconds) {
        // The seconds are turned into milliseconds and formatted in the default time zone. Text
        // that is not a number throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Epoch seconds as local date. */
    public static String chargeSecondsToDay(int seconds) {
        // 1000L keeps the product in long; an int product would overflow past 2147483 seconds.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** Two decimals, as money is shown. */
    public static String doubleToString(double d) {
        // E.g. 3 gives "3.00". The decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(d);
    }

    /** Up to twelve decimals, with no trailing zeros, as coin amounts are shown. */
    public static String double12toString(String d) {
        // E.g. "1.50" gives "1.5", and "1000" strips to 1E+3, which toPlainString prints as
        // "1000". Zero at any scale prints as "0", and text that is not a number throws.
        BigDecimal value = new BigDecimal(d).setScale(12, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The button is enabled only while every field holds text. */
    public static void setButtonEnableByEdittext(final Button button, final EditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every field must be non-empty; with no fields at all the button ends up enabled.
                boolean full = true;
                for (EditText editText : editTexts) {
                    full &= !TextUtils.isEmpty(editText.getText());
                }
                button.setEnabled(full);
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // Runs once at once, with a null Editable that the watcher never reads, so the button
        // matches the fields' current text before any typing.
        watcher.afterTextChanged(null);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name. */
    public static String getVersion() {
        // Uses the application instance, not a caller's context; an unknown package gives "".
        Context context = Myapplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPhoneId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

package drasaza.com.sharinglease.util;

/**
 * Preference keys, extra keys and shared flags.
 */
public class Constants {
    /** Preference: the session token. */
    public static final String TOKEN = "token";
    /** Preference: the app language code. */
    public static final String LOCALE = "locale";
    /** Extras of WebActivity: the page and its title. */
    public static final String URL = "url";
    public static final String MARK = "mark";
    /** True while MainActivity owns the Bluetooth connection, false while InUseActivity does. */
    public static boolean isMainConnect = false;
}

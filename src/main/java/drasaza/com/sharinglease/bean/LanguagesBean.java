/*
 * Holds the list of languages the app can switch to, each with a code, a locale and a display
 * name, behind a reply code.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The languages the app can switch to.
 */
public class LanguagesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String code;
        private String locale;
        private String name;

        public String getCode() { return code; }

        public String getLocale() { return locale; }

        public String getName() { return name; }
    }
}

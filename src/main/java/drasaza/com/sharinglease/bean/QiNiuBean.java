package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * An upload key and the token that lets the Qiniu upload store a file under it.
 */
public class QiNiuBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String qn_key;
        private String qn_token;

        public String getQn_key() { return qn_key; }

        public String getQn_token() { return qn_token; }
    }
}

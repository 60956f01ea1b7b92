package drasaza.com.sharinglease.bean;

/**
 * The auth info string that the Alipay sign-in is started with.
 */
public class AlipayLoginBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private String result;

        public String getResult() { return result; }
    }
}

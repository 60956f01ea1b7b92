package drasaza.com.sharinglease.bean;

/**
 * The order string the Alipay SDK pays an order with.
 */
public class AliPayBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private String result;

        public String getResult() { return result; }
    }
}

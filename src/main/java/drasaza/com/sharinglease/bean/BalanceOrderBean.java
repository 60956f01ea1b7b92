package drasaza.com.sharinglease.bean;

/**
 * A new top-up, unpaid, and the order that pays it.
 */
public class BalanceOrderBean {
    private int code;
    private String error;
    private UnpaidBalanceBean.DataBean data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public UnpaidBalanceBean.DataBean getData() { return data; }
}

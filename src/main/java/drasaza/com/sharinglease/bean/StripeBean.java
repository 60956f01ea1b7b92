package drasaza.com.sharinglease.bean;

/**
 * The answer to a card charge or a balance payment; whether the order is paid is asked after.
 */
public class StripeBean {
    private int code;
    private String error;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }
}

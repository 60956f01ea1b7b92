package drasaza.com.sharinglease.bean;

/**
 * Whether an order is paid: code 0 once it is.
 */
public class PaymentTypeBean {
    private int code;

    public int getCode() { return code; }
}

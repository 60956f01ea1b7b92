package drasaza.com.sharinglease.bean;

/**
 * The reply to taking a lease off hire: the HTTP status, and the raw body as data.
 */
public class DisableBean {
    private int code;
    private String data;

    public int getCode() { return code; }

    public String getData() { return data; }
}

package drasaza.com.sharinglease.bean;

/**
 * The reply to the message list; only its code is read.
 */
public class MessageBean {
    private int code;

    public int getCode() { return code; }
}

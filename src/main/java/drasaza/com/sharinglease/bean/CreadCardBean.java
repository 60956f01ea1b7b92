package drasaza.com.sharinglease.bean;

/**
 * The answer to saving a card.
 */
public class CreadCardBean {
    private int code;

    public int getCode() { return code; }
}

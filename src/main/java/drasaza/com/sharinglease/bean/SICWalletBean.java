package drasaza.com.sharinglease.bean;

/**
 * The user's token balance.
 */
public class SICWalletBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /** A decimal number as text. */
        private String amount;

        public String getAmount() { return amount; }
    }
}

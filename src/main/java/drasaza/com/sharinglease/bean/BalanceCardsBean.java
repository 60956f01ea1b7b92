package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * A firm's top-up cards (balance rules): what each costs and adds to the balance.
 */
public class BalanceCardsBean {
    private int code;
    private String error;
    private List<DataBean> data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String currency;
        private String price;

        public int getId() { return id; }

        public String getCurrency() { return currency; }

        public String getPrice() { return price; }
    }
}

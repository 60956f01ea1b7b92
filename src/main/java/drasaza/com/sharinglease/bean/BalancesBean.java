package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The firms that keep a prepaid balance, each with the user's balance there.
 */
public class BalancesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /** The firm's id. */
        private int id;
        private String name;
        private String note;
        private String currency;
        private String total_balance;

        public int getId() { return id; }

        public String getName() { return name; }

        public String getNote() { return note; }

        public String getCurrency() { return currency; }

        public String getTotal_balance() { return total_balance; }
    }
}

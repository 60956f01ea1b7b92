package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * What the user's balance at a firm paid, newest first.
 */
public class BalancePaymentsBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    /** An amount taken from one top-up. */
    public static class DataBean {
        private int id;
        private String balance_rule_code;
        /** Seconds since the epoch. */
        private long created_time;
        private String price;

        public int getId() { return id; }

        public String getBalance_rule_code() { return balance_rule_code; }

        public long getCreated_time() { return created_time; }

        public String getPrice() { return price; }
    }
}

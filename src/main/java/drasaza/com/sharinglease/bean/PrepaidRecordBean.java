package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The user's top-ups at a firm, newest first.
 */
public class PrepaidRecordBean {
    private int code;
    private String error;
    private List<DataBean> data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public List<DataBean> getData() { return data; }

    /** A top-up: the card it was bought by, and what is left of it. */
    public static class DataBean {
        private int id;
        private String balance_rule_code;
        private String balance_rule_price;
        /** What is left of the top-up. */
        private String price;
        private OrderBean order;

        public int getId() { return id; }

        public String getBalance_rule_code() { return balance_rule_code; }

        public String getBalance_rule_price() { return balance_rule_price; }

        public String getPrice() { return price; }

        public OrderBean getOrder() { return order; }

        public static class OrderBean {
            private int id;
            /** "unpaid", "all_paid", "refunding" or "refunded". */
            private String payment_status;
            /** Seconds since the epoch. */
            private long created_at;

            public int getId() { return id; }

            public String getPayment_status() { return payment_status; }

            public long getCreated_at() { return created_at; }
        }
    }
}

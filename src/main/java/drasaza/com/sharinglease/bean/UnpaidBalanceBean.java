package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The user's top-ups at a firm that wait for payment.
 */
public class UnpaidBalanceBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    /** A top-up and the order that pays it. */
    public static class DataBean {
        private int id;
        private String currency;
        private String price;
        private OrderBean order;

        public int getId() { return id; }

        public String getCurrency() { return currency; }

        public String getPrice() { return price; }

        public OrderBean getOrder() { return order; }

        public static class OrderBean {
            private int id;
            private String uuid;
            /** Seconds since the epoch. */
            private long created_at;

            public int getId() { return id; }

            public String getUuid() { return uuid; }

            public long getCreated_at() { return created_at; }
        }
    }
}

package drasaza.com.sharinglease.bean;

/**
 * The reply to renting a lease: the rental with the order to pay.
 */
public class LeaseRentBean {
    private int code;
    private String error;
    private DataBean data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private OrderBean order;
        private String currency;

        public OrderBean getOrder() { return order; }

        public String getCurrency() { return currency; }

        public static class OrderBean {
            private int id;

            public int getId() { return id; }
        }
    }
}

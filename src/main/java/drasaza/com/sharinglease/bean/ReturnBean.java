/*
 * Holds the reply to returning an item: the rental's order, item batch, start, length and price,
 * with the balance fields that go with paying it. Only getters are defined, so the values are
 * read, never set, here.
 */
package drasaza.com.sharinglease.bean;

/**
 * The reply to a return: the finished rental and its order to pay.
 */
public class ReturnBean {
    private int code;
    private String error;
    private DataBean data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private OrderBean order;
        private SharingItemBean sharing_item;
        /** Seconds since the epoch. */
        private int start_time;
        /** Minutes. */
        private int total_duration;
        private String price;
        private String currency;
        private String total_balance;
        /**
         * Two separate flags beside total_balance; nothing here ties them together, so a reply can
         * set either one alone.
         */
        private boolean pay_by_balance;
        private boolean enough_balance;

        public OrderBean getOrder() { return order; }

        public SharingItemBean getSharing_item() { return sharing_item; }

        public int getStart_time() { return start_time; }

        public int getTotal_duration() { return total_duration; }

        public String getPrice() { return price; }

        public String getCurrency() { return currency; }

        public String getTotal_balance() { return total_balance; }

        public boolean isPay_by_balance() { return pay_by_balance; }

        public boolean isEnough_balance() { return enough_balance; }

        public static class OrderBean {
            private int id;
            private String uuid;

            public int getId() { return id; }

            public String getUuid() { return uuid; }
        }

        /**
         * The batch sits two levels down, getSharing_item().getItem().getItem_batch(), and each
         * step can return null.
         */
        public static class SharingItemBean {
            private ItemBean item;

            public ItemBean getItem() { return item; }

            public static class ItemBean {
                private ItemBatchBean item_batch;

                public ItemBatchBean getItem_batch() { return item_batch; }
            }
        }
    }
}

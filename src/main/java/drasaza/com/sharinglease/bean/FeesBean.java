/*
 * Holds the usage-records reply: a code, an error text and a list of finished rentals, each with
 * its item, price, order and, once paid, its payment. Every field is read through a getter and
 * none can be set here.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The user's usage records: finished rentals, paid or not.
 */
public class FeesBean {
    private int code;
    private String error;
    private List<DataBean> data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public List<DataBean> getData() { return data; }

    /**
     * One finished rental. Its price and currency are kept as text, so any sum or comparison needs
     * the price parsed first.
     */
    public static class DataBean {
        private int item_id;
        /** Seconds since the epoch, as text. */
        private String start_time;
        /** Minutes. */
        private int total_duration;
        private String currency;
        private String price;
        /** True once the order is paid. */
        private boolean payment_status;
        private OrderBean order;
        /** Null until the order is paid. */
        private PaymentBean payment;
        private SharingItemBean sharing_item;

        public int getItem_id() { return item_id; }

        /**
         * Parse and multiply by 1000L to get the milliseconds java.util.Date expects, e.g.
         * "1500000000" gives 1500000000000.
         */
        public String getStart_time() { return start_time; }

        public int getTotal_duration() { return total_duration; }

        public String getCurrency() { return currency; }

        public String getPrice() { return price; }

        public boolean isPayment_status() { return payment_status; }

        public OrderBean getOrder() { return order; }

        public PaymentBean getPayment() { return payment; }

        public SharingItemBean getSharing_item() { return sharing_item; }

        public static class OrderBean {
            private int id;

            public int getId() { return id; }
        }

        public static class PaymentBean {
            /** Seconds since the epoch. */
            private Long created_at;
            private String payment_uuid;

            /**
             * A boxed Long, so this can return null; unboxing it into a long without a check
             * throws NullPointerException.
             */
            public Long getCreated_at() { return created_at; }

            public String getPayment_uuid() { return payment_uuid; }
        }

        /**
         * The batch appears at two depths, directly on the sharing item and again inside its item;
         * the getters read separate fields, and either can be null.
         */
        public static class SharingItemBean {
            private ItemBatchBean item_batch;
            private ItemBean item;

            public ItemBatchBean getItem_batch() { return item_batch; }

            public ItemBean getItem() { return item; }

            public static class ItemBean {
                private ItemBatchBean item_batch;

                public ItemBatchBean getItem_batch() { return item_batch; }
            }
        }
    }
}

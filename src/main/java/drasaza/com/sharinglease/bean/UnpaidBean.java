/*
 * Holds the user's unpaid finished rentals, each with its item, order, start, length, price and
 * the prepaid balance at the item's firm. Its DataBean is also the rental type that UserFeeBean's
 * scan reply carries, so a change to its fields changes both.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The user's finished rentals that are not paid yet.
 */
public class UnpaidBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * The item id appears both here and in sharing_item; the two are read from separate
         * fields.
         */
        private int item_id;
        private SharingItemBean sharing_item;
        private OrderBean order;
        /** Seconds since the epoch. */
        private int start_time;
        /** Minutes. */
        private int total_duration;
        /**
         * price and total_balance are text; compare them as numbers after parsing, since as
         * strings "9.00" sorts after "10.00".
         */
        private String price;
        private String currency;
        /** The user's prepaid balance at the item's firm. */
        private String total_balance;
        private boolean pay_by_balance;
        private boolean enough_balance;

        public int getItem_id() { return item_id; }

        public SharingItemBean getSharing_item() { return sharing_item; }

        public OrderBean getOrder() { return order; }

        /**
         * Convert with getStart_time() * 1000L to get milliseconds without int overflow.
         */
        public int getStart_time() { return start_time; }

        public int getTotal_duration() { return total_duration; }

        public String getPrice() { return price; }

        public String getCurrency() { return currency; }

        public String getTotal_balance() { return total_balance; }

        public boolean isPay_by_balance() { return pay_by_balance; }

        public boolean isEnough_balance() { return enough_balance; }

        public static class SharingItemBean {
            private int item_id;
            private ItemBatchBean item_batch;

            public int getItem_id() { return item_id; }

            public ItemBatchBean getItem_batch() { return item_batch; }
        }

        /**
         * The same shape as ReturnBean's OrderBean but a separate class, so one cannot be passed
         * where the other is expected.
         */
        public static class OrderBean {
            private int id;
            private String uuid;

            public int getId() { return id; }

            public String getUuid() { return uuid; }
        }
    }
}

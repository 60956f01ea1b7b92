/*
 * Holds the reply of HttpUrls.getItems(Context), parsed by Gson; code is 0 only on a 2xx reply,
 * otherwise the HTTP status, 8888 or 10000, and data is then null.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The items the user is using now.
 */
public class UserItemBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int item_id;
        private ItemBean item;
        private ItemBatchBean item_batch;

        public int getItem_id() { return item_id; }

        public ItemBean getItem() { return item; }

        public ItemBatchBean getItem_batch() { return item_batch; }

        public static class ItemBean {
            private String ble_mac;
            /**
             * Filled separately from the entry's own item_batch; either may be null.
             */
            private ItemBatchBean item_batch;

            public String getBle_mac() { return ble_mac; }

            public ItemBatchBean getItem_batch() { return item_batch; }
        }
    }
}

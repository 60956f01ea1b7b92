package drasaza.com.sharinglease.bean;

/**
 * The scan reply for a free item: the item and its lock.
 */
public class ScanItemBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private ItemBean item;

        public ItemBean getItem() { return item; }

        public static class ItemBean {
            private int item_id;
            private String ble_mac;
            /** Comma-separated decimals, e.g. "10,255,3,7", that make the lock token. */
            private String lock_number;
            private ItemBatchBean item_batch;

            public int getItem_id() { return item_id; }

            public String getBle_mac() { return ble_mac; }

            public String getLock_number() { return lock_number; }

            public ItemBatchBean getItem_batch() { return item_batch; }
        }
    }
}

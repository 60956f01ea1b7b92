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

            public static class ItemBatchBean {
                private String name;
                private FirmBean firm;
                private ItemTypeBean item_type;

                public String getName() { return name; }

                public FirmBean getFirm() { return firm; }

                public ItemTypeBean getItem_type() { return item_type; }

                public static class FirmBean {
                    private String name;
                    private String logo_download_url;

                    public String getName() { return name; }

                    public String getLogo_download_url() { return logo_download_url; }
                }

                public static class ItemTypeBean {
                    /** "A102" for the type-2 lock, any other code for type 1. */
                    private String code;

                    public String getCode() { return code; }
                }
            }
        }
    }
}

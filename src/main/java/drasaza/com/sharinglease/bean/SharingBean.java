package drasaza.com.sharinglease.bean;

/**
 * The scan reply while the user is using an item: that item's rental.
 */
public class SharingBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private SharingItemBean sharing_item;

        public SharingItemBean getSharing_item() { return sharing_item; }

        public static class SharingItemBean {
            private int item_id;
            private ItemBean item;
            private ItemBatchBean item_batch;

            public int getItem_id() { return item_id; }

            public ItemBean getItem() { return item; }

            public ItemBatchBean getItem_batch() { return item_batch; }

            public static class ItemBean {
                private String ble_mac;

                public String getBle_mac() { return ble_mac; }
            }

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
                    private String code;

                    public String getCode() { return code; }
                }
            }
        }
    }
}

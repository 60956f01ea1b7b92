package drasaza.com.sharinglease.bean;

/**
 * An item's batch as the rental replies carry it: its name, firm and lock type.
 */
public class ItemBatchBean {
    private String name;
    private FirmBean firm;
    private ItemTypeBean item_type;

    public String getName() { return name; }

    public FirmBean getFirm() { return firm; }

    public ItemTypeBean getItem_type() { return item_type; }

    public static class FirmBean {
        private int id;
        private String name;
        private String note;
        private String logo_download_url;

        public int getId() { return id; }

        public String getName() { return name; }

        public String getNote() { return note; }

        public String getLogo_download_url() { return logo_download_url; }
    }

    public static class ItemTypeBean {
        /** "A102" for the type-2 lock, any other code for type 1. */
        private String code;

        public String getCode() { return code; }
    }
}

package drasaza.com.sharinglease.bean;

/**
 * The reply to an unlock: the rental has started for this item.
 */
public class UnlockBean {
    private int code;
    private String error;
    private DataBean data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private ItemBean item;

        public ItemBean getItem() { return item; }

        public static class ItemBean {
            private int item_id;

            public int getItem_id() { return item_id; }
        }
    }
}

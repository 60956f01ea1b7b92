package drasaza.com.sharinglease.bean;

/**
 * The scan reply while the user is using an item: that rental, as getItems lists it.
 */
public class SharingBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private UserItemBean.DataBean sharing_item;

        public UserItemBean.DataBean getSharing_item() { return sharing_item; }
    }
}

package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * Lease categories of one level (the large ones, or the middle ones of a large category).
 */
public class LargeTypesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String local_name;
        /** Set on the client only: the row the user picked. */
        private boolean select;

        public int getId() { return id; }

        public String getLocal_name() { return local_name; }

        public boolean isSelect() { return select; }

        public void setSelect(boolean select) { this.select = select; }
    }
}

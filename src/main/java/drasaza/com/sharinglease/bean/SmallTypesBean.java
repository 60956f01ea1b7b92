package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The small lease categories of a middle category.
 */
public class SmallTypesBean {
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

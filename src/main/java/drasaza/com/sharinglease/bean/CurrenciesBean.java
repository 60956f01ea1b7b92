package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The currencies a user can choose from.
 */
public class CurrenciesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String code;
        private String name;
        private String local_name;
        /** Set on the client only: the row the user picked. */
        private boolean select;

        public String getCode() { return code; }

        public String getName() { return name; }

        public String getLocal_name() { return local_name; }

        public boolean isSelect() { return select; }

        public void setSelect(boolean select) { this.select = select; }
    }
}

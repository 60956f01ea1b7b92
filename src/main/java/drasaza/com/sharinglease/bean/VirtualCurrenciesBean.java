package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The virtual currencies a wallet address can be given for.
 */
public class VirtualCurrenciesBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;

        public int getId() { return id; }
    }
}

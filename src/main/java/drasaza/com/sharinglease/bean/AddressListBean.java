package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The user's digital wallet addresses; an empty list means the wallet is not activated.
 */
public class AddressListBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String address;
        private VirtualCurrencyBean virtual_currency;

        public String getAddress() { return address; }

        public VirtualCurrencyBean getVirtual_currency() { return virtual_currency; }

        public static class VirtualCurrencyBean {
            private String name;

            public String getName() { return name; }
        }
    }
}

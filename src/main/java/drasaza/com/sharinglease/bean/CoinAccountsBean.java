package drasaza.com.sharinglease.bean;

/**
 * A token purchase: its order, and the account and QR code that BTC or ETH is paid to.
 */
public class CoinAccountsBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private CoinAccountBean coin_account;
        /** Null unless paid in BTC or ETH. */
        private BankBean bank;

        public CoinAccountBean getCoin_account() { return coin_account; }

        public BankBean getBank() { return bank; }

        public static class CoinAccountBean {
            private OrderBean order;

            public OrderBean getOrder() { return order; }

            public static class OrderBean {
                private int id;

                public int getId() { return id; }
            }
        }

        public static class BankBean {
            private String account;
            private String qr_code_url;

            public String getAccount() { return account; }

            public String getQr_code_url() { return qr_code_url; }
        }
    }
}

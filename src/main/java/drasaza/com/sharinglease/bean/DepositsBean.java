package drasaza.com.sharinglease.bean;

/**
 * The user's deposit: its rule and the order that pays it. data is null where no deposit is asked.
 */
public class DepositsBean {
    private int code;
    private String error;
    private DataBean data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private DepositRuleBean deposit_rule;
        private String price;
        private String currency;
        private String description;
        private OrderBean order;

        public DepositRuleBean getDeposit_rule() { return deposit_rule; }

        public String getPrice() { return price; }

        public String getCurrency() { return currency; }

        public String getDescription() { return description; }

        public OrderBean getOrder() { return order; }

        public static class DepositRuleBean {
            private String name;
            private String description;

            public String getName() { return name; }

            public String getDescription() { return description; }
        }

        public static class OrderBean {
            private int id;
            /** "unpaid" or "all_paid". */
            private String payment_status;
            /** Seconds since the epoch, as text. */
            private String created_at;
            private String subtotal;
            private String currency;
            private String buyer_type;

            public int getId() { return id; }

            public String getPayment_status() { return payment_status; }

            public String getCreated_at() { return created_at; }

            public String getSubtotal() { return subtotal; }

            public String getCurrency() { return currency; }

            public String getBuyer_type() { return buyer_type; }
        }
    }
}

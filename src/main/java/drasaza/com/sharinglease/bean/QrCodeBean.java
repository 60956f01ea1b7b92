package drasaza.com.sharinglease.bean;

/**
 * A scanned item's firm and fee rule, for the welcome pop-up.
 */
public class QrCodeBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private ItemBatchBean item_batch;
        private ItemBatchBean.FirmBean firm;
        private FeeRuleBean fee_rule;

        public ItemBatchBean getItem_batch() { return item_batch; }

        public ItemBatchBean.FirmBean getFirm() { return firm; }

        public FeeRuleBean getFee_rule() { return fee_rule; }

        /** unit_price in currency for every fee_duration time_unit, e.g. 1.50 EUR per 30 minutes. */
        public static class FeeRuleBean {
            private String unit_price;
            private String currency;
            private String fee_duration;
            private String time_unit;

            public String getUnit_price() { return unit_price; }

            public String getCurrency() { return currency; }

            public String getFee_duration() { return fee_duration; }

            public String getTime_unit() { return time_unit; }
        }
    }
}

/*
 * Holds the payment ways offered in one currency; the list sits one level down, inside data, so it
 * is read as getData().getPayment_types().
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The ways of payment offered in a currency.
 */
public class PaymentMethodBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Either getter on that path can return null, so check both before looping.
         */
        private List<PaymentTypesBean> payment_types;

        public List<PaymentTypesBean> getPayment_types() { return payment_types; }

        public static class PaymentTypesBean {
            /** "stripe", "paypal" or "alipay". */
            private String code;

            public String getCode() { return code; }
        }
    }
}

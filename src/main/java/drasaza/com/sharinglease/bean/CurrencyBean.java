package drasaza.com.sharinglease.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's account currency. data is null while the user has not chosen one.
 */
public class CurrencyBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        /** The ways of payment offered in this currency. */
        private List<PaymentTypesBean> payment_types;

        public String getName() { return name; }

        public List<PaymentTypesBean> getPayment_types() { return payment_types; }

        public static class PaymentTypesBean {
            /** JSON "code": "stripe", "paypal" or "alipay"; named codeX beside the outer getCode. */
            @SerializedName("code")
            private String codeX;

            public String getCodeX() { return codeX; }
        }
    }
}

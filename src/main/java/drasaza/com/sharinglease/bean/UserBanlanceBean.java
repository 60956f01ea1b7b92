package drasaza.com.sharinglease.bean;

/**
 * One top-up with its payment.
 */
public class UserBanlanceBean {
    private int code;
    private String error;
    private DataBean data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public DataBean getData() { return data; }

    public static class DataBean extends PrepaidRecordBean.DataBean {
        /** Null while unpaid. */
        private PaymentBean payment;

        public PaymentBean getPayment() { return payment; }

        public static class PaymentBean {
            /** Seconds since the epoch. */
            private long created_at;
            /** How it was paid: "stripe" or "alipay". */
            private String type;

            public long getCreated_at() { return created_at; }

            public String getType() { return type; }
        }
    }
}

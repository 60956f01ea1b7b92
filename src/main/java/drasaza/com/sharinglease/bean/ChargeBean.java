package drasaza.com.sharinglease.bean;

/**
 * The live charge of an item in use.
 */
public class ChargeBean {
    private int code;
    private String error;
    private DataBean data;

    public int getCode() { return code; }

    /** The raw error body when the code is an HTTP status. */
    public String getError() { return error; }

    public DataBean getData() { return data; }

    public static class DataBean {
        /** The start as text, "yyyy-MM-dd HH:mm:ss". */
        private String start_at;
        /** Minutes so far. */
        private int total_duration;
        private String price;
        private String currency;

        public String getStart_at() { return start_at; }

        public int getTotal_duration() { return total_duration; }

        public String getPrice() { return price; }

        public String getCurrency() { return currency; }
    }
}

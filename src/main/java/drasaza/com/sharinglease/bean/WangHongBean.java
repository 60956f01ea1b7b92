/*
 * Nests one message two levels deep, under data and WHtips; each level may be null, so readers
 * check data and getWHtips() before reading the message.
 */
package drasaza.com.sharinglease.bean;

/**
 * A tip that comes with a scan reply.
 */
public class WangHongBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private WHtipsBean WHtips;

        public WHtipsBean getWHtips() { return WHtips; }

        public static class WHtipsBean {
            private String message;

            public String getMessage() { return message; }
        }
    }
}
